/*
 * Keeps at most one progress dialog open through the shared INSTANCE. show closes any earlier
 * dialog before opening a new one, and dismiss can be called any number of times.
 */
package com.valrivio.watch.videostatus.CommonPlace;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The one modal progress dialog shown while the app waits on the database.
 */
public class ProgressHelper {
    public static final ProgressHelper INSTANCE = new ProgressHelper();

    private ProgressDialog dialog;

    private ProgressHelper() {
    }

    public void show(Context context) {
        dismiss();
        dialog = new ProgressDialog(context);
        dialog.setMessage("Please wait...");
        // Not cancelable, so dismiss is the only way it closes.
        dialog.setCancelable(false);
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when nothing was showing, so the next show starts from nothing.
        dialog = null;
    }
}
