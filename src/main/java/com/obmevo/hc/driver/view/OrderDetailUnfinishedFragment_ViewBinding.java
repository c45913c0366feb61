/*
 * Assigns OrderDetailUnfinishedFragment's two labels from the inflated layout when constructed and
 * nulls them in unbind, which may run only once.
 */
package com.obmevo.hc.driver.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmevo.hc.driver.R;

/**
 * Assigns the unfinished-order panel's mileage and time labels.
 */
public class OrderDetailUnfinishedFragment_ViewBinding<T extends OrderDetailUnfinishedFragment> implements Unbinder {
    protected T target;

    @UiThread
    public OrderDetailUnfinishedFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Throws at bind time if the id is absent or the view is not a TextView.
        target.tvMileage = Utils.findRequiredViewAsType(source, R.id.tv_mileage, "field 'tvMileage'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A repeated unbind throws here, since the earlier call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvMileage = null;
        target.tvTime = null;

        this.target = null;
    }
}
