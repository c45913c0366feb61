/*
 * Holds process-wide state that is set up once in onCreate: analytics settings, the toast and
 * preference helpers, the Aes helper, Fresco, the Retrofit ServerApi, the stored driver and
 * xUtils. Other classes read the static driver and context fields and call getServerApi(), so
 * these hold their values only after onCreate has run.
 */
package com.obmevo.hc.driver;

import android.app.Application;
import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.obmevo.hc.driver.base.ServerManager;
import com.obmevo.hc.driver.constant.ServerApi;
import com.obmevo.hc.driver.model.UserModel;
import com.obmevo.hc.driver.model.bean.response.UserBean;
import com.obmevo.hc.driver.util.SpUtil;
import com.obmevo.hc.driver.util.ToastUtil;
import com.renteto.webview.aes.Aes;
import com.umeng.analytics.MobclickAgent;

import okhttp3.OkHttpClient;

import org.xutils.x;

/**
 * 对应用级别的状态进行管理
 */

public class App extends Application {

    /**
     * Signed-in driver read from storage at startup; SplashActivity treats null as signed out and
     * routes to AccountActivity.
     */
    public static UserBean driver;

    private static ServerApi serverApi;

    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();

        initUmeng();

        // Stored statically so code without its own Context, such as LocationService's local
        // broadcast, can use it.
        context = getBaseContext();

        ToastUtil.init(this);
        SpUtil.init(this);

        Aes.init("YOUR_AES_KEY_16B", "YOUR_AES_IV_16BY");

        Fresco.initialize(this);

        // Must run before any getServerApi() call, which returns null until then.
        initNetWork();

        driver = UserModel.read();

        // 添加x.Ext
        x.Ext.init(this);
    }

    private void initUmeng() {
        //关闭debug模式
        MobclickAgent.setDebugMode(false);
        //关闭默认的页面统计
        MobclickAgent.openActivityDurationTrack(false);
        //友盟统计场景类型
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }


    private void initNetWork() {
        OkHttpClient okHttpClient = ServerManager.getOkHttpClient(this);
        serverApi = ServerManager.initRetrofit(true, okHttpClient, ServerApi.class);
    }

    public static ServerApi getServerApi() {
        return serverApi;
    }
}
