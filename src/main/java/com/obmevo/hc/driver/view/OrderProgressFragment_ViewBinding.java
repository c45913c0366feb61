/*
 * Looks up the four views of OrderProgressFragment's layout by id and stores them in the
 * fragment's fields. findRequiredViewAsType fails at bind time if an id is missing or has the
 * wrong view type. unbind nulls all four fields and drops the target; a second call throws
 * IllegalStateException.
 */
package com.obmevo.hc.driver.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmevo.hc.driver.R;

public class OrderProgressFragment_ViewBinding<T extends OrderProgressFragment> implements Unbinder {
    protected T target;

    @UiThread
    public OrderProgressFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.tvMileage = Utils.findRequiredViewAsType(source, R.id.tv_mileage, "field 'tvMileage'", TextView.class);
        // The view with id tv_time_total goes into the field named tvTime.
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time_total, "field 'tvTime'", TextView.class);
        target.flBtn = Utils.findRequiredViewAsType(source, R.id.fl_btn, "field 'flBtn'", FrameLayout.class);
        target.seekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBar'", SeekBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is null only after an earlier unbind, so this guards against clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvMileage = null;
        target.tvTime = null;
        target.flBtn = null;
        target.seekBar = null;

        this.target = null;
    }
}
