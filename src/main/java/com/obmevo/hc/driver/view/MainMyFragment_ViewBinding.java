package com.obmevo.hc.driver.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obmevo.hc.driver.R;

/**
 * Assigns the "My" page's header views and menu grid. The fragment sets its own click listeners,
 * so no listener is bound here.
 */
public class MainMyFragment_ViewBinding<T extends MainMyFragment> implements Unbinder {
    protected T target;

    @UiThread
    public MainMyFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.fivAvatar = Utils.findRequiredViewAsType(source, R.id.fiv_avatar, "field 'fivAvatar'", SimpleDraweeView.class);
        target.openvip = Utils.findRequiredViewAsType(source, R.id.sy_img, "field 'openvip'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        // The phone number is shown in the view with id tv_date.
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvPhone'", TextView.class);
        target.xrv_myitemlist = Utils.findRequiredViewAsType(source, R.id.xrv_myitemlist, "field 'xrv_myitemlist'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.fivAvatar = null;
        target.openvip = null;
        target.tvName = null;
        target.tvPhone = null;
        target.xrv_myitemlist = null;

        this.target = null;
    }
}
