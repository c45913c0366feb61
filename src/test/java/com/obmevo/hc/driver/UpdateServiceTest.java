/*
 * Starts UpdateService under Robolectric with an intent that carries a version code but no
 * download URL. It checks that the service refuses: it shows a toast, stops itself and queues
 * nothing with DownloadManager.
 */
package com.obmevo.hc.driver;

import android.app.DownloadManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdateServiceTest {

    @Test
    public void withoutUrlRefusesAndStops() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdateService.class).putExtra("version_code", 1);
        // startCommand(0, 1) runs onStartCommand with start id 1 straight after create, so the
        // refusal happens inside that one call and its effects can be read at once.
        UpdateService service = Robolectric.buildService(UpdateService.class, intent).create().startCommand(0, 1).get();

        assertEquals("抱歉，不能正常下载", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(service).isStoppedBySelf());
        DownloadManager manager = (DownloadManager) service.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(0, shadowOf(manager).getRequestCount());
        // not restarted with no intent after its process is killed
        assertEquals(Service.START_NOT_STICKY, service.onStartCommand(intent, 0, 2));
    }
}
