/*
 * Keeps at most one ProgressDialog in a static field. showLoading dismisses any current dialog
 * before showing the next, and hideLoading dismisses it and drops the reference. Both calls belong
 * on the main thread.
 */
package com.rsung.dhbplugin.view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The one loading dialog shown while a request runs.
 */
public class LoadingDialog {

    /**
     * Null when nothing is showing, so hideLoading is then a no-op.
     */
    private static ProgressDialog dialog;

    public static void showLoading(Context context, String message) {
        hideLoading();
        dialog = ProgressDialog.show(context, null, message);
    }

    public static void hideLoading() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
