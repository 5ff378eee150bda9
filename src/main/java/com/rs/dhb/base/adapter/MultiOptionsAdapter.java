/*
 * Shows one option group as text chips and keeps the group's single choice in the options' own
 * choise flags. The constructor reports the first option already flagged as chosen to the
 * listener, with a null view, so the owner can start from it. Each tap clears every other option's
 * flag, reports the tapped option with its view and redraws. Options flagged canNotChoise are
 * drawn greyed and disabled with no click listener, so a tap can never choose them. The list is
 * the caller's own object, so flags set here change the options the caller holds.
 */
package com.rs.dhb.base.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rs.dhb.base.listener.AdapterViewListener;
import com.rs.dhb.goods.model.MultiOptionsResult;

import java.util.List;

/**
 * The options of one group as chips: the chosen one marked, the ones that can't be chosen greyed and not tappable.
 */
public class MultiOptionsAdapter extends BaseAdapter {

    private final Context context;
    private final List<MultiOptionsResult.MultiOptions> options;
    private final AdapterViewListener listener;
    private final int position;

    /**
     * @param position the group: 1 or 2. The option already chosen is reported once, with no view.
     */
    public MultiOptionsAdapter(Context context, List<MultiOptionsResult.MultiOptions> options,
                               AdapterViewListener listener, int position) {
        this.context = context;
        this.options = options;
        this.listener = listener;
        this.position = position;
        // The break means only the first chosen option is reported; a list with two flagged
        // options reports just the earlier one. The call runs before the constructor returns, so
        // the listener cannot yet reach this adapter.
        for (MultiOptionsResult.MultiOptions option : options) {
            if (option.isChoise()) {
                listener.adapterViewClicked(position, null, option);
                break;
            }
        }
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return options.size();
    }

    @Override
    public Object getItem(int i) {
        return options.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        final MultiOptionsResult.MultiOptions option = options.get(i);
        // A fresh TextView on every call; convertView is ignored, so no state from an earlier draw
        // can carry over into a chip.
        TextView chip = new TextView(context);
        chip.setText(option.getOptions_name());
        chip.setGravity(Gravity.CENTER);
        // The padding is in raw pixels, not dp.
        chip.setPadding(24, 8, 24, 8);
        // Greyed chips return before setSelected and the click listener, so they always draw
        // unselected and ignore taps.
        if (option.isCanNotChoise()) {
            chip.setBackgroundColor(Color.parseColor("#eeeeee"));
            chip.setTextColor(Color.parseColor("#bdbdbd"));
            chip.setEnabled(false);
            return chip;
        }
        chip.setSelected(option.isChoise());
        chip.setBackgroundColor(Color.parseColor(option.isChoise() ? "#fe4600" : "#f5f5f5"));
        chip.setTextColor(Color.parseColor(option.isChoise() ? "#ffffff" : "#333333"));
        chip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This compares by identity, so exactly the tapped object ends up chosen, and
                // tapping the already chosen option leaves it chosen here. The listener runs after
                // the flags are set and before the redraw, so flags it changes in this list show
                // in the same refresh.
                for (MultiOptionsResult.MultiOptions o : options) {
                    o.setChoise(o == option);
                }
                listener.adapterViewClicked(position, v, option);
                refresh();
            }
        });
        return chip;
    }
}
