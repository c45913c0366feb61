/*
 * Connects NewFindFragment's fields and its findRlClick handler to the views of its layout. The
 * constructor looks up each view by id, casts it into the matching field, and, for the five
 * clickable ones, keeps a reference and installs a click listener. unbind reverses this by nulling
 * the fields, removing each stored listener and clearing the target. After that, a further unbind
 * throws IllegalStateException.
 */
package com.obmevo.hc.driver.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obmevo.hc.driver.R;

public class NewFindFragment_ViewBinding<T extends NewFindFragment> implements Unbinder {
  protected T target;

  /**
   * These references exist only so unbind can remove the click listeners it installed; the
   * fragment never sees them.
   */
  private View findRl1View;
  private View findRl2View;
  private View findRl3View;
  private View findRl4View;
  private View findOpenVipView;

  @UiThread
  public NewFindFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.commonTitleName = Utils.findRequiredViewAsType(source, R.id.common_title_name, "field 'commonTitleName'", TextView.class);
    View view;
    // findRequiredView and castView are separate steps here because the same view is needed both
    // for the field and for the listener. The message names the field and the method so a missing
    // id reports both.
    view = Utils.findRequiredView(source, R.id.find_rl_1, "field 'findRl1' and method 'findRlClick'");
    target.findRl1 = Utils.castView(view, R.id.find_rl_1, "field 'findRl1'", RelativeLayout.class);
    findRl1View = view;
    // Butter Knife's DebouncingOnClickListener drops a click that arrives while another is still
    // being handled. It passes the clicked view on, so findRlClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.findRlClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.find_rl_2, "field 'findRl2' and method 'findRlClick'");
    target.findRl2 = Utils.castView(view, R.id.find_rl_2, "field 'findRl2'", RelativeLayout.class);
    findRl2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.findRlClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.find_rl_3, "field 'findRl3' and method 'findRlClick'");
    target.findRl3 = Utils.castView(view, R.id.find_rl_3, "field 'findRl3'", RelativeLayout.class);
    findRl3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.findRlClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.find_rl_4, "field 'findRl4' and method 'findRlClick'");
    target.findRl4 = Utils.castView(view, R.id.find_rl_4, "field 'findRl4'", RelativeLayout.class);
    findRl4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.findRlClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.find_openVip, "field 'findOpenVip' and method 'findRlClick'");
    target.findOpenVip = Utils.castView(view, R.id.find_openVip, "field 'findOpenVip'", ImageView.class);
    findOpenVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.findRlClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Cleared on the first unbind, so this check makes a repeated unbind fail loudly instead of
    // acting on null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commonTitleName = null;
    target.findRl1 = null;
    target.findRl2 = null;
    target.findRl3 = null;
    target.findRl4 = null;
    target.findOpenVip = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the fragment after unbinding.
    findRl1View.setOnClickListener(null);
    findRl1View = null;
    findRl2View.setOnClickListener(null);
    findRl2View = null;
    findRl3View.setOnClickListener(null);
    findRl3View = null;
    findRl4View.setOnClickListener(null);
    findRl4View = null;
    findOpenVipView.setOnClickListener(null);
    findOpenVipView = null;

    this.target = null;
  }
}
