package com.obmevo.hc.driver;

import android.app.Activity;

import com.obmevo.hc.driver.activity.AccountActivity;
import com.obmevo.hc.driver.activity.GuidActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void firstLaunchShowsGuideThenSignIn() {
        assertEquals(GuidActivity.class, Screens.launch().getClass());

        Activity second = Screens.launch();
        assertEquals(AccountActivity.class, second.getClass());
        assertNotNull(second.findViewById(R.id.btn_login));
    }
}
