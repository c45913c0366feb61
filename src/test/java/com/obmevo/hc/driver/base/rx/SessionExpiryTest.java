package com.obmevo.hc.driver.base.rx;

import android.app.Activity;
import android.content.Intent;

import com.obmevo.hc.driver.App;
import com.obmevo.hc.driver.Screens;
import com.obmevo.hc.driver.activity.AccountActivity;
import com.obmevo.hc.driver.activity.MainActivity;
import com.obmevo.hc.driver.model.UserModel;
import com.obmevo.hc.driver.util.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A saved driver whose password the service no longer takes is signed out by WeddingCarSubscriber. */
@RunWith(RobolectricTestRunner.class)
public class SessionExpiryTest {

    @Test
    public void stalePasswordSignsOutToAccount() throws Exception {
        Screens.startService();
        Screens.signIn("13800000001", "123456");
        // the password changed since: the saved copy is stale, and App reads it at launch
        String saved = SpUtil.getSpReader().getString("driver", null);
        SpUtil.getSpWriter().putString("driver", saved.replace("\"123456\"", "\"654321\"")).commit();
        App.driver = UserModel.read();
        assertEquals("654321", App.driver.getPassword());

        Activity main = Screens.start(MainActivity.class, new Intent());
        Intent next = Screens.waitForStart(main, 8000);
        while (next != null && next.getComponent() == null) {
            // a start with no component (seen once in a full run) is not the sign-out; wait on
            next = Screens.waitForStart(main, 8000);
        }

        assertEquals(AccountActivity.class.getName(), next == null ? null : next.getComponent().getClassName());
        assertEquals("请重新登录", ShadowToast.getTextOfLatestToast());
        assertNull(App.driver);
        assertNull(UserModel.read());
        assertTrue(main.isFinishing());
    }
}
