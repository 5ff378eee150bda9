/*
 * A horizontal quantity control built in code from a minus button, a number field, a plus button
 * and a hidden tick, added as children 0 to 3; the dialog test reaches the buttons by those
 * indexes. The field's text is the only stored quantity: each button reads it through current(),
 * steps it by one and writes it back formatted. The minus button is clamped at minOrder. Text the
 * user types is not checked here, so the owner must validate getNum.
 */
package com.rs.dhb.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rsung.dhbplugin.text.StringUtil;

import java.math.BigDecimal;

/**
 * A quantity field between a minus and a plus button, with a tick shown when the number is the cart's default.
 */
public class MinusPlusEditView extends LinearLayout {

    private final EditText editText;
    private final TextView gou;
    private double minOrder;

    public MinusPlusEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        Button minus = new Button(context);
        minus.setText("-");
        editText = new EditText(context);
        // Input accepts digits, a decimal point and a sign.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL
                | InputType.TYPE_NUMBER_FLAG_SIGNED);
        editText.setMinEms(3);
        editText.setGravity(Gravity.CENTER);
        Button plus = new Button(context);
        plus.setText("+");
        gou = new TextView(context);
        gou.setText("✓");
        gou.setVisibility(GONE);
        addView(minus);
        addView(editText);
        addView(plus);
        addView(gou);
        minus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text that is not a number counts as 0, so with minOrder 2 an empty field goes to
                // max(-1, 2) = 2. From "3", one tap gives 2 and a second gives max(1, 2) = 2
                // again.
                setNum(format(Math.max(current() - 1, minOrder)));
            }
        });
        plus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no upper bound; an empty or non-numeric field becomes "1".
                setNum(format(current() + 1));
            }
        });
    }

    private double current() {
        return StringUtil.isNumber(getNum()) ? Double.parseDouble(getNum()) : 0;
    }

    private static String format(double number) {
        // BigDecimal.valueOf goes through Double.toString, so 3.0 becomes "3" while 7.5 stays
        // "7.5". toPlainString keeps 1e7 as "10000000" rather than exponent form.
        return BigDecimal.valueOf(number).stripTrailingZeros().toPlainString();
    }

    public void setNum(String num) {
        editText.setText(num);
    }

    public String getNum() {
        return editText.getText().toString();
    }

    /**
     * The minus button goes no lower than this.
     */
    public void setMinOrder(double minOrder) {
        // The field starts at 0 until this is set, so by default minus stops at 0.
        this.minOrder = minOrder;
    }

    public EditText getEditText() {
        return editText;
    }

    public void setGouVisible(boolean visible) {
        // GONE also takes the tick out of the layout, so it uses no space while hidden.
        gou.setVisibility(visible ? VISIBLE : GONE);
    }
}
