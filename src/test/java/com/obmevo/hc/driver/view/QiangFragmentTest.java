/*
 * Robolectric tests of the orders page, a QiangFragment in MainActivity whose pager holds a trips
 * list and two grab lists reached by the ll_qd and ll_gc tabs. ordersPage signs in, grants
 * location and opens the page. list finds a list's RecyclerView among QiangFragment's child
 * fragments. rows scrolls to the end again and again until the adapter holds the expected count,
 * which pulls in later pages. tap sends a down and an up to one row. The tests check totals and
 * list contents, count the requests made by the grab lists through a capture of stdout, and check
 * the empty views after a refresh as another driver.
 */
package com.obmevo.hc.driver.view;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obmevo.hc.driver.R;
import com.obmevo.hc.driver.Screens;
import com.obmevo.hc.driver.activity.MainActivity;
import com.obmevo.hc.driver.activity.OrderDetailActivity;
import com.obmevo.hc.driver.model.bean.response.OrderBean;
import com.obmevo.hc.driver.model.bean.response.VieBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QiangFragmentTest {

    /** Signs in, starts MainActivity and taps the orders page in the bottom bar. */
    static MainActivity ordersPage(String phone) {
        Screens.signIn(phone, "123456");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        MainActivity main = (MainActivity) Screens.start(MainActivity.class, new Intent());
        main.findViewById(R.id.navigation_item1).performClick();
        return main;
    }

    static RecyclerView list(MainActivity main, Class<? extends Fragment> cls) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (!(f instanceof QiangFragment)) continue;
            for (Fragment page : f.getChildFragmentManager().getFragments()) {
                // MainVieGcFragment's list has the id rvgc, and every other page's list is rv.
                if (cls.isInstance(page)) return page.getView().findViewById(cls == MainVieGcFragment.class ? R.id.rvgc : R.id.rv);
            }
        }
        throw new AssertionError(cls);
    }

    static void until(BooleanSupplier done) {
        // Uses a wall-clock deadline of 3000 ms. The do-while always runs at least one
        // Screens.run(100), and on timeout it just returns, leaving the caller's assertions to
        // fail.
        long end = System.currentTimeMillis() + 3000;
        do Screens.run(100); while (!done.getAsBoolean() && System.currentTimeMillis() < end);
    }

    /** The ids of the list's rows once the user, scrolling down, sees n of them (n = 0: the empty view). */
    static List<String> rows(MainActivity main, Class<? extends Fragment> cls, int n) {
        RecyclerView rv = list(main, cls);
        BaseQuickAdapter adapter = (BaseQuickAdapter) rv.getAdapter();
        until(() -> {
            // Scrolling to the last row each round is what makes the adapter load the next page.
            rv.scrollToPosition(adapter.getItemCount() - 1);
            // With n = 0 the empty view is also required, because the data list is already empty
            // before the first load.
            return adapter.getData().size() == n && (n > 0 || adapter.getEmptyViewCount() == 1);
        });
        List<String> ids = new ArrayList<>();
        // Trip rows are OrderBean and grab rows are VieBean. Any other type fails the cast.
        for (Object o : adapter.getData()) ids.add(o instanceof OrderBean ? ((OrderBean) o).get_id() : ((VieBean) o).get_id());
        return ids;
    }

    static void tap(RecyclerView rv, int row) {
        // Running once after the scroll gets the row laid out, since findViewByPosition returns
        // null for a row that is not.
        rv.scrollToPosition(row);
        Screens.run(0);
        View child = rv.getLayoutManager().findViewByPosition(row);
        // Touches 5 px inside the row's top-left corner, in the RecyclerView's coordinates.
        float x = child.getLeft() + 5, y = child.getTop() + 5;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The down and up come 50 ms apart at one point, so the item click listener sees a tap.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void ordersPageShowsTotalsTripsAndGrabLists() throws Exception {
        Screens.startService();
        MainActivity main = ordersPage("13800000001");
        // trips: 4 orders over two pages of 3; the second comes with load-more
        assertEquals(List.of("o101", "o102", "o103", "o104"), rows(main, MainOrderFragment.class, 4));
        // The totals line gives the sum, the amount booked and the order count, which matches the
        // four rows.
        assertEquals("总金额 ¥4300.00  已入账 ¥1500.00  共4单",
                ((TextView) main.findViewById(R.id.tv_money_total)).getText().toString());

        main.findViewById(R.id.ll_qd).performClick();
        assertEquals(List.of("r1", "r2"), rows(main, MainVieFragment.class, 2));
        main.findViewById(R.id.ll_gc).performClick();
        assertEquals(List.of("r1", "r2", "r3", "r4"), rows(main, MainVieGcFragment.class, 4));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_sum1).getVisibility());

        // The same action the "my" page sends brings the pager back to item 0, the trips list.
        main.sendBroadcast(new Intent("main_xc_one"));
        Screens.run(100);
        assertEquals(0, ((ViewPager) main.findViewById(R.id.vp_qiang)).getCurrentItem());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_money_vie).getVisibility());
        tap(list(main, MainOrderFragment.class), 1);
        Intent detail = shadowOf(main).getNextStartedActivity();
        // Joins the class name, the state extra (0 if absent) and the order id into one string, so
        // a single assertion checks all three.
        assertEquals(OrderDetailActivity.class.getName() + " 1 o102", detail.getComponent().getClassName()
                + " " + detail.getIntExtra("state", 0) + " " + detail.getStringExtra("order_id"));
    }

    /** Grab lists ask for page 1 when shown, then next pages only up to page_pages. */
    @Test
    public void grabListsPageUpToPagePages() throws Exception {
        Screens.startService();
        MainActivity main = ordersPage("13800000001");
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream(); // the stand-in logs each request
        // Every request is written to stdout, so capturing it with autoflush lets the test count
        // requests.
        System.setOut(new PrintStream(log, true));
        try {
            // Each tab is shown twice, and each showing must start again from page 1.
            for (int i = 0; i < 2; i++) { // shown again: starts again at page 1
                main.findViewById(R.id.ll_qd).performClick();
                assertEquals(2, rows(main, MainVieFragment.class, 2).size()); // one page
                main.findViewById(R.id.ll_gc).performClick();
                assertEquals(List.of("r1", "r2", "r3", "r4"), rows(main, MainVieGcFragment.class, 4)); // two
                // Scrolls to the fourth and last row, which must not request a third page.
                list(main, MainVieGcFragment.class).scrollToPosition(3); // the last row asks for no page 3
                Screens.run(300);
            }
        } finally {
            // Restored in finally, so a failed assertion does not leave stdout redirected.
            System.setOut(out);
        }
        // The -1 limit keeps the trailing empty piece, so pieces minus one counts every
        // occurrence. Six over two rounds is three per round: one page for the first list and two
        // for the second.
        assertEquals(6, log.toString().split("orderDriverRushList", -1).length - 1);
    }

    /** No trips (any more, on refresh): the trips list shows the empty view; no grab order left for the driver's car: so does "my". */
    @Test
    public void emptyListsShowTheEmptyView() throws Exception {
        Screens.startService();
        // Before the page opens, driver 1 grabs r3 and driver 2 grabs r4.
        VieDetailTest.grabAs("13800000001", "r3");
        VieDetailTest.grabAs("13800000002", "r4");
        MainActivity main = ordersPage("13800000001");
        // Five rows: the four trips plus the grabbed r3.
        assertEquals(5, rows(main, MainOrderFragment.class, 5).size()); // with the grabbed r3
        Screens.signIn("13800000003", "123456");
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Signing in as a third driver does not reload the lists by itself, so each
            // QiangFragment is refreshed directly.
            if (f instanceof QiangFragment) ((QiangFragment) f)._refresh();
        }
        assertEquals(List.of(), rows(main, MainOrderFragment.class, 0));
        assertEquals(1, ((BaseQuickAdapter) list(main, MainOrderFragment.class).getAdapter()).getEmptyViewCount());
        main.findViewById(R.id.ll_qd).performClick();
        // The returned ids are not needed; the call only waits until the empty view shows.
        rows(main, MainVieFragment.class, 0);
        assertEquals(1, ((BaseQuickAdapter) list(main, MainVieFragment.class).getAdapter()).getEmptyViewCount());
    }
}
