/*
 * Hosts the account flow: it inflates activity_account2 and puts a LoginFragment in its container
 * as the root fragment.
 */
package com.obmevo.hc.driver.activity;

import com.obmevo.hc.driver.R;
import com.obmevo.hc.driver.base.BaseActivity;
import com.obmevo.hc.driver.view.LoginFragment;

/**
 * 账户主界面,以LoginFragment为根
 */
public class AccountActivity extends BaseActivity {

    @Override
    protected int _getLayoutRes() {
        return R.layout.activity_account2;
    }

    @Override
    protected void _init() {
        loadRootFragment(R.id.container, new LoginFragment());
    }

}
