/*
 * Exposes two things to page JavaScript: a long toast, and a single modal wait dialog that the
 * page opens and closes. The dialog field holds the open dialog, so a second showWaitting is
 * ignored until closeWaitting clears it.
 */
package com.renteto.webview.core;

import android.support.v7.app.AppCompatActivity;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

/**
 * js对话框
 */

public class JsDialog {

    private AppCompatActivity activity;
    private ProgressDialog dialog;

    public JsDialog(AppCompatActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void toast(String msg) {
        Toast.makeText(this.activity, msg, Toast.LENGTH_LONG).show();
    }

    @JavascriptInterface
    public void showWaitting(String msg) {
        // A null message shows nothing. The dialog is made non-cancelable, so only closeWaitting
        // removes it.
        if (msg != null && dialog == null) {
            dialog = ProgressDialog.newInstance(msg, false);
            dialog.show(activity.getSupportFragmentManager(), null);
        }
    }

    @JavascriptInterface
    public void closeWaitting() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

}
