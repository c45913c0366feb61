/*
 * Fetches a UrlBean from the server; save, read and clear keep it as Gson JSON under one
 * shared-preferences key, "urls".
 */
package com.obmevo.hc.driver.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.obmevo.hc.driver.App;
import com.obmevo.hc.driver.base.rx.RxResponse;
import com.obmevo.hc.driver.base.rx.WeddingCarSubscriber;
import com.obmevo.hc.driver.model.bean.response.UrlBean;
import com.obmevo.hc.driver.util.PostUtil;
import com.obmevo.hc.driver.util.SpUtil;

import java.util.HashMap;

public class UrlModel {
  public static void getBsUrl(WeddingCarSubscriber<UrlBean> subscriber) {
    HashMap<String, Object> map = PostUtil.getBaseMap();
    App.getServerApi().wapUrl(map).compose(RxResponse.<UrlBean>handResultIo()).subscribe(subscriber);
  }

  public static void save(UrlBean urls) {
    String urlsArray = new Gson().toJson(urls);
    // commit writes synchronously, so a read right after sees the new JSON.
    SpUtil.getSpWriter().putString("urls", urlsArray).commit();
  }

  public static UrlBean read() {
    String string = SpUtil.getSpReader().getString("urls", null);
    // A missing key gives null and clear leaves an empty string, so both cases make read return
    // null.
    if (!TextUtils.isEmpty(string)) {
      return new Gson().fromJson(string, UrlBean.class);
    }
    return null;
  }

  public static void clear() {
    SpUtil.getSpWriter().putString("urls", "").commit();
  }
}
