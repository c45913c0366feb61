package com.obmevo.hc.driver;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obmevo.hc.driver.base.rx.RxResponse;
import com.obmevo.hc.driver.model.UserModel;
import com.obmevo.hc.driver.model.bean.response.UserBean;
import com.obmevo.hc.driver.util.PostUtil;

import org.robolectric.Robolectric;

import butterknife.internal.DebouncingOnClickListener;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.HashMap;

import server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app's screens as Android would under Robolectric: starts an activity, lets the main
 * looper run while background work (Rx timers, requests) finishes, and follows the activities
 * each screen starts.
 */
public final class Screens {

    private Screens() {
    }

    /** Starts the service's stand-in in-process, with fresh state, as the app's HTTP proxy. */
    public static void startService() throws IOException {
        StandInServer.useAsHttpProxy(StandInServer.start(0));
    }

    /** Signs a driver of the stand-in in through the app's login call and saves him, as LoginFragment does. */
    public static UserBean signIn(String phone, String password) {
        HashMap<String, Object> map = PostUtil.getBaseMap();
        map.put("phone", phone);
        map.put("password", password);
        UserBean driver = App.getServerApi().login(map).compose(RxResponse.<UserBean>handResult())
                .toBlocking().first();
        UserModel.save(driver);
        return driver;
    }

    public static Activity start(Class<? extends Activity> cls, Intent intent) {
        // ButterKnife turns clicks back on by a post to the main looper after each click: a test
        // that ended before that post ran would leave the next test's clicks off.
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Runs the main looper for up to millis of real time, stopping once the activity starts another. */
    public static Intent waitForStart(Activity from, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next != null || System.currentTimeMillis() > end) {
                return next;
            }
            sleep(50);
        }
    }

    /** Runs the main looper for millis of real time. */
    public static void run(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(50);
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the activity an intent names, as Android would on startActivity. */
    @SuppressWarnings("unchecked")
    public static Activity follow(Intent intent) {
        try {
            return start((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts SplashActivity, waits out its timer and follows the screens it opens until one stays a second. */
    public static Activity launch() {
        Activity activity = start(com.obmevo.hc.driver.activity.SplashActivity.class, new Intent());
        Intent next = waitForStart(activity, 10000);
        while (next != null) {
            activity = follow(next);
            next = waitForStart(activity, 1000);
        }
        return activity;
    }

    /** The activity's name and the texts on screen. */
    public static String describe(Activity activity) {
        StringBuilder text = new StringBuilder(activity.getClass().getSimpleName());
        texts(activity.getWindow().getDecorView(), text);
        return text.toString();
    }

    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence text = textView.getText().length() > 0 ? textView.getText() : textView.getHint();
            if (text != null && text.length() > 0) {
                out.append(" | ").append(text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
