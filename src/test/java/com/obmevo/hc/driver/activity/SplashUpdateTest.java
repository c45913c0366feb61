/*
 * Runs SplashActivity's update check against a StandInServer whose data announces version 2.
 * serveVersion2 writes that data to a file and routes the app's HTTP through the server.
 * laterLaunch starts the splash as a returning user and runs the looper until a dialog or a next
 * screen appears, and each test then reads that dialog or the started intents. The optional update
 * is followed through UpdateService, DownloadManager and the install intent. A forced update, and
 * a check made with the server stopped, are covered separately.
 */
package com.obmevo.hc.driver.activity;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.obmevo.hc.driver.Screens;
import com.obmevo.hc.driver.UpdateService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import server.StandInServer;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** After the first launch: SplashActivity's checkUpdate against the stand-in, the update dialog and UpdateService. */
@RunWith(RobolectricTestRunner.class)
public class SplashUpdateTest {

    private static final String URL = "http://m.api.example/apk/driver-2.apk";

    /** Starts the stand-in knowing version 2 (the app is 1), forced or optional. */
    private static void serveVersion2(int isForce) throws Exception {
        // A new temp file on each call keeps the forced and optional variants apart. Only the
        // version object carries values; every other top-level key is written empty.
        Path data = Files.createTempFile("version2", ".json");
        Files.write(data, ("{\"drivers\":[],\"orders\":[],\"rush\":[],\"routes\":{},\"urls\":{},\"menuDriver\":[],"
                + "\"menuFind\":[],\"page_rows\":10,\"version\":{\"code\":2,\"url\":\"" + URL
                + "\",\"msg\":\"修复\",\"is_force\":" + isForce + "}}").getBytes(StandardCharsets.UTF_8));
        // Once useAsHttpProxy is set, the app's requests reach the server that was just started.
        StandInServer.useAsHttpProxy(StandInServer.start(0, data));
    }

    /** A launch after the guide was seen, run until SplashActivity shows a dialog or opens a screen. */
    private static SplashActivity laterLaunch() {
        // Writing isUsed as false before each launch sends the splash down the path for a launch
        // after the guide.
        RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE)
                .edit().putBoolean("isUsed", false).commit();
        SplashActivity splash = (SplashActivity) Screens.start(SplashActivity.class, new Intent());
        // Runs at most 80 rounds of 100 ms, about 8 s, and stops at the first dialog or started
        // activity. peek leaves that intent in place for nextScreen to take.
        for (int i = 0; i < 80 && ShadowDialog.getLatestDialog() == null
                && shadowOf(splash).peekNextStartedActivity() == null; i++) {
            Screens.run(100);
        }
        return splash;
    }

    private static String title(AlertDialog dialog) {
        // The title comes from appcompat's alertTitle view, since the dialog is the support
        // AlertDialog.
        return ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString();
    }

    private static String nextScreen(SplashActivity splash) {
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void newerVersionIsOfferedAndDownloaded() throws Exception {
        serveVersion2(0);
        SplashActivity splash = laterLaunch();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("更新提示", title(dialog));
        assertEquals("暂不更新", dialog.getButton(BUTTON_NEGATIVE).getText().toString());

        dialog.getButton(BUTTON_POSITIVE).performClick();
        // The positive click starts both AccountActivity and UpdateService; idling records them
        // before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AccountActivity.class.getName(), nextScreen(splash));
        Application app = RuntimeEnvironment.getApplication();
        Intent update = shadowOf(app).getNextStartedService();
        assertEquals(UpdateService.class.getName(), update.getComponent().getClassName());
        // The service is told 1, the app's own version, not the offered 2.
        assertEquals(1, update.getIntExtra("version_code", 0));

        UpdateService service = Robolectric.buildService(UpdateService.class, update).create().startCommand(0, 1).get();
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(URL, shadowOf(shadowOf(manager).getRequest(0)).getUri().toString());

        // The broadcast carries download id 0, the id paired here with the single queued request.
        // The install intent and the service stopping itself are both checked as results of it.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        shadowOf(Looper.getMainLooper()).idle();
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().getPath().endsWith("ObmeVo1.apk"));
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void failedCheckEntersAndForcedUpdateCannotBeSkipped() throws Exception {
        serveVersion2(1);
        // The server is stopped straight after it starts, so the check gets no answer; the splash
        // must then enter AccountActivity with no dialog.
        StandInServer.stop();
        SplashActivity offline = laterLaunch();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(AccountActivity.class.getName(), nextScreen(offline));

        // A second launch in the same test, with the server started again and is_force set to 1.
        // The forced dialog keeps its negative button but hides it, which is why the check is for
        // GONE.
        serveVersion2(1);
        laterLaunch();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("重要更新", title(dialog));
        assertEquals("立即更新", dialog.getButton(BUTTON_POSITIVE).getText().toString());
        assertEquals(View.GONE, dialog.getButton(BUTTON_NEGATIVE).getVisibility());
    }
}
