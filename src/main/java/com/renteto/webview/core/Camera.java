/*
 * Launches the system camera to write a photo to a timestamped file in the public pictures folder.
 * When the capture returns OK, it passes that file's path to every JavaScript callback stored
 * under REQUEST_CODE in the given FnMap. open must run before doNotify, because open sets the path
 * that doNotify reports.
 */
package com.renteto.webview.core;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.WebView;

import com.renteto.webview.jsapi.FnMap;

import java.io.File;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

// 照相机照相
public class Camera {

    public static final int REQUEST_CODE = 0x110;
    private Activity activity;
    private WebView webView;
    private String path;

    public Camera(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    // 开启照相机
    public void open(String fn) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The millisecond timestamp gives each capture a new file name, and Uri.fromFile hands the
        // camera a file URI to write into.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), System.currentTimeMillis() + ".png");
        path = file.getAbsolutePath();
        Uri camUri = Uri.fromFile(file);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, camUri);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public void doNotify(int resultCode, Intent data, FnMap fnMap) {
        if (resultCode == Activity.RESULT_OK) {
            Map<Integer, String> fns = fnMap.get(REQUEST_CODE);
            Set<Integer> fnKeys = fns.keySet();
            Iterator<Integer> it = fnKeys.iterator();
            while (it.hasNext()) {
                String fn = fns.get(it.next());
                // Null entries are skipped. Each callback gets the path as one single-quoted
                // string argument.
                if (fn != null)
                    webView.loadUrl("javascript:" + fn + "('" + path + "');");
            }
            // The callbacks are cleared only after a successful capture, so a cancelled capture
            // leaves them registered.
            fnMap.remove(REQUEST_CODE);
        }
    }

}
