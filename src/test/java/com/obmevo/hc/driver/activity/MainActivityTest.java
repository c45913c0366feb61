/*
 * Drives MainActivity under Robolectric with a driver signed in against the in-process service
 * that is started before each test. One test grants location and checks that LocationService
 * opens. It then accepts the in-progress trip dialog, checks the OrderDetailActivity intent,
 * switches pages from the bottom bar and tears the activity down. The other test checks that a
 * driver with no trip gets no dialog and that a denied location permission gives only a toast. The
 * trip dialog arrives asynchronously, so waitForDialog polls the main looper instead of idling
 * once.
 */
package com.obmevo.hc.driver.activity;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.obmevo.hc.driver.LocationService;
import com.obmevo.hc.driver.R;
import com.obmevo.hc.driver.Screens;
import com.obmevo.hc.driver.base.ViewPagerWithoutScroll;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Both permissions are granted or denied together, and the denial test answers with one result
     * per entry, so the two arrays must keep the same length.
     */
    private static final String[] LOCATION = {"android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION"};
    /**
     * waitForDialog matches this message in full, so some other dialog that happens to be the
     * latest is not taken for the trip prompt.
     */
    private static final String TRIP = "检测到您有正在进行中的行程,请立即进入处理！";

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void service() throws Exception {
        Screens.startService();
    }

    /** Location starts, the trip in progress is offered and opened, the bar switches pages, leaving stops location. */
    @Test
    public void tripInProgressOpensTripAndBarSwitchesPages() {
        // Which account signs in decides the trip answer: this account gets a trip in progress,
        // and the no-trip test signs in a different one.
        Screens.signIn("13800000002", "123456");
        shadowOf(app).grantPermissions(LOCATION);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        assertTrue(LocationService.isOpen());

        Dialog dialog = waitForDialog();
        assertEquals(TRIP, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent trip = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), trip.getComponent().getClassName());
        // getIntExtra defaults to 0, so a missing extra fails this check instead of passing it.
        assertEquals(-1, trip.getIntExtra("state", 0));
        assertNotNull(trip.getParcelableExtra("base_load_bean"));

        ViewPagerWithoutScroll vp = main.findViewById(R.id.vp);
        int[] items = {R.id.navigation_item1, R.id.navigation_item2, R.id.navigation_item0};
        // Items and pages pair by index; ending on item0 and page 0 also proves a switch back, not
        // only forward moves.
        int[] pages = {1, 2, 0};
        for (int i = 0; i < items.length; i++) {
            main.findViewById(items[i]).performClick();
            assertEquals(pages[i], vp.getCurrentItem());
        }

        LocationService.getSource().deactivate(); // the map hands the source back: its client is gone
        controller.pause().stop().destroy();
        assertFalse(LocationService.isOpen());
    }

    /** The trip dialog only follows a successful answer; a denied permission only gives the toast. */
    @Test
    public void noTripShowsNothingAndDenialGivesToast() {
        Screens.signIn("13800000001", "123456");
        shadowOf(app).grantPermissions(LOCATION);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // A null here means 30 rounds of 100 ms, about 3 s, passed without the trip message. That
        // is the only evidence that a no-trip answer brings no dialog.
        assertNull(waitForDialog());
        controller.pause().stop().destroy();

        shadowOf(app).denyPermissions(LOCATION);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // Passing back the request's own code and permissions lets the activity match its pending
        // request; the two DENIED results line up with the two LOCATION entries.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("您拒绝了定位权限，将无法使用定位功能", ShadowToast.getTextOfLatestToast());
    }

    /** Runs the main looper until the trip dialog shows, for up to 3 s; null when none did. */
    private static Dialog waitForDialog() {
        // The latest dialog is read again each round because a newer dialog can replace it.
        for (int i = 0; i < 30; i++) {
            Screens.run(100);
            Dialog dialog = ShadowDialog.getLatestDialog();
            TextView message = dialog == null ? null : dialog.findViewById(android.R.id.message);
            if (message != null && TRIP.contentEquals(message.getText())) {
                return dialog;
            }
        }
        return null;
    }
}
