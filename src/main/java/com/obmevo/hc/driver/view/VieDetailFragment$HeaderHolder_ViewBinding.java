/*
 * Binds the header holder's widgets and location click handlers from an inflated header view, and
 * releases them again. The constructor looks up each required view by id, casts it to its widget
 * type and stores it on the target holder. The start, through and end location views also get a
 * debouncing click listener that calls target.lineDetail(). Those three views are kept in private
 * fields so that unbind can detach their listeners. unbind works once per binding; a second call
 * throws IllegalStateException.
 */
package com.obmevo.hc.driver.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obmevo.hc.driver.R;

public class VieDetailFragment$HeaderHolder_ViewBinding<T extends VieDetailFragment.HeaderHolder> implements Unbinder {
  /**
   * Set to null by unbind, so a null here also marks the binding as already released.
   */
  protected T target;

  /**
   * Keeps the start location view found below so that unbind can remove its click listener; the
   * next two fields do the same for the through and end views.
   */
  private View view2131624260;

  private View view2131624263;

  private View view2131624265;

  @UiThread
  public VieDetailFragment$HeaderHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.fivAvatar = Utils.findRequiredViewAsType(source, R.id.fiv_avatar, "field 'fivAvatar'", SimpleDraweeView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvTimeTotal = Utils.findRequiredViewAsType(source, R.id.tv_time_total, "field 'tvTimeTotal'", TextView.class);
    target.tvMileage = Utils.findRequiredViewAsType(source, R.id.tv_mileage, "field 'tvMileage'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // The view is fetched and cast in two steps because the same view is stored as a field and
    // also receives a listener, which is why the description names both.
    view = Utils.findRequiredView(source, R.id.tv_location_start, "field 'tvLocationStart' and method 'lineDetail'");
    target.tvLocationStart = Utils.castView(view, R.id.tv_location_start, "field 'tvLocationStart'", TextView.class);
    view2131624260 = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap opens the route detail
    // once; all three location views route to the same lineDetail method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lineDetail();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_location_through, "field 'tvLocationThrough' and method 'lineDetail'");
    target.tvLocationThrough = Utils.castView(view, R.id.tv_location_through, "field 'tvLocationThrough'", TextView.class);
    view2131624263 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lineDetail();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_location_end, "field 'tvLocationEnd' and method 'lineDetail'");
    target.tvLocationEnd = Utils.castView(view, R.id.tv_location_end, "field 'tvLocationEnd'", TextView.class);
    view2131624265 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lineDetail();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice.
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

    // Detaching the listeners drops the views' reference to the anonymous listeners, which capture
    // target.
    view2131624260.setOnClickListener(null);
    view2131624260 = null;
    view2131624263.setOnClickListener(null);
    view2131624263 = null;
    view2131624265.setOnClickListener(null);
    view2131624265 = null;

    // Cleared last, so the guard above rejects any later call.
    this.target = null;
  }
}
