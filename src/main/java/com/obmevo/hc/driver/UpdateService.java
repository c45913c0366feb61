/*
 * Downloads a new APK through the system DownloadManager and opens the package installer when the
 * download finishes. onStartCommand reads the version code and URL from the intent, registers a
 * completion receiver and then enqueues the download. The receiver compares the finished
 * download's id with the stored downloadId before it starts the install and stops the service.
 * onDestroy unregisters the receiver.
 */
package com.obmevo.hc.driver;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;

import com.obmevo.hc.driver.util.ToastUtil;

import java.io.File;

public class UpdateService extends Service {

    private BroadcastReceiver receiver;
    private String versionUrl;
    private String apkName;
    private long downloadId;

    public UpdateService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int version = intent.getIntExtra("version_code", 0);
        versionUrl = intent.getStringExtra("version_url");

        // The name comes from the version, so version 12 gives "ObmeVo12.apk"; the same name is
        // used for the download target and for the install path.
        apkName = "ObmeVo" + version + ".apk";

        // A missing version (default 0) or an empty URL stops the service at once without
        // downloading.
        if (version != 0 && !TextUtils.isEmpty(versionUrl)) {
            initReceiver();
            startDownload();
        } else {
            ToastUtil.toast("抱歉，不能正常下载");
            stopSelf();
        }
        // Not sticky, so a killed process does not bring the service back to resume the download.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
        super.onDestroy();
    }

    private void initReceiver() {
        // A second start replaces the first receiver, so only one is registered at a time.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Completion broadcasts are sent for every download in the system, so any other id
                // is ignored.
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                    return;
                }
                Intent install = new Intent(Intent.ACTION_VIEW);
                install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Points at apkName in the external storage download folder and gives the APK MIME
                // type so the package installer opens it.
                install.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/download/" + apkName)), "application/vnd.android.package-archive");
                startActivity(install);
                stopSelf();
            }
        };
        registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    private void startDownload() {
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(versionUrl));
        request.setMimeType("application/vnd.android.package-archive");
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, apkName);
        try {
            downloadId = manager.enqueue(request);
        } catch (Exception e) {
            ToastUtil.toast("下载管理器被禁用，请开启后再更新");
            stopSelf();
        }
    }
}
