package com.obmevo.hc.driver;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start under Robolectric (README: the start command): App is created, SplashActivity
 * is launched twice as a user would, and the screen each launch reaches is printed. The service's
 * stand-in (stubs/server) runs in-process as the app's HTTP proxy.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Screens.startService();
        for (String launch : new String[]{"first launch", "second launch"}) {
            Activity screen = Screens.launch();
            System.out.println(launch + ": " + Screens.describe(screen));
            screen.finish();
        }
    }
}
