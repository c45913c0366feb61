/*
 * Holds one app-wide SharedPreferences file, named after the package, for reading and editing.
 */
package com.obmevo.hc.driver.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtil {
    private static SharedPreferences sp;

    /**
     * Must run before either getter; otherwise getSpWriter throws NullPointerException and
     * getSpReader returns null.
     */
    public static void init(Context context) {
        sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor getSpWriter() {
        return sp.edit();
    }

    public static SharedPreferences getSpReader() {
        return sp;
    }
}
