/*
 * Reads the default display's size, in pixels, through a WindowManager.
 */
package com.rsung.dhbplugin.util;

import android.util.DisplayMetrics;
import android.view.WindowManager;

public class DisplayUtil {

    /**
     * @return the screen's width and height in pixels
     */
    public static float[] getScreenSize(WindowManager windowManager) {
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        // Width comes first and height second, as floats.
        return new float[]{metrics.widthPixels, metrics.heightPixels};
    }
}
