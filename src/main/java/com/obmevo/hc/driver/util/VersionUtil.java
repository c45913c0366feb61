/*
 * Reads this app's versionCode from the PackageManager and returns 0 when the package lookup
 * fails.
 */
package com.obmevo.hc.driver.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class VersionUtil {
    /**
     * 获取当前应用的versionCode
     */
    public static int getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
