/*
 * Exercises AccountActivity's LoginFragment against the in-process service, which is started
 * before each test with a fresh AccountActivity in account. The helpers type into fields, and
 * click and then idle the main looper. Answers that arrive later are polled for: awaitToast for
 * refusals and Screens.waitForStart for the move to MainActivity. The SMS test captures System.out
 * to read the code the server prints. stopCountdown clears the fragment's isCounting field by
 * reflection.
 */
package com.obmevo.hc.driver.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.obmevo.hc.driver.App;
import com.obmevo.hc.driver.R;
import com.obmevo.hc.driver.Screens;
import com.obmevo.hc.driver.activity.AccountActivity;
import com.obmevo.hc.driver.activity.MainActivity;
import com.obmevo.hc.driver.constant.ApkConstant;
import com.obmevo.hc.driver.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Password sign-in, SMS sign-in and the register/forgot links from AccountActivity's LoginFragment against the stand-in; each click goes through @OnClick. */
@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {

    /**
     * Set in open; leavingDuringTheCountdownIsSafe replaces it with an activity it controls, so
     * the helpers act on that one.
     */
    private Activity account;

    @Before
    public void open() throws Exception {
        Screens.startService();
        account = Screens.start(AccountActivity.class, new Intent());
    }

    @After
    public void settle() {
        // lets ButterKnife's click debouncer (a static flag) re-enable before the next test
        Screens.run(0);
    }

    @Test
    public void passwordSignIn() {
        type(R.id.et_username, "13800000001");
        type(R.id.et_password, "wrong");
        click(R.id.btn_login);
        awaitToast();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("手机号或密码错误"));
        assertNull(shadowOf(account).getNextStartedActivity());
        // After a refusal the button must be clickable again, or a second attempt could not be
        // made.
        assertTrue(account.findViewById(R.id.btn_login).isClickable());

        type(R.id.et_password, "123456");
        click(R.id.btn_login);
        assertStarted(MainActivity.class, Screens.waitForStart(account, 5000));
        assertTrue(account.isFinishing());
        // the next launch: App reads the saved driver
        App.driver = null;
        // With App.driver cleared, calling onCreate again reruns the startup read, so the phone
        // must come from the saved copy.
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals("13800000001", App.driver.getPhone());
    }

    @Test
    public void smsSignIn() throws Exception {
        final StringBuffer log = new StringBuffer();
        PrintStream out = System.out;
        // Wraps the current stream so output still reaches the console while each println(String)
        // line is also logged; only that overload is captured.
        System.setOut(new PrintStream(out, true) {
            @Override
            public void println(String line) {
                log.append(line).append('\n');
                super.println(line);
            }
        });
        try {
            ((ViewGroup) account.findViewById(R.id.tl_login)).getChildAt(1).performClick();
            assertEquals(View.VISIBLE, account.findViewById(R.id.login_kj).getVisibility());
            assertEquals(View.GONE, account.findViewById(R.id.login_ll).getVisibility());
            type(R.id.et_username_kj, "13800000002");
            click(R.id.bnt_get_registercode);
            // After 1.2 s the button is disabled and its label shows a count from 50 to 59
            // seconds, as the pattern requires.
            Screens.run(1200);
            TextView send = account.findViewById(R.id.bnt_get_registercode);
            assertFalse(send.isEnabled());
            assertTrue(send.getText().toString(), send.getText().toString().matches("（5\\ds）后重新发送"));
            // Stopping the countdown here keeps it from changing the button while the rest of the
            // test runs.
            stopCountdown();

            type(R.id.register_authcode, "000000");
            click(R.id.btn_login);
            awaitToast();
            assertTrue(ShadowToast.getTextOfLatestToast().contains("验证码错误"));
            assertNull(shadowOf(account).getNextStartedActivity());

            // The server prints the code it issued to standard output, which the captured log
            // holds.
            Matcher code = Pattern.compile("SMS code for 13800000002: (\\d+)").matcher(log);
            assertTrue(code.find());
            type(R.id.register_authcode, code.group(1));
            click(R.id.btn_login);
            assertStarted(MainActivity.class, Screens.waitForStart(account, 5000));
            assertEquals("13800000002", App.driver.getPhone());
            assertTrue(log.indexOf("POST https://m.api.example/ApiDriver/fastLogin") > 0); // phone and code over TLS
        } finally {
            // Restored in finally so a failed assert does not leave the logging stream in place
            // for later tests.
            System.setOut(out);
        }
    }

    @Test
    public void leavingDuringTheCountdownIsSafe() {
        ActivityController<AccountActivity> left = Robolectric.buildActivity(AccountActivity.class).setup();
        account = left.get();
        type(R.id.et_username_kj, "13800000002");
        click(R.id.bnt_get_registercode);
        // The countdown has been running 300 ms when the activity is destroyed. The next 1.5 s
        // lets it tick past the destroy, and the test passes if nothing throws.
        Screens.run(300);
        left.pause().stop().destroy();
        Screens.run(1500);
    }

    @Test
    public void registerAndForgetPasswordPages() {
        click(R.id.tv_register);
        assertWeb(ApkConstant.WEB_REGISTER);
        click(R.id.forget_password);
        assertWeb(ApkConstant.WEB_FORGET);
        // et_password is the fifth id of @OnClick: the switch ignores it
        click(R.id.et_password);
        assertNull(shadowOf(account).getNextStartedActivity());
        assertNull(ShadowToast.getTextOfLatestToast());

        ConnectivityManager manager = (ConnectivityManager) account.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is first reported present but disconnected, then absent; both must give the
        // same toast and open no page.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        click(R.id.tv_register);
        assertEquals("请检查网络连接后重试...", ShadowToast.getTextOfLatestToast());
        // Clearing the toasts makes the second check see the forget click's toast, not the one
        // from the register click.
        ShadowToast.reset();
        shadowOf(manager).setActiveNetworkInfo(null);
        click(R.id.forget_password);
        assertEquals("请检查网络连接后重试...", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(account).getNextStartedActivity());
    }

    private void assertWeb(String url) {
        Intent web = shadowOf(account).getNextStartedActivity();
        assertStarted(WXEntryActivity.class, web);
        assertEquals(url, web.getStringExtra("url"));
    }

    private void type(int id, String text) {
        ((EditText) account.findViewById(id)).setText(text);
    }

    private void click(int id) {
        account.findViewById(id).performClick();
        // Idling runs the work the click posted, so started activities and toasts are in place
        // when they are read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void awaitToast() {
        // Polls by wall-clock time for up to 5 s, running the looper 50 ms at a time until a toast
        // is shown.
        long end = System.currentTimeMillis() + 5000;
        while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < end) {
            Screens.run(50);
        }
    }

    private static void assertStarted(Class<?> cls, Intent intent) {
        // A null intent gives a plain assertion failure showing null, instead of a
        // NullPointerException.
        assertEquals(cls.getName(), intent == null ? null : intent.getComponent().getClassName());
    }

    /** Ends the 60 s countdown thread early. */
    private void stopCountdown() throws Exception {
        // The field is looked up by name, so renaming isCounting breaks this test at
        // getDeclaredField; the fragment is the one in R.id.container.
        Field running = LoginFragment.class.getDeclaredField("isCounting");
        running.setAccessible(true);
        running.set(((FragmentActivity) account).getSupportFragmentManager().findFragmentById(R.id.container), false);
    }
}
