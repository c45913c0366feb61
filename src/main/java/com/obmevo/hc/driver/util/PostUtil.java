package com.obmevo.hc.driver.util;

import com.obmevo.hc.driver.App;

import java.util.HashMap;

public class PostUtil {
    public static HashMap<String, Object> getBaseMap() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("ajax", true);
        map.put("_version", 1);
        map.put("_device", "Android");

        if (App.driver != null) {
            map.put("_account", App.driver.getPhone());
            map.put("_password", App.driver.getPassword());
        }
        return map;
    }
}
