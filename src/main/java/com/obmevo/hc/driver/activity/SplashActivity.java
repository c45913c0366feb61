/*
 * Splash screen that waits three seconds and then decides where to send the user. On first launch,
 * tracked by the "isUsed" flag in the "userInfo" preferences, it opens GuidActivity and clears the
 * flag. On later launches it sends the installed version code to the server. A returned
 * VersionBean brings up an update dialog that can start UpdateService; a null bean, a failure or
 * an error goes straight to enter(), which opens AccountActivity when no driver is stored and
 * MainActivity otherwise.
 */
package com.obmevo.hc.driver.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;

import com.obmevo.hc.driver.App;
import com.obmevo.hc.driver.R;
import com.obmevo.hc.driver.UpdateService;
import com.obmevo.hc.driver.base.BaseActivity;
import com.obmevo.hc.driver.base.rx.RxResponse;
import com.obmevo.hc.driver.base.rx.WeddingCarSubscriber;
import com.obmevo.hc.driver.model.bean.response.VersionBean;
import com.obmevo.hc.driver.util.PostUtil;
import com.obmevo.hc.driver.util.VersionUtil;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * splash类,用于做一些application级别的状态判断
 */
public class SplashActivity extends BaseActivity {

    private SharedPreferences sp;
    private Subscription timer;

    @Override
    protected void _init() {
        sp = this.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        isused();
    }

    private void isused() {

        // The timer fires once and its result is delivered on the main thread, so the dialogs and
        // activity starts run on the UI thread.
        timer = Observable.timer(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // A missing key defaults to true, so a fresh install counts as first use.
                        boolean flag = sp.getBoolean("isUsed", true);
                        if (flag) {
                            SplashActivity.this.startActivity(new Intent().setClass(SplashActivity.this, GuidActivity.class));
                            //启动引导界面之后，自动把标示改成false，isUsed代表是否是第一次使用，当再次启动时就不再跳到引导界面
                            SharedPreferences.Editor et = sp.edit();
                            et.putBoolean("isUsed", false);
                            // commit writes synchronously, so the flag is saved before the
                            // activity finishes.
                            et.commit();

                            // The first-run path skips the version check and the login routing;
                            // GuidActivity takes over from here.
                            SplashActivity.this.finish();
                        } else {
                            checkUpdate();
                        }
                    }
                });

    }

    @Override
    protected void _destroy() {
        // Cancels the pending timer, so leaving within the three seconds does not start another
        // screen.
        timer.unsubscribe();
    }

    @Override
    protected int _getLayoutRes() {
        return R.layout.activity_splash;
    }

    private void checkUpdate() {

        final int myVersion = VersionUtil.getVersion(this);

        HashMap<String, Object> map = PostUtil.getBaseMap();
        map.put("version", myVersion);
        App.getServerApi().checkVersion(map)
                .compose(RxResponse.<VersionBean>handResultIo())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WeddingCarSubscriber<VersionBean>(this) {
                    @Override
                    protected void _succeed(VersionBean version) {
                        // A null result means there is no update, so the app continues at once.
                        if (version == null) {
                            enter();
                        } else {
                            // is_force equal to 1 makes the update mandatory; any other value lets
                            // the user skip it.
                            showUpdate(myVersion, version.getUrl(), version.getMsg(), version.getIs_force() == 1);
                        }
                    }

                    @Override
                    protected void _fail(String message) {
                        enter();
                    }

                    @Override
                    protected void _error(Throwable e) {
                        enter();
                    }
                });
    }

    /**
     * The dialog cannot be cancelled: a forced update offers only the update button, while an
     * optional one also has a skip button that calls enter().
     */
    private void showUpdate(final int version, final String versionUrl, String msg, boolean isForce) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setIcon(R.mipmap.avatar)
                .setCancelable(false)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        Intent intent = new Intent(SplashActivity.this, UpdateService.class);
                        intent.putExtra("version_code", version);
                        intent.putExtra("version_url", versionUrl);
                        startService(intent);

                        // The app moves on to the next screen while UpdateService carries on with
                        // the download.
                        enter();
                    }
                });
        if (isForce) {
            builder.setTitle("重要更新")
                    .setMessage("婚车驾到有重大版本更新,请您保持网络畅通并立即更新！\n更新信息：\n" + msg);
        } else {
            builder.setNegativeButton("暂不更新", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    enter();
                }
            }).setTitle("更新提示")
                    .setMessage("婚车驾到有新的版本,请您保持网络畅通后更新。\n更新信息：\n" + msg);
        }

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }


    /**
     * finish() removes the splash from the back stack, so Back does not return to it.
     */
    private void enter() {
        if (App.driver == null) {
            jump(AccountActivity.class, true);
        } else {
            jump(MainActivity.class, true);
        }
        finish();
    }

}
