/*
 * Gets the device position and reports it as a JSON object with lat and lng to the JavaScript
 * callbacks stored under REQUEST_CODE in a FnMap. registerGPS stores the map. If GPS is off, it
 * sends the user to location settings. Otherwise it picks the best enabled provider, reports that
 * provider's last known fix at once and subscribes to continuous updates on the main looper. Each
 * fix goes through doNotify, which builds the JSON and calls the callbacks on the UI thread.
 * unregisterGPS stops the updates and does nothing if registerGPS never ran.
 */
package com.renteto.webview.core;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.webkit.WebView;
import android.widget.Toast;

import com.renteto.webview.jsapi.FnMap;
import com.renteto.webview.util.JsonUtil;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 获取GPS
 */

public class Gps {

    public static final int REQUEST_CODE = 0x111;
    private Activity activity;
    private WebView webView;
    private LocationManager lm;
    /**
     * Set by registerGPS and read by doNotify, so every report depends on registerGPS having run
     * first.
     */
    private FnMap fnMap;

    public Gps(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    public void registerGPS(FnMap fnMap) {
        this.fnMap = fnMap;
        // 1 获得位置管理者对象
        lm = (LocationManager) this.activity.getSystemService(Context.LOCATION_SERVICE);

        // In the GPS-off branch no listener is registered, so location reaches JavaScript only if
        // registerGPS runs again.
        boolean gpsOnOff = lm.isProviderEnabled(LocationManager.GPS_PROVIDER); //GPS是否开启
        if (!gpsOnOff) {
            Toast.makeText(this.activity, "请开启GPS导航...", Toast.LENGTH_SHORT).show();

            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            //此为设置完成后返回到获取界面
            activity.startActivityForResult(intent, 0);
        } else {
            // 3 查询定位信息
            String bestProvider = lm.getBestProvider(getCriteria(), true);
            // 4 查询用权限
            if (bestProvider != null && (ActivityCompat.checkSelfPermission(this.activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this.activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
                // The last known fix may be null, in which case doNotify returns at once. Later
                // fixes arrive through locationListener.
                doNotify(lm.getLastKnownLocation(bestProvider));
                // A zero minimum time and distance ask for every update. The main looper delivers
                // the listener calls on the main thread.
                lm.requestLocationUpdates(bestProvider, 0, 0, locationListener, Looper.getMainLooper());
            }
        }
    }

    public void unregisterGPS() {
        // Removes the same listener instance that registerGPS registered.
        if (lm != null) lm.removeUpdates(locationListener);
    }

    // 把位置回调给js中注册的函数
    private void doNotify(Location location) {
        if (location == null) return;
        // A LinkedHashMap keeps lat before lng in iteration order.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("lat", location.getLatitude());
        map.put("lng", location.getLongitude());
        final String json = JsonUtil.toJson(map);
        // WebView calls must happen on the UI thread, and runOnUiThread covers fixes that arrive
        // from other threads.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each callback gets the JSON text in single quotes, for example
                // fn('{"lat":30.1,"lng":120.2}'). The callbacks stay registered, so every later
                // fix calls them again.
                for (String fn : fnMap.get(REQUEST_CODE).values())
                    webView.loadUrl("javascript:" + fn + "('" + json + "');");
            }
        });
    }

    /**
     * Created with the object, so register and unregister both use the same instance.
     */
    private LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            Log.i("dddd", "时间：" + location.getTime());
            Log.i("dddd", "经度：" + location.getLongitude());
            Log.i("dddd", "纬度：" + location.getLatitude());
            Log.i("dddd", "海拔：" + location.getAltitude());
            doNotify(location);

        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            // Status changes are only logged and never reach JavaScript.
            switch (status) {
                case LocationProvider.AVAILABLE:
                    Log.i("dddd", "当前GPS状态为可见状态");
                    break;
                case LocationProvider.OUT_OF_SERVICE:
                    Log.i("dddd", "当前GPS状态为服务区外状态");
                    break;
                case LocationProvider.TEMPORARILY_UNAVAILABLE:
                    Log.i("dddd", "当前GPS状态为暂停服务状态");
                    break;
            }
        }

        @Override
        public void onProviderEnabled(String provider) {
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                // The returned location is discarded, so enabling a provider reports nothing by
                // itself.
                lm.getLastKnownLocation(provider);
            }
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

    };

    /**
     * 返回查询条件
     */
    private Criteria getCriteria() {
        // Asks for fine accuracy at low power with no cost, speed, bearing or altitude.
        // registerGPS treats a null provider from getBestProvider as no provider at all.
        Criteria criteria = new Criteria();
        // 设置定位精确度 Criteria.ACCURACY_COARSE比较粗略，Criteria.ACCURACY_FINE则比较精细
        criteria.setAccuracy(Criteria.ACCURACY_FINE);

        //设置是否要求速度
        criteria.setSpeedRequired(false);

        // 设置是否允许运营商收费
        criteria.setCostAllowed(false);

        //设置是否需要方位信息
        criteria.setBearingRequired(false);

        //设置是否需要海拔信息
        criteria.setAltitudeRequired(false);

        // 设置对电源的需求
        criteria.setPowerRequirement(Criteria.POWER_LOW);

        return criteria;

    }

}
