package com.rs.dhb.view;

import android.app.Activity;
import android.os.Bundle;

import com.google.gson.Gson;
import com.rs.dhb.base.listener.CallBackListener;
import com.rs.dhb.goods.model.MultiOptionsResult;

/**
 * The launcher: shows the add-to-cart dialog for the goods given as JSON in the extra {@link #EXTRA_GOODS}, and the
 * cart count that the dialog hands back as its title.
 */
public class Add2ShoppingCarActivity extends Activity {

    public static final String EXTRA_GOODS = "goods";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String json = getIntent().getStringExtra(EXTRA_GOODS);
        if (json == null) {
            finish();
            return;
        }
        MultiOptionsResult.MultiOptionsData goods = new Gson().fromJson(json, MultiOptionsResult.MultiOptionsData.class);
        Add2ShoppingCarDialog dialog = new Add2ShoppingCarDialog(this,
                android.R.style.Theme_Translucent_NoTitleBar, goods);
        dialog.setCallback(new CallBackListener() {
            @Override
            public void callBack(int code, Object result) {
                if (code == 9999) {
                    setTitle(String.valueOf(result));
                }
            }
        });
        dialog.show();
    }
}
