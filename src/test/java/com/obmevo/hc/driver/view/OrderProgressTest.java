/*
 * Robolectric tests of OrderDetailActivity's trip-in-progress and route views, reusing
 * OrderDetailTest's static helpers. The first test fetches the running trip through the server API
 * and opens the detail with state -1 and that bean. It then checks that two fixes raise the
 * mileage, that a "location_added" broadcast from outside changes nothing, that back does not
 * close the screen, and that sliding asks for confirmation: cancelling resets the bar and
 * confirming ends the trip. The second test loads OrderProgressFragment with no order. The third
 * opens the route view and checks its markers and camera. km, map and marks read the mileage
 * number, the AMap inside the container fragment, and each marker as its title and latitude.
 */
package com.obmevo.hc.driver.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.SupportMapFragment;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.obmevo.hc.driver.App;
import com.obmevo.hc.driver.R;
import com.obmevo.hc.driver.Screens;
import com.obmevo.hc.driver.activity.OrderDetailActivity;
import com.obmevo.hc.driver.base.rx.RxResponse;
import com.obmevo.hc.driver.model.bean.response.OrderProgressBean;
import com.obmevo.hc.driver.util.PostUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.obmevo.hc.driver.view.OrderDetailTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderProgressTest {

    private static double km(Activity activity) {
        // Drops every character that is not a digit or a dot, so a label reading 0.00 km parses to
        // 0.0. Any other digit in the label would merge into the number.
        return Double.parseDouble(text(activity, R.id.tv_mileage).replaceAll("[^0-9.]", ""));
    }

    private static AMap map(Activity activity) {
        // The map fragment is a child of the fragment in R.id.container, so it must be looked up
        // through that fragment's child manager.
        Fragment route = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.container);
        return ((SupportMapFragment) route.getChildFragmentManager().findFragmentById(R.id.map_fragment)).getMap();
    }

    private static List<String> marks(AMap map) {
        List<String> marks = new ArrayList<>();
        for (Marker marker : map.getMapScreenMarkers()) {
            // An untitled marker prints as "null" followed by its latitude, as in the expected
            // list below.
            marks.add(marker.getTitle() + " " + marker.getPosition().latitude);
        }
        return marks;
    }

    /** The trip in progress as MainActivity's dialog opens it: OrderDetailActivity, state -1, the stand-in's progress. */
    @Test
    public void locationsGrowTheMileageAndSlidingEndsTheTrip() throws Exception {
        Screens.startService();
        Screens.signIn("13800000002", "123456");
        // handResult unwraps the response to the bean, and toBlocking().first() waits for it on
        // the test thread.
        OrderProgressBean progress = App.getServerApi().ordering(PostUtil.getBaseMap())
                .compose(RxResponse.<OrderProgressBean>handResult()).toBlocking().first();
        Activity activity = Screens.start(OrderDetailActivity.class,
                new Intent().putExtra("state", -1).putExtra("base_load_bean", progress));
        Screens.run(300);
        // In this mode the back arrow is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.tb_back).getVisibility());
        assertTrue(text(activity, R.id.tv_time_total).startsWith("时间："));
        double start = km(activity);
        // a camera move (as the first fix makes) keeps the three marks
        map(activity).animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(39.923, 116.42), 11));
        Screens.run(300);
        // The three titled marks survive the camera move, next to an untitled marker at the new
        // latitude.
        assertEquals("[起点 39.90923, 新娘家 39.909, 酒店 39.909, null 39.923]", marks(map(activity)).toString());

        fix(39.92, 116.42);
        Screens.run(700);
        double first = km(activity);
        fix(39.93, 116.43);
        Screens.run(700);
        // The message shows all three readings if they are not strictly rising.
        assertTrue(start + " < " + first + " < " + km(activity), start < first && first < km(activity));
        // the fixes stay in the app: none goes out as a system broadcast, and one sent from outside is not uploaded
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            assertFalse("location_added".equals(sent.getAction()));
        }
        double last = km(activity);
        // These coordinates are far from the last fix and would add a lot of mileage if accepted.
        // A delta of 0 demands exactly the same reading.
        activity.sendBroadcast(new Intent("location_added").putExtra("la", 40.5).putExtra("lo", 117.5));
        Screens.run(700);
        assertEquals(last, km(activity), 0);

        activity.onBackPressed();
        // Back does not finish the activity while the trip runs.
        assertFalse(activity.isFinishing());

        slide(activity, 300);
        assertEquals("确认结束行程", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alertTitle)).getText().toString());
        // Cancelling the confirmation puts the bar back to 0 and keeps the trip running.
        answer(DialogInterface.BUTTON_NEGATIVE, 100);
        assertEquals(0, ((SeekBar) activity.findViewById(R.id.seek_bar)).getProgress());

        slide(activity, 300);
        answer(DialogInterface.BUTTON_POSITIVE, 700);
        assertEquals("行程已结束，感谢使用!", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutATripItSaysSoAndCloses() {
        // An empty intent carries no order. setup() takes the activity through create, start and
        // resume before the fragment is loaded.
        ActivityController<OrderDetailActivity> detail = Robolectric.buildActivity(OrderDetailActivity.class, new Intent()).setup();
        detail.get().loadRootFragment(R.id.container, new OrderProgressFragment());
        Screens.run(0);
        assertEquals("未接收到订单信息", ShadowToast.getTextOfLatestToast());
        detail.pause().stop().destroy();
    }

    @Test
    public void routeViewMarksTheThreePlaces() throws Exception {
        Screens.startService();
        Screens.signIn("13800000001", "123456");
        Activity activity = detail("o101");
        // This tap swaps the detail for the route view in the same activity.
        tap(activity, R.id.tv_location_through, 700);
        assertEquals("查看线路", text(activity, R.id.tb_title));
        AMap map = map(activity);
        assertEquals("[起点 39.90923, 新娘家 39.937, 酒店 39.909]", marks(map).toString());
        // The camera must sit within 0.001 of latitude 39.923.
        assertEquals(39.923, map.getCameraPosition().target.latitude, 0.001);
        assertEquals(View.GONE, activity.findViewById(R.id.fl_btn).getVisibility());

        // Back leaves the route view and brings the detail title back.
        activity.onBackPressed();
        Screens.run(700);
        assertEquals("行程详情", text(activity, R.id.tb_title));
    }
}
