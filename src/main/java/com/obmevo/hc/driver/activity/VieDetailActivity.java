/*
 * Shows VieDetailFragment for the "order_id" passed in the launching intent; without an id the
 * container stays empty.
 */
package com.obmevo.hc.driver.activity;

import android.content.Intent;

import com.obmevo.hc.driver.R;
import com.obmevo.hc.driver.base.BaseBarActivity;
import com.obmevo.hc.driver.view.VieDetailFragment;

public class VieDetailActivity extends BaseBarActivity {

    @Override
    protected void _init() {
        Intent intent = getIntent();

        String order_id = null;

        if (intent != null) {
            order_id = getIntent().getStringExtra("order_id");
        }

        if (order_id != null) {
            loadRootFragment(R.id.container, VieDetailFragment.newInstance(order_id));
        }


    }
}
