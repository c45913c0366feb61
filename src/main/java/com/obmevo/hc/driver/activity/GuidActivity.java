/*
 * Startup guide screen whose single button sends the user on to AccountActivity when App.driver is
 * null, and to MainActivity otherwise, passing true to jump in both cases.
 */
package com.obmevo.hc.driver.activity;

import android.view.View;

import com.obmevo.hc.driver.App;
import com.obmevo.hc.driver.R;
import com.obmevo.hc.driver.base.BaseActivity;

/**
 * 引导页,首次使用时由SplashActivity进入
 */
public class GuidActivity extends BaseActivity {

    @Override
    protected int _getLayoutRes() {
        return R.layout.activity_guid;
    }

    @Override
    protected void _init() {
        findViewById(R.id.btn_experience).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enter();
            }
        });
    }

    /**
     * 进入app,与SplashActivity一致:未登录进入账户界面,已登录进入主界面
     */
    private void enter() {
        // App.driver is read when the button is clicked, so a value set while this screen is open
        // is taken into account.
        if (App.driver == null) {
            jump(AccountActivity.class, true);
        } else {
            jump(MainActivity.class, true);
        }
    }

}
