/*
 * Fragment base on Fragmentation's SupportFragment. onCreateView inflates getLayoutRes() and binds
 * ButterKnife fields, onViewCreated then runs _init with those fields set, and onDestroyView
 * unbinds before calling _destroy. The jump overloads start activities from the host _mActivity
 * and can finish it afterwards.
 */
package com.obmevo.hc.driver.base;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * fragment基类,负责布局加载、view绑定及页面跳转
 */
public abstract class BaseFragment extends SupportFragment {
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutRes(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        _init();
    }

    protected abstract int getLayoutRes();

    protected abstract void _init();

    /**
     * 刷新数据,需要时由子类重写
     */
    public void _refresh() {
    }

    @Override
    public void onDestroyView() {
        // The null check and reset stop a repeated onDestroyView from unbinding twice, which
        // ButterKnife rejects with an exception.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        // At this point the bound view fields are already null, so _destroy must not use them.
        _destroy();
        super.onDestroyView();
    }

    /**
     * 销毁时的处理,需要时由子类重写
     */
    protected void _destroy() {
    }

    protected void jump(Class<?> cls) {
        jump(cls, false);
    }

    protected void jump(Class<?> cls, boolean isFinish) {
        Intent intent = new Intent(_mActivity, cls);
        jump(intent, isFinish);
    }

    protected void jump(Intent intent) {
        jump(intent, false);
    }

    protected void jump(Intent intent, boolean isFinish) {
        // From API 16 a scene-transition options bundle is passed; older devices get a plain
        // start.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            _mActivity.startActivity(intent,
                ActivityOptionsCompat.makeSceneTransitionAnimation(_mActivity)
                    .toBundle());
        } else {
            _mActivity.startActivity(intent);
        }
        if (isFinish) {
            _mActivity.finish();
        }
    }
}
