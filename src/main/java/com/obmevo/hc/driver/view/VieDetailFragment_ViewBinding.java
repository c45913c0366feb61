package com.obmevo.hc.driver.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obmevo.hc.driver.R;

/**
 * Binds the detail list and the grab button, wiring btn_vie to btnVie(). The header's views are
 * bound separately by VieDetailFragment$HeaderHolder_ViewBinding.
 */
public class VieDetailFragment_ViewBinding<T extends VieDetailFragment> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can remove the click listener.
     */
    private View btnVieView;

    @UiThread
    public VieDetailFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btn_vie, "field 'btnVie' and method 'btnVie'");
        target.btnVie = Utils.castView(view, R.id.btn_vie, "field 'btnVie'", Button.class);
        btnVieView = view;
        // The fragment turns clicks off with setClickable(false) until the order can be grabbed.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnVie();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rv = null;
        target.btnVie = null;

        btnVieView.setOnClickListener(null);
        btnVieView = null;

        this.target = null;
    }
}
