package com.rs.dhb.base.listener;

import android.view.View;

public interface AdapterViewListener {

    /**
     * @param position which list the item belongs to
     * @param view     the tapped view, or null when the call does not come from a tap
     * @param data     the item
     */
    void adapterViewClicked(int position, View view, Object data);

    void valueChange(int position, Object data);
}
