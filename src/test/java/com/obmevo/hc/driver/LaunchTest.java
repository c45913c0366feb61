/*
 * Checks under Robolectric what the app opens at startup. The first test starts the server fresh
 * and expects a first launch to reach the guide screen, whose button leads to the sign-in screen;
 * a second launch in the same test then goes straight to sign-in. The second test closes the
 * splash screen before its timer fires and checks that nothing is started and isUsed was never set
 * to false.
 */
package com.obmevo.hc.driver;

import android.app.Activity;

import com.obmevo.hc.driver.activity.AccountActivity;
import com.obmevo.hc.driver.activity.GuidActivity;
import com.obmevo.hc.driver.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void firstLaunchShowsGuideThenSignIn() throws Exception {
        Screens.startService();
        Activity guide = Screens.launch();
        assertEquals(GuidActivity.class, guide.getClass());
        // With true as the default, this passes only if isUsed was actually written as false.
        assertFalse(guide.getSharedPreferences("userInfo", 0).getBoolean("isUsed", true));
        guide.findViewById(R.id.btn_experience).performClick();
        // Robolectric only records the started intent and does not open it, so the next launch
        // starts again from the splash.
        assertEquals(AccountActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());

        // This launch sees the state the first one left behind and skips the guide.
        Activity second = Screens.launch();
        assertEquals(AccountActivity.class, second.getClass());
        assertNotNull(second.findViewById(R.id.btn_login));
    }

    @Test
    public void leavingTheSplashEarlyOpensNothing() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // The splash is destroyed before the 3500 ms of looper time below have run.
        splash.pause().stop().destroy();
        Screens.run(3500);
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        // With true as the default, this passes whether isUsed is absent or true; it only shows
        // that the flag was not set to false.
        assertTrue(splash.get().getSharedPreferences("userInfo", 0).getBoolean("isUsed", true));
    }
}
