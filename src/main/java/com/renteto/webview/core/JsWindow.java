/*
 * Lets page JavaScript close the screen that hosts the web view by finishing its activity.
 */
package com.renteto.webview.core;

import android.support.v7.app.AppCompatActivity;
import android.webkit.JavascriptInterface;

/**
 * window.close
 *
 */

public class JsWindow {

    private AppCompatActivity activity;

    public JsWindow(AppCompatActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void closeWebView() {
        activity.finish();
    }

}
