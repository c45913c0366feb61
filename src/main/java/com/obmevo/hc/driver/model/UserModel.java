/*
 * Persists a UserBean as Gson JSON under the "driver" preference key and mirrors it in App.driver;
 * clear empties both.
 */
package com.obmevo.hc.driver.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.obmevo.hc.driver.App;
import com.obmevo.hc.driver.model.bean.response.UserBean;
import com.obmevo.hc.driver.util.SpUtil;

public class UserModel {
  public static void save(UserBean driver) {
    String userBeanArray = new Gson().toJson(driver);
    SpUtil.getSpWriter().putString("driver", userBeanArray).commit();
    App.driver = driver;
  }

  /**
   * Reads storage only and leaves App.driver untouched; returns null when nothing or an empty
   * string is stored.
   */
  public static UserBean read() {
    String string = SpUtil.getSpReader().getString("driver", null);
    if (!TextUtils.isEmpty(string)) {
      return new Gson().fromJson(string, UserBean.class);
    }
    return null;
  }

  public static void clear() {
    SpUtil.getSpWriter().putString("driver", "").commit();
    App.driver = null;
  }
}
