/*
 * ButterKnife binding that routes clicks on tv_cancel and tv_confirm to the dialog's onClick(View)
 * and removes both listeners on unbind.
 */
package com.obmevo.hc.driver.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obmevo.hc.driver.R;

/**
 * Wires tv_cancel and tv_confirm to onClick(View); the dialog keeps no view fields.
 */
public class PayRecheckDialog_ViewBinding<T extends PayRecheckDialog> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can remove the click listeners.
     */
    private View tvCancelView;
    private View tvConfirmView;

    @UiThread
    public PayRecheckDialog_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException when the layout lacks the id, so binding
        // fails at once and not on the first click.
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
        tvCancelView = view;
        // DebouncingOnClickListener drops further clicks until the main thread has run once more,
        // so a double tap does not call onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed on so onClick can tell the two ids apart.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
        tvConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the listeners drops their references to the dialog.
        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
        tvConfirmView.setOnClickListener(null);
        tvConfirmView = null;

        this.target = null;
    }
}
