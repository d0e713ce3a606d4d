// Stand-in for KProgressHUD (com.kaopiz.kprogresshud): a plain horizontal ProgressDialog that shows the
// label and progress. Shrunk names as the callers use them: a() show, c() dismiss, a(String) label,
// a(int) animation speed, b(int) max progress, c(int) progress, a(float) dim amount, b(float) corner
// radius, a(boolean) cancellable, b(boolean) auto-dismiss when the progress reaches the maximum.
package com.kaopiz.kprogresshud;

import android.app.ProgressDialog;
import android.content.Context;

public class KProgressHUD {
    private final ProgressDialog dialog;
    private boolean autoDismiss = true;

    private KProgressHUD(Context context) {
        dialog = new ProgressDialog(context);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setIndeterminate(false);
        // an empty label puts the label view in the dialog, so that a later label shows
        dialog.setMessage("");
    }

    public static KProgressHUD create(Context context) {
        return new KProgressHUD(context);
    }

    // setAnimationSpeed: a ProgressDialog has no speed to set
    public KProgressHUD a(int speed) {
        return this;
    }

    // setMaxProgress
    public KProgressHUD b(int max) {
        dialog.setMax(max);
        return this;
    }

    // setProgress
    public KProgressHUD c(int progress) {
        dialog.setProgress(progress);
        if (autoDismiss && progress >= dialog.getMax()) {
            c();
        }
        return this;
    }

    // setDimAmount
    public KProgressHUD a(float dimAmount) {
        if (dialog.getWindow() != null) {
            dialog.getWindow().setDimAmount(dimAmount);
        }
        return this;
    }

    // setCornerRadius: the plain dialog keeps its own corners
    public KProgressHUD b(float radius) {
        return this;
    }

    // setCancellable
    public KProgressHUD a(boolean cancellable) {
        dialog.setCancelable(cancellable);
        return this;
    }

    // setAutoDismiss
    public KProgressHUD b(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
        return this;
    }

    // setLabel
    public KProgressHUD a(String label) {
        dialog.setMessage(label);
        return this;
    }

    // show
    public KProgressHUD a() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
        return this;
    }

    // dismiss
    public void c() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
