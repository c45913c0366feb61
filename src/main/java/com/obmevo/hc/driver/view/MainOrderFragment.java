/*
 * Shows the driver's orders in a list that a MainOrderPresenter fills, loads more pages on request
 * and opens OrderDetailActivity for a tapped order. _init creates and attaches the presenter, so
 * load-more, _refresh and onSupportVisible all depend on _init having run first; _destroy detaches
 * it. The list is reloaded through the presenter each time the fragment becomes visible.
 */
package com.obmevo.hc.driver.view;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.obmevo.hc.driver.R;
import com.obmevo.hc.driver.activity.OrderDetailActivity;
import com.obmevo.hc.driver.adapter.MainOrderAdapter;
import com.obmevo.hc.driver.base.BaseListFragment;
import com.obmevo.hc.driver.model.bean.response.OrderBean;
import com.obmevo.hc.driver.presenter.MainOrderPresenter;

/**
 * 行程页: 司机的订单列表,点击进入订单详情
 */
public class MainOrderFragment extends BaseListFragment<MainOrderAdapter> {
    private MainOrderPresenter presenter;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_main_order;
    }

    @Override
    protected BaseQuickAdapter _createAdapter() {
        // The adapter starts with no data; the rows arrive later through the presenter.
        return new MainOrderAdapter(null);
    }

    @Override
    protected void _init() {
        super._init();
        // Must be created before the listeners below can fire, since both the load-more and
        // refresh paths call into it.
        presenter = new MainOrderPresenter(_mActivity);
        presenter._attach(this);

        rv.setLayoutManager(new LinearLayoutManager(_mActivity, LinearLayoutManager.VERTICAL, false));
        rv.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                presenter._loadMore();
            }
        });
        // The listener works out the tapped row from the touch and passes its position; that
        // position indexes the adapter's data to get the OrderBean.
        rv.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                OrderBean order = (OrderBean) adapter.getItem(position);
                Intent intent = new Intent(_mActivity, OrderDetailActivity.class);
                intent.putExtra("state", 1);
                intent.putExtra("order_id", order.get_id());
                jump(intent);
            }
        });
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Runs every time the fragment is shown again, not only the first time.
        _refresh();
    }

    @Override
    public void _refresh() {
        presenter._refresh();
    }

    @Override
    protected void _destroy() {
        presenter._detach();
    }
}
