/*
 * Keeps one Toast, created by init, and reuses it, so a new message replaces the text of the
 * current toast instead of queuing another. Calls made before init show nothing.
 */
package com.obmevo.hc.driver.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    private static Toast toast;

    public static void init(Context context) {
        toast = Toast.makeText(context, "", Toast.LENGTH_LONG);
    }

    public static void toast(String msg) {
        if (toast != null) {
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setText(msg);
            toast.show();
        }
    }

    public static void toastShort(String msg) {
        if (toast != null) {

            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setText(msg);
            toast.show();
        }
    }
}
