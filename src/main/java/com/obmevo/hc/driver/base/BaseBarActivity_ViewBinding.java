package com.obmevo.hc.driver.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obmevo.hc.driver.R;

/**
 * Binds the toolbar's back button and title, wiring tb_back to onClick(). Subclasses without
 * bindings of their own (OrderDetailActivity, VieDetailActivity) reach this binding through
 * ButterKnife's walk up the class hierarchy.
 */
public class BaseBarActivity_ViewBinding<T extends BaseBarActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can remove the click listener.
     */
    private View tbBackView;

    @UiThread
    public BaseBarActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tb_back, "field 'tbBack' and method 'onClick'");
        target.tbBack = Utils.castView(view, R.id.tb_back, "field 'tbBack'", ImageView.class);
        tbBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tbBack = null;
        target.tbTitle = null;

        tbBackView.setOnClickListener(null);
        tbBackView = null;

        this.target = null;
    }
}
