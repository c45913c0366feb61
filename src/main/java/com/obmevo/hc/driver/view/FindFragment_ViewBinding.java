/*
 * ButterKnife binding that fills FindFragment's commonTitleName and findXv from the fragment's
 * root view and nulls them on unbind.
 */
package com.obmevo.hc.driver.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmevo.hc.driver.R;

/**
 * Assigns the title view and the sectioned grid of the find page.
 */
public class FindFragment_ViewBinding<T extends FindFragment> implements Unbinder {
    protected T target;

    @UiThread
    public FindFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException when the id is absent or the view is of another
        // class.
        target.commonTitleName = Utils.findRequiredViewAsType(source, R.id.common_title_name, "field 'commonTitleName'", TextView.class);
        target.findXv = Utils.findRequiredViewAsType(source, R.id.find_xv, "field 'findXv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Unbinding twice throws, because target is already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.commonTitleName = null;
        target.findXv = null;

        // Nulling target releases the fragment and marks this binding as used.
        this.target = null;
    }
}
