/*
 * Connects OrderDetailDescribeFragment's three TextView fields to their views by id, and sends
 * clicks on tv_cancel and tv_leader to cancel() and leader(). unbind nulls the fields, removes
 * both listeners and clears target, so a second unbind throws IllegalStateException.
 */
package com.obmevo.hc.driver.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obmevo.hc.driver.R;

public class OrderDetailDescribeFragment_ViewBinding<T extends OrderDetailDescribeFragment> implements Unbinder {
  protected T target;

  private View cancelView;
  private View leaderView;

  @UiThread
  public OrderDetailDescribeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // This view serves both as a field and as a click source, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'cancel'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    // tv_describe has no click method, so a single typed lookup is enough.
    target.tvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'tvDescribe'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_leader, "field 'tv_leader' and method 'leader'");
    target.tv_leader = Utils.castView(view, R.id.tv_leader, "field 'tv_leader'", TextView.class);
    leaderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.leader();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCancel = null;
    target.tvDescribe = null;
    target.tv_leader = null;

    // Listeners come off before the references are dropped, so later clicks no longer reach the
    // fragment.
    cancelView.setOnClickListener(null);
    cancelView = null;
    leaderView.setOnClickListener(null);
    leaderView = null;

    this.target = null;
  }
}
