package com.obmevo.hc.driver.view;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.obmevo.hc.driver.R;
import com.obmevo.hc.driver.base.BaseFragment;
import com.obmevo.hc.driver.base.ViewPagerWithoutScroll;

/**
 * 抢单 页面(行程 / 我的抢单 / 抢单广场)
 */
public class QiangFragment extends BaseFragment {
    @BindView(R.id.tv_money_total)
    TextView tv_money_total;
    @BindView(R.id.ll_xc)
    LinearLayout llxc;
    @BindView(R.id.ll_qd)
    LinearLayout llqd;
    @BindView(R.id.ll_gc)
    LinearLayout llgc;
    @BindView(R.id.vp_qiang)
    ViewPagerWithoutScroll viewPager;
    @BindView(R.id.tv_money_vie)
    TextView mline1;
    @BindView(R.id.tv_sum)
    TextView mline2;
    @BindView(R.id.tv_sum1)
    TextView mline3;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_qiang;
    }

    @Override
    protected void _init() {
    }
}
