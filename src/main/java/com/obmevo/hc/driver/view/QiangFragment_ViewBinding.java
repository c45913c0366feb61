/*
 * Binds eight views of QiangFragment's layout to its fields: a money TextView, three
 * LinearLayouts, a ViewPagerWithoutScroll and three more TextViews. Each lookup fails at bind time
 * if the id is missing or the view is of another type. unbind sets every field back to null and
 * drops the target, so a second unbind throws.
 */
package com.obmevo.hc.driver.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmevo.hc.driver.R;
import com.obmevo.hc.driver.base.ViewPagerWithoutScroll;

public class QiangFragment_ViewBinding<T extends QiangFragment> implements Unbinder {
    protected T target;

    @UiThread
    public QiangFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.tv_money_total = Utils.findRequiredViewAsType(source, R.id.tv_money_total, "field 'tv_money_total'", TextView.class);
        target.llxc = Utils.findRequiredViewAsType(source, R.id.ll_xc, "field 'llxc'", LinearLayout.class);
        target.llqd = Utils.findRequiredViewAsType(source, R.id.ll_qd, "field 'llqd'", LinearLayout.class);
        target.llgc = Utils.findRequiredViewAsType(source, R.id.ll_gc, "field 'llgc'", LinearLayout.class);
        // The pager is looked up as ViewPagerWithoutScroll, so the layout's vp_qiang must be that
        // class or a subclass of it.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_qiang, "field 'viewPager'", ViewPagerWithoutScroll.class);
        // mline1, mline2 and mline3 are bound to tv_money_vie, tv_sum and tv_sum1, not to ids that
        // share their names.
        target.mline1 = Utils.findRequiredViewAsType(source, R.id.tv_money_vie, "field 'mline1'", TextView.class);
        target.mline2 = Utils.findRequiredViewAsType(source, R.id.tv_sum, "field 'mline2'", TextView.class);
        target.mline3 = Utils.findRequiredViewAsType(source, R.id.tv_sum1, "field 'mline3'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Throws when the bindings were already cleared by an earlier unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_money_total = null;
        target.llxc = null;
        target.llqd = null;
        target.llgc = null;
        target.viewPager = null;
        target.mline1 = null;
        target.mline2 = null;
        target.mline3 = null;

        this.target = null;
    }
}
