/*
 * Lets page JavaScript fire an app-wide broadcast. publish reads an id from a JSON string and
 * sends an intent whose action is JS_BROAD_CAST followed by that id.
 */
package com.renteto.webview.core;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.renteto.webview.util.JsonUtil;

/**
 * 事件驱动
 */
public class JsEvent {

    public static final String JS_BROAD_CAST = "com.renteto.MN_WEBVIEWAPI_";
    private AppCompatActivity activity;

    public JsEvent(AppCompatActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void listen(String code) {
    }

    @JavascriptInterface
    public void publish(String code) {
        if (!TextUtils.isEmpty(code)) {
            // For example, {"id":"pay"} sends the action com.renteto.MN_WEBVIEWAPI_pay. An empty
            // string sends nothing.
            String id = (String) JsonUtil.json2Map(code).get("id");
            Intent intent = new Intent();
            intent.setAction(JS_BROAD_CAST + id);
            activity.sendBroadcast(intent);
        }
    }

}
