/*
 * Wraps one static AMap location client shared by the whole app: initLocation builds it, openLoc
 * starts periodic fixes, and closeLoc or the map's deactivate tears it down. Each successful fix
 * updates the static la and lo, goes to any map that activated the LocationSource, and is sent as
 * a local "location_added" broadcast carrying both coordinates. Callers must call initLocation and
 * then openLoc; the isInited and isOpen flags let callers such as MainActivity skip setup that has
 * already been done.
 */
package com.obmevo.hc.driver;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.LocationSource;

public class LocationService {
    private static boolean isOpen = false;

    private static boolean isInited = false;

    private static AMapLocationClient client;

    /**
     * Latest latitude from a successful fix, 0.0 until the first one arrives.
     */
    public static double la;

    public static double lo;

    private static LocationSource.OnLocationChangedListener listener;

    /**
     * Lets an AMap map layer receive fixes: activate stores the map's callback, and deactivate
     * releases the whole client and resets both flags.
     */
    private static LocationSource source = new LocationSource() {
        @Override
        public void activate(OnLocationChangedListener onLocationChangedListener) {
            listener = onLocationChangedListener;
        }

        @Override
        public void deactivate() {
            listener = null;
            if (client != null) {
                client.stopLocation();
                client.onDestroy();
            }
            client = null;
            isOpen = false;
            isInited = false;
        }
    };

    private static AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {
                // Error code 0 means a valid fix; failed fixes are dropped, so la and lo keep
                // their last good values.
                if (aMapLocation.getErrorCode() == 0) {
                    la = aMapLocation.getLatitude();
                    lo = aMapLocation.getLongitude();
                    if (LocationService.listener != null) {
                        LocationService.listener.onLocationChanged(aMapLocation);
                    }
                    Log.e("in", "纬度：" + la + "\n经度：" + lo);

                    Intent broadCast = new Intent("location_added");
                    broadCast.putExtra("la", la);
                    broadCast.putExtra("lo", lo);
                    LocalBroadcastManager.getInstance(App.context).sendBroadcast(broadCast);
                }
            }
        }
    };

    public static boolean isInited() {
        return isInited;
    }

    /**
     * Only builds and configures the client; no fixes arrive until openLoc starts it.
     */
    public static void initLocation(Context context) {
        AMapLocationClientOption options = new AMapLocationClientOption();
        options.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        // 1000 * 15 = 15000 ms, so while started a fix arrives about every 15 seconds.
        options.setInterval(1000 * 15);
        client = new AMapLocationClient(context);
        client.setLocationListener(locationListener);
        client.setLocationOption(options);

        isInited = true;
    }

    public static LocationSource getSource() {
        return source;
    }

    /**
     * Stops forwarding fixes to the map without stopping location updates or the broadcast.
     */
    public static void clearListener() {
        listener = null;
    }

    public static boolean isOpen() {
        return isOpen;
    }

    /**
     * Needs initLocation first, because client is null until it has run.
     */
    public static void openLoc() {
        client.startLocation();
        isOpen = true;
    }

    /**
     * Destroys the client and clears both flags, so the next openLoc must be preceded by another
     * initLocation.
     */
    public static void closeLoc() {
        client.stopLocation();
        client.onDestroy();
        isOpen = false;
        isInited = false;
    }
}
