/*
 * Connects OrderDetailFragment's annotated fields to views found under a root view, routes clicks
 * on four of them to the fragment's handlers, and undoes all of it in unbind. The constructor
 * looks up each id and assigns it to the target's field. For the four clickable views it also
 * keeps its own reference, so unbind can remove their listeners. unbind must follow the
 * constructor only once: it nulls every field, listener and reference, then clears target, and a
 * second call throws.
 */
package com.obmevo.hc.driver.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obmevo.hc.driver.R;

public class OrderDetailFragment_ViewBinding<T extends OrderDetailFragment> implements Unbinder {
    /**
     * Doubles as the "still bound" marker: unbind checks it for null and sets it to null last.
     */
    protected T target;
    /**
     * These four references are kept only so unbind can detach the click listeners.
     */
    private View tvLocationStartView;
    private View tvLocationThroughView;
    private View tvLocationEndView;
    private View tvSignView;

    @UiThread
    public OrderDetailFragment_ViewBinding(final T target, View source) {
        this.target = target;


        // A required lookup throws an IllegalStateException naming the quoted field when the id is
        // absent from the layout or the view is not of the given type.
        target.fivAvatar = Utils.findRequiredViewAsType(source, R.id.fiv_avatar, "field " +
                "'fivAvatar'", SimpleDraweeView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'",
                TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'",
                TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'",
                TextView.class);
        target.tvTimeTotal = Utils.findRequiredViewAsType(source, R.id.tv_time_total, "field " +
                "'tvTimeTotal'", TextView.class);
        target.tvMileage = Utils.findRequiredViewAsType(source, R.id.tv_mileage, "field " +
                "'tvMileage'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'",
                TextView.class);
        View view;
        // The lookup and the cast are done separately here because the same view also needs a
        // click listener.
        view = Utils.findRequiredView(source, R.id.tv_location_start, "field " +
                "'tvLocationStart' and method 'lineDetail'");
        target.tvLocationStart = Utils.castView(view, R.id.tv_location_start, "field " +
                "'tvLocationStart'", TextView.class);
        tvLocationStartView = view;
        // The debouncing listener drops a tap that arrives before the previous tap's reset has run
        // on the main thread, so a quick double tap calls lineDetail once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.lineDetail();
            }
        });
        // Same pattern as the start label: all three location labels call the one handler,
        // lineDetail.
        view = Utils.findRequiredView(source, R.id.tv_location_through, "field " +
                "'tvLocationThrough' and method 'lineDetail'");
        target.tvLocationThrough = Utils.castView(view, R.id.tv_location_through, "field " +
                "'tvLocationThrough'", TextView.class);
        tvLocationThroughView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.lineDetail();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_location_end, "field 'tvLocationEnd' " +
                "and method 'lineDetail'");
        target.tvLocationEnd = Utils.castView(view, R.id.tv_location_end, "field " +
                "'tvLocationEnd'", TextView.class);
        tvLocationEndView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.lineDetail();
            }
        });
        target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_order_state, "field " +
                "'tvState'", TextView.class);
        target.flBtn = Utils.findRequiredViewAsType(source, R.id.fl_btn, "field 'flBtn'",
                FrameLayout.class);
        // Tapping this label calls sign(); whether a tap is delivered at all depends on the
        // clickable flag that showOrder sets.
        view = Utils.findRequiredView(source, R.id.tv_sign_in, "field 'tvSign' and method 'sign'");
        target.tvSign = Utils.castView(view, R.id.tv_sign_in, "field 'tvSign'",
                TextView.class);
        tvSignView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sign();
            }
        });
        target.seekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar,
                "field 'seekBar'", SeekBar.class);
    }

    /**
     * Subclasses overriding this must call it, as marked by CallSuper.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind, after which target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.fivAvatar = null;
        target.tvName = null;
        target.tvPhone = null;
        target.tvDate = null;
        target.tvTimeTotal = null;
        target.tvMileage = null;
        target.tvTime = null;
        target.tvLocationStart = null;
        target.tvLocationThrough = null;
        target.tvLocationEnd = null;
        target.tvState = null;
        target.flBtn = null;
        target.tvSign = null;
        target.seekBar = null;
        // Removing the listeners breaks the link from the views back to the fragment held in their
        // anonymous listeners.
        tvLocationStartView.setOnClickListener(null);
        tvLocationStartView = null;
        tvLocationThroughView.setOnClickListener(null);
        tvLocationThroughView = null;
        tvLocationEndView.setOnClickListener(null);
        tvLocationEndView = null;
        tvSignView.setOnClickListener(null);
        tvSignView = null;

        this.target = null;
    }
}
