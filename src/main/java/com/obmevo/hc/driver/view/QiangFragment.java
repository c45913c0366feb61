/*
 * Hosts three child fragments in a pager that is switched by three tab views and by a broadcast,
 * and shows an order summary line fetched from the server. _init builds the pages, the adapter and
 * the tab listeners, selects page 0 and registers the receiver that _destroy unregisters, so these
 * two must stay paired. select keeps the pager position and the three indicator views in step. The
 * summary is requested each time the fragment becomes visible and on _refresh, which also
 * refreshes the page being shown.
 */
package com.obmevo.hc.driver.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.obmevo.hc.driver.App;
import com.obmevo.hc.driver.R;
import com.obmevo.hc.driver.base.BaseFragment;
import com.obmevo.hc.driver.base.ViewPagerWithoutScroll;
import com.obmevo.hc.driver.base.rx.RxResponse;
import com.obmevo.hc.driver.base.rx.WeddingCarSubscriber;
import com.obmevo.hc.driver.model.bean.response.OrderBriefBean;
import com.obmevo.hc.driver.util.PostUtil;

/**
 * 抢单 页面: 订单概况(金额合计) 及 行程 / 我的抢单 / 抢单广场 三页,
 * mline1..3 是三个标签下的选中线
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
    /**
     * select makes exactly one of the three visible and sets the others to INVISIBLE, so they keep
     * their layout space.
     */
    @BindView(R.id.tv_money_vie)
    TextView mline1;
    @BindView(R.id.tv_sum)
    TextView mline2;
    @BindView(R.id.tv_sum1)
    TextView mline3;

    /**
     * The index matches both the pager position and the tab order: 0 for llxc, 1 for llqd, 2 for
     * llgc.
     */
    private BaseFragment[] pages;

    /**
     * Any broadcast with action main_xc_one sends the pager back to the first page; it is
     * registered on the activity, so it outlives the fragment's view until _destroy.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            select(0);
        }
    };

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_qiang;
    }

    @Override
    protected void _init() {
        // The adapter's getItem returns these same instances, so pages[i] is the fragment shown at
        // position i.
        pages = new BaseFragment[]{new MainOrderFragment(), new MainVieFragment(), new MainVieGcFragment()};
        // With three pages, a limit of 2 on each side keeps every page attached whichever one is
        // shown.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
        View.OnClickListener tabs = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any view other than llxc and llqd maps to 2, which covers llgc.
                select(v == llxc ? 0 : v == llqd ? 1 : 2);
            }
        };
        llxc.setOnClickListener(tabs);
        llqd.setOnClickListener(tabs);
        llgc.setOnClickListener(tabs);
        // Called here so the indicators match the pager from the start.
        select(0);

        _mActivity.registerReceiver(receiver, new IntentFilter("main_xc_one"));
    }

    private void select(int index) {
        // Passing false switches pages without the smooth-scroll animation.
        viewPager.setCurrentItem(index, false);
        mline1.setVisibility(index == 0 ? View.VISIBLE : View.INVISIBLE);
        mline2.setVisibility(index == 1 ? View.VISIBLE : View.INVISIBLE);
        mline3.setVisibility(index == 2 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        ordBrief();
    }

    /**
     * 刷新订单概况及当前页
     */
    @Override
    public void _refresh() {
        ordBrief();
        // Only the page currently shown is refreshed; with the second tab selected,
        // pages[1]._refresh runs.
        pages[viewPager.getCurrentItem()]._refresh();
    }

    /**
     * 订单概况
     */
    private void ordBrief() {
        App.getServerApi().ordBrief(PostUtil.getBaseMap())
                .compose(RxResponse.<OrderBriefBean>handResultIo())
                .subscribe(new WeddingCarSubscriber<OrderBriefBean>(_mActivity) {
                    @Override
                    protected void _succeed(OrderBriefBean brief) {
                        // The response can arrive late, so the update is skipped when the label
                        // field is null.
                        if (brief != null && tv_money_total != null) {
                            // For example, money_all 1234.5, money_ins 1000 and order_num 3 give
                            // "总金额 ¥1234.50  已入账 ¥1000.00  共3单".
                            tv_money_total.setText(String.format("总金额 ¥%.2f  已入账 ¥%.2f  共%d单",
                                    brief.getMoney_all(), brief.getMoney_ins(), brief.getOrder_num()));
                        }
                    }
                });
    }

    @Override
    protected void _destroy() {
        // Unregistering a receiver that was never registered throws an IllegalArgumentException,
        // so this relies on _init having run.
        _mActivity.unregisterReceiver(receiver);
    }
}
