/*
 * Robolectric tests of OrderDetailActivity's order flow against the service. They cover sign-in,
 * which needs a location fix first; sliding the seek bar to start a trip; refusing a second trip
 * while one runs; the state label and buttons for each order; and cancelling through a dialog. The
 * static helpers, also used by OrderProgressTest, feed location fixes by calling LocationService's
 * private static listener through reflection, synthesize touches and slides, open an order's
 * detail with location granted, read texts and answer the latest AlertDialog. Each helper that
 * acts ends with Screens.run, so the screen has caught up before the test asserts.
 */
package com.obmevo.hc.driver.view;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.obmevo.hc.driver.LocationService;
import com.obmevo.hc.driver.R;
import com.obmevo.hc.driver.Screens;
import com.obmevo.hc.driver.activity.OrderDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailTest {

    /** A fix as the AMap client hands it to LocationService's listener (the client gets none under Robolectric). */
    static void fix(double lat, double lng) throws Exception {
        // The field is read by reflection, and get(null) works only because it is static. Renaming
        // it breaks this at run time with NoSuchFieldException.
        Field listener = LocationService.class.getDeclaredField("locationListener");
        listener.setAccessible(true);
        Location location = new Location("gps");
        location.setLatitude(lat);
        location.setLongitude(lng);
        ((AMapLocationListener) listener.get(null)).onLocationChanged(new AMapLocation(location));
    }

    /** A finger put down at xs[0], moved through the other xs and lifted; then the main looper runs. */
    static void touch(View view, long millis, float... xs) {
        // All events share one down time t, and each later event comes 20 ms after the last. For
        // three xs, the down is at t, the moves at t+20 and t+40, and the up at t+60.
        long t = SystemClock.uptimeMillis();
        // Every event is at the vertical middle, so only the x-coordinates move the bar.
        float y = view.getHeight() / 2f;
        for (int i = 0; i < xs.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, action, xs[i], y, 0));
        }
        // The up event repeats the last x. With a single x, as in tap, this is a down and an up at
        // one point.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + xs.length * 20, MotionEvent.ACTION_UP, xs[xs.length - 1], y, 0));
        Screens.run(millis);
    }

    static void tap(Activity activity, int id, long millis) {
        // x = 5 puts the touch just inside the view's left edge.
        touch(activity.findViewById(id), millis, 5);
    }

    static void slide(Activity activity, long millis) {
        SeekBar bar = activity.findViewById(R.id.seek_bar);
        // Drags from x = 1 through the middle to the full width, so the bar ends at its right end.
        touch(bar, millis, 1, bar.getWidth() / 2f, bar.getWidth());
    }

    /** The detail of an order, with location allowed (as the driver did on the main screen). */
    static Activity detail(String orderId) {
        // Grants both location permissions before the activity starts, so it finds them already
        // granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // Opens with state 1 and an order id. OrderProgressTest instead opens with state -1 and a
        // progress bean.
        Activity activity = Screens.start(OrderDetailActivity.class,
                new Intent().putExtra("state", 1).putExtra("order_id", orderId));
        Screens.run(700);
        return activity;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void answer(int button, long millis) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        Screens.run(millis);
    }

    @Test
    public void signInThenSlideStartsTheTrip() throws Exception {
        Screens.startService();
        Screens.signIn("13800000001", "123456");
        // Both coordinates are 0, so the first sign-in tap sees no fix and gets the waiting toast.
        LocationService.la = LocationService.lo = 0;
        Activity activity = detail("o101");
        assertTrue(Screens.describe(activity).contains("陈先生 | 13900000011 | 等待配车 | 2025-10-18 | 5小时 | 38km | 07:30 | 天安门 | 新娘家 | 国贸大酒店"));
        assertEquals("签到", text(activity, R.id.tv_sign_in));

        tap(activity, R.id.tv_sign_in, 300);
        assertEquals("当前定位未成功，请耐心等待定位成功后再签到", ShadowToast.getTextOfLatestToast());

        // After this fix the same tap succeeds and the state label changes.
        fix(39.983, 116.316);
        tap(activity, R.id.tv_sign_in, 700);
        assertEquals("等待用车", text(activity, R.id.tv_order_state));
        SeekBar bar = activity.findViewById(R.id.seek_bar);
        assertEquals(View.VISIBLE, bar.getVisibility());

        slide(activity, 1000);
        // The bar goes back to 0 once the trip starts, while the title and a zero mileage show
        // that the trip is running.
        assertEquals(0, bar.getProgress());
        assertEquals("行程中...", text(activity, R.id.tb_title));
        assertEquals("里程：0.00公里", text(activity, R.id.tv_mileage));

        // a second trip is refused while this one runs: the bar snaps back and the detail stays
        activity = detail("o102");
        slide(activity, 700);
        assertEquals("您还有正在进行中的行程", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((SeekBar) activity.findViewById(R.id.seek_bar)).getProgress());
        assertEquals("行程详情", text(activity, R.id.tb_title));
    }

    @Test
    public void stateLabelAndPanelFollowTheRoute() throws Exception {
        Screens.startService();
        Screens.signIn("13800000002", "123456");
        Activity activity = detail("o201");
        assertEquals("进行中", text(activity, R.id.tv_order_state));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.seek_bar).getVisibility());
        assertTrue(Screens.describe(activity).contains("行驶里程："));

        Screens.signIn("13800000001", "123456");
        activity = detail("o102");
        assertEquals("等待用车", text(activity, R.id.tv_order_state));
        // For an order waiting for use, the cancel view is shown but does not take clicks.
        assertFalse(activity.findViewById(R.id.tv_cancel).isClickable());

        activity = detail("o103");
        assertEquals("已完成", text(activity, R.id.tv_order_state));
        // A finished order hides the whole button frame.
        assertEquals(View.GONE, activity.findViewById(R.id.fl_btn).getVisibility());
        assertTrue(Screens.describe(activity).contains("行驶里程：42.6"));

        assertEquals("等待用户结尾款", text(detail("o104"), R.id.tv_order_state));
    }

    @Test
    public void cancelGoesThroughTheService() throws Exception {
        Screens.startService();
        Screens.signIn("13800000001", "123456");
        Activity activity = detail("o101");
        // The cancel tap opens a confirm dialog. The positive answer sends the cancel, then the
        // activity finishes with RESULT_OK.
        tap(activity, R.id.tv_cancel, 300);
        answer(DialogInterface.BUTTON_POSITIVE, 700);
        assertEquals("您已取消该订单...", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
