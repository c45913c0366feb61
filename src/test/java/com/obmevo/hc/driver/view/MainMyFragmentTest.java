/*
 * Robolectric tests of the driver's "my" page inside MainActivity. The first test signs in, waits
 * for the menu grid to fill, then checks the header texts, the six menu rows and their badge, and
 * which page each tap opens. The second test sets a driver with empty name and phone and no
 * network, and checks the placeholder texts. The helpers find the MainMyFragment's view among the
 * activity's fragments, read a TextView's text, and click a view to get the url extra of the
 * WXEntryActivity intent that the click started.
 */
package com.obmevo.hc.driver.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.obmevo.hc.driver.App;
import com.obmevo.hc.driver.R;
import com.obmevo.hc.driver.Screens;
import com.obmevo.hc.driver.activity.MainActivity;
import com.obmevo.hc.driver.base.ViewPagerWithoutScroll;
import com.obmevo.hc.driver.constant.ApkConstant;
import com.obmevo.hc.driver.model.bean.response.UserBean;
import com.obmevo.hc.driver.wxapi.WXEntryActivity;
import com.renteto.webview.bottom.MdBottomBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainMyFragmentTest {

    /**
     * Runs before each test, so every test starts with the service up, even the blank-driver test
     * that later takes the network away.
     */
    @Before
    public void service() throws Exception {
        Screens.startService();
    }

    /** Header and menu grid from the service; badge only on is_corner 1; items, avatar, name, phone and VIP route. */
    @Test
    public void myPageShowsDriverAndMenuAndRoutesTaps() {
        Screens.signIn("13800000001", "123456");
        MainActivity main = (MainActivity) Screens.start(MainActivity.class, new Intent());
        View page = myPage(main);
        RecyclerView grid = page.findViewById(R.id.xrv_myitemlist);
        // Polls with Screens.run(100) until the grid shows six rows or 100 rounds have passed. If
        // the rows never come, the loop ends and the count assertion below fails instead of
        // hanging.
        for (int i = 0; i < 100 && grid.getChildCount() < 6; i++) {
            Screens.run(100);
        }
        assertEquals("张师傅", text(page, R.id.tv_name));
        assertEquals("13800000001", text(page, R.id.tv_date));
        assertEquals(6, grid.getChildCount());

        List<String> titles = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            View item = grid.getChildAt(i);
            titles.add(text(item, R.id.tv_mitemtitle));
            // Only the row at index 3 may show the badge, and every other row must be GONE, so a
            // badge left visible on the wrong row is caught.
            assertEquals(i == 3 ? View.VISIBLE : View.GONE, item.findViewById(R.id.tv_mitemconer).getVisibility());
        }
        assertEquals("[我的行程, 我的钱包, 保证金, 推荐有奖, 司机认证, 车辆认证]", titles.toString());
        TextView corner = grid.getChildAt(3).findViewById(R.id.tv_mitemconer);
        assertEquals("新", corner.getText().toString());
        assertEquals(Color.WHITE, corner.getCurrentTextColor());
        // The badge background must be a GradientDrawable, and its fill is read as the colour of
        // its default state.
        assertEquals(Color.parseColor("#FF5A5F"), ((GradientDrawable) corner.getBackground()).getColor().getDefaultColor());

        // Index 1 is the second menu row.
        assertEquals("http://api.example/ApiDriverWeb/walletMy", tapped(main, grid.getChildAt(1)));
        assertEquals(ApkConstant.WEB_DRIVER_INFO, tapped(main, page.findViewById(R.id.fiv_avatar)));
        assertEquals(ApkConstant.WEB_DRIVER_INFO, tapped(main, page.findViewById(R.id.tv_name)));
        assertEquals(ApkConstant.WEB_DRIVER_INFO, tapped(main, page.findViewById(R.id.tv_date)));
        assertEquals("https://m.driver-app.example/ApiDriverWeb/privilegeCard", tapped(main, page.findViewById(R.id.sy_img)));

        // the "comand" item opens no page but turns MainActivity to the orders page, which is told to show the trips
        shadowOf(main).clearNextStartedActivities();
        grid.getChildAt(0).performClick();
        // Idling the main looper lets the page switch and the broadcast posted by the click run
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        // Pager page 1 and the bottom bar's navigation_item1 must change together.
        assertEquals(1, ((ViewPagerWithoutScroll) main.findViewById(R.id.vp)).getCurrentItem());
        assertEquals(R.id.navigation_item1, ((MdBottomBar) main.findViewById(R.id.navigation)).getSelectedItemId());
        // A null here means the click started no activity after the queue was cleared above.
        assertNull(shadowOf(main).getNextStartedActivity());
        boolean tripsAsked = false;
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            // ORs over every broadcast the application has sent, so any one with this action
            // passes.
            tripsAsked |= "main_xc_one".equals(sent.getAction());
        }
        assertTrue(tripsAsked);

        // a row that showed the badge, bound again to an item without one, hides it
        ((RecyclerView.Adapter) grid.getAdapter()).bindViewHolder(grid.getChildViewHolder(grid.getChildAt(3)), 1);
        assertEquals(View.GONE, grid.getChildAt(3).findViewById(R.id.tv_mitemconer).getVisibility());
    }

    /** A driver without name and phone (and no network for driverInfo) gets the placeholders. */
    @Test
    public void blankDriverShowsPlaceholders() {
        // Only phone and name are set, both to empty strings. The other fields keep Gson's
        // defaults.
        App.driver = new Gson().fromJson("{\"phone\":\"\",\"name\":\"\"}", UserBean.class);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        View page = myPage((MainActivity) Screens.start(MainActivity.class, new Intent()));
        assertEquals("未知姓名", text(page, R.id.tv_name));
        assertEquals("未知电话", text(page, R.id.tv_date));
    }

    /**
     * Returns the view of the first MainMyFragment found. If none was added it throws an
     * AssertionError, which fails the test.
     */
    private static View myPage(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MainMyFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no MainMyFragment");
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * getNextStartedActivity consumes the intent, so each call sees only what this click started.
     * A click that starts nothing gives a null intent and a NullPointerException.
     */
    private static String tapped(Activity main, View view) {
        view.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("url");
    }
}
