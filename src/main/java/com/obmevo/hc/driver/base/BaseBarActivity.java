/*
 * Base for screens with a shared toolbar. It supplies activity_common as the layout, binds the
 * back button and title, and routes back clicks through an overridable _backClick that defaults to
 * Fragmentation's back handling.
 */
package com.obmevo.hc.driver.base;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obmevo.hc.driver.R;

public abstract class BaseBarActivity extends BaseActivity {
    @BindView(R.id.tb_back) protected ImageView tbBack;
    @BindView(R.id.tb_title) protected TextView tbTitle;

    @Override protected int _getLayoutRes() {
        return R.layout.activity_common;
    }

    @OnClick(R.id.tb_back) public void onClick() {
        _backClick();
    }

    protected void _backClick(){
        onBackPressedSupport();
    }

    public void setTbTitle(String title) {
        tbTitle.setText(title);
    }
}
