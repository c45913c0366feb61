/*
 * ButterKnife binding that fills MainActivity's vp and navigation fields from the source view and
 * clears them on unbind; one instance serves one bind and unbind cycle.
 */
package com.obmevo.hc.driver.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmevo.hc.driver.R;
import com.obmevo.hc.driver.base.ViewPagerWithoutScroll;
import com.renteto.webview.bottom.MdBottomBar;

/**
 * Assigns the activity's pager and bottom bar. ButterKnife.bind(activity) passes the window's
 * decor view as source.
 */
public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
    protected T target;

    @UiThread
    public MainActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException when the id is absent or the view is
        // not of the given class, so the layout must contain both views.
        target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPagerWithoutScroll.class);
        target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigation'", MdBottomBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.vp = null;
        target.navigation = null;

        this.target = null;
    }
}
