/*
 * Chooses the fragment that fills the container from the launching intent. State -1 or 2 together
 * with a "base_load_bean" parcel shows OrderProgressFragment in that mode. State 1 together with
 * an "order_id" shows OrderDetailFragment. Any other combination loads nothing.
 */
package com.obmevo.hc.driver.activity;

import android.content.Intent;
import android.view.View;

import com.obmevo.hc.driver.R;
import com.obmevo.hc.driver.base.BaseBarActivity;
import com.obmevo.hc.driver.model.bean.response.BaseLoadBean;
import com.obmevo.hc.driver.view.OrderDetailFragment;
import com.obmevo.hc.driver.view.OrderProgressFragment;

public class OrderDetailActivity extends BaseBarActivity {

    @Override
    protected void _init() {

        // -2 is used when the intent gives no state and matches no branch, which leaves the
        // container empty.
        int state = -2;
        String order_id = null;

        Intent intent = getIntent();

        if (intent != null) {
            order_id = intent.getStringExtra("order_id");
            state = intent.getIntExtra("state", -2);
        }

        BaseLoadBean loadBean = intent.getParcelableExtra("base_load_bean");
        if (state == -1 && loadBean != null) {
            loadRootFragment(R.id.container, OrderProgressFragment.newInstance(loadBean, -1));
        }
        if (state == 2 && loadBean != null) {
            loadRootFragment(R.id.container, OrderProgressFragment.newInstance(loadBean, 2));
        }
        if (state == 1 && order_id != null) {
            // 普通单详情
            loadRootFragment(R.id.container, OrderDetailFragment.newInstance(order_id));
        }
    }

    /**
     * Lets the hosted fragments show or hide the toolbar back button.
     */
    public void hideBack(boolean isHide) {
        if (isHide) {
            tbBack.setVisibility(View.GONE);
        } else {
            tbBack.setVisibility(View.VISIBLE);
        }
    }
}
