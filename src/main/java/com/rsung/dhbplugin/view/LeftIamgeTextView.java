package com.rsung.dhbplugin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text with its image on the left (the compound drawable).
 */
public class LeftIamgeTextView extends TextView {

    public LeftIamgeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
