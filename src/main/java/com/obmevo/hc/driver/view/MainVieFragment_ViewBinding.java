/*
 * Assigns MainVieFragment's list and pull-to-refresh views from the inflated layout when
 * constructed, and nulls them in unbind, which may run only once.
 */
package com.obmevo.hc.driver.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmevo.hc.driver.R;
import com.yalantis.phoenix.PullToRefreshView;

/**
 * Assigns the fragment's rv and pullToRefresh from the inflated layout, and clears them in unbind.
 */
public class MainVieFragment_ViewBinding<T extends MainVieFragment> implements Unbinder {
    protected T target;

    @UiThread
    public MainVieFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing from source or the view has another class.
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.pullToRefresh = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh, "field 'pullToRefresh'", PullToRefreshView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call throws, because the first call ended by nulling target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rv = null;
        target.pullToRefresh = null;

        this.target = null;
    }
}
