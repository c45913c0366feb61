/*
 * Base for activities built on Fragmentation's SupportActivity. onCreate sets the layout from
 * _getLayoutRes, binds ButterKnife views and then calls _init, so subclasses can use bound views
 * inside _init. Resume and pause report to Umeng analytics and track foreground state. All jump
 * overloads funnel into one method that starts the target and can finish this screen.
 */
package com.obmevo.hc.driver.base;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityOptionsCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.umeng.analytics.MobclickAgent;

import me.yokeyword.fragmentation.SupportActivity;

public abstract class BaseActivity extends SupportActivity {
    private Unbinder unbinder;
    private boolean isActive;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(_getLayoutRes());
        // Must follow setContentView, because ButterKnife looks the bound views up in the inflated
        // layout.
        unbinder = ButterKnife.bind(this);

        _init();
    }

    protected abstract int _getLayoutRes();

    protected abstract void _init();

    @Override protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        isActive=true;
    }

    @Override protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        isActive=false;
    }

    @Override protected void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Runs after unbinding, so ButterKnife-bound view fields are already cleared inside
        // _destroy.
        _destroy();
        super.onDestroy();
    }

    protected void _destroy() {
    }

    protected void jump(Class<?> cls) {
        jump(cls, false);
    }

    protected void jump(Class<?> cls, boolean isFinish) {
        Intent intent = new Intent(this, cls);
        jump(intent, isFinish);
    }

    protected void jump(Intent intent) {
        jump(intent, false);
    }

    protected void jump(Intent intent, boolean isFinish) {
        // Scene transition options are built only on API 16 and above; older devices get a plain
        // start.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            startActivity(intent,
                ActivityOptionsCompat.makeSceneTransitionAnimation(this)
                    .toBundle());
        } else {
            startActivity(intent);
        }
        // Finishing comes after startActivity, so the new screen is launched before this one
        // closes.
        if (isFinish) {
            finish();
        }
    }
    /**
     * True between onResume and onPause; false otherwise, including before the first resume.
     */
    public boolean getActiveState(){
        return isActive;
    }

}
