/*
 * Holds the name of the app's custom JPush message permission as a constant.
 */
package com.obmevo.hc.driver;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.obmevo.hc.driver.permission.JPUSH_MESSAGE";
    }
}
