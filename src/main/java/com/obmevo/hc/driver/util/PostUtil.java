/*
 * Builds a new HashMap of the common request fields on each call, so callers can add their own
 * entries. The driver's phone and password go in only when App.driver is set.
 */
package com.obmevo.hc.driver.util;

import com.obmevo.hc.driver.App;
import com.obmevo.hc.driver.constant.ApkConstant;

import java.util.HashMap;

public class PostUtil {
    public static HashMap<String, Object> getBaseMap() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("ajax", ApkConstant.AJAX);
        map.put("_version", ApkConstant._VERSION);
        map.put("_device", ApkConstant._DEVICE);

        if (App.driver != null) {
            map.put("_account", App.driver.getPhone());
            map.put("_password", App.driver.getPassword());
        }
        return map;
    }
}
