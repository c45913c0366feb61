/*
 * Shows a paged list of VieBean items requested from vieList with type "my". _refresh clears the
 * adapter and loads page 1, while more loads the page held in pageIndex. After each success,
 * checkRefresh or checkMore compares pageIndex with the server's page_pages to enable or end
 * load-more, then advances pageIndex so it names the next page to fetch. Tapping an item opens
 * VieDetailActivity for a result; RESULT_OK removes that row, shows an empty view if the list is
 * now empty, and calls MainActivity.transform(0).
 */
package com.obmevo.hc.driver.view;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.obmevo.hc.driver.App;
import com.obmevo.hc.driver.R;
import com.obmevo.hc.driver.activity.MainActivity;
import com.obmevo.hc.driver.activity.VieDetailActivity;
import com.obmevo.hc.driver.adapter.MainVieAdapter;
import com.obmevo.hc.driver.base.BaseFragment;
import com.obmevo.hc.driver.base.BsList;
import com.obmevo.hc.driver.base.rx.RxResponse;
import com.obmevo.hc.driver.base.rx.WeddingCarSubscriber;
import com.obmevo.hc.driver.model.bean.response.VieBean;
import com.obmevo.hc.driver.util.NetUtil;
import com.obmevo.hc.driver.util.PostUtil;
import com.yalantis.phoenix.PullToRefreshView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 摇一摇页面
 */
public class MainVieFragment extends BaseFragment {

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.pull_to_refresh)
    PullToRefreshView pullToRefresh;

    private MainVieAdapter adapter;

    /**
     * Sent as the "type" parameter in every list request.
     */
    private String type = "my";
    /**
     * Takes the value of type at each refresh.
     */
    private String lastType = "my";

    /**
     * Next page to request. With page_pages 3: refresh loads 1 and load-more stays on, giving 2;
     * more loads 2, giving 3; more loads 3, and 3>=3 ends load-more, giving 4.
     */
    private int pageIndex;//页面加载完成 做判断

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        if (NetUtil.hasNetWork(_mActivity))
            _refresh();
    }

    @Override
    protected void _init() {
        rv.setHasFixedSize(true);
        rv.setLayoutManager(new LinearLayoutManager(_mActivity, LinearLayoutManager.VERTICAL, false));

        // Starts with no data; rows arrive through setNewData in _refresh.
        adapter = new MainVieAdapter(null);
        rv.setAdapter(adapter);

        pullToRefresh.setOnRefreshListener(new PullToRefreshView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                _refresh();
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                more();
            }
        });

        //item点击事件
        rv.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Remembered so onActivityResult can remove this row when the detail screen
                // returns RESULT_OK for request code 1.
                itemPosition = position;

                String id = adapter.getItem(position).get_id();
                Intent intent = new Intent(_mActivity, VieDetailActivity.class);
                intent.putExtra("order_id",id);
                startActivityForResult(intent, 1);
            }
        });
    }

    private int itemPosition;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            adapter.remove(itemPosition);
            // The empty view is added only once, guarded by getEmptyViewCount.
            if (adapter.getData().size() == 0 && adapter.getEmptyViewCount() == 0) {
                View emptyView = LayoutInflater.from(_mActivity).inflate(R.layout.empty, (ViewGroup) rv.getParent(), false);
                adapter.setEmptyView(emptyView);
            }

            ((MainActivity) _mActivity).transform(0);
        }
    }

    /**
     * 摇一摇页面刷新
     * _refresh
     */
    @Override
    public void _refresh() {
        //先清空原先的数据
        if (adapter.getData().size() > 0) {
            // The adapter's list is cleared directly and then notified, so old rows disappear
            // before the new page 1 arrives.
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }
        //清空
        if (adapter.getEmptyViewCount() != 0)
            ((FrameLayout) adapter.getEmptyView()).removeAllViews();

        lastType = type;
        // Refresh always restarts at page 1; checkRefresh then advances pageIndex to 2.
        pageIndex = 1;
        vieList(pageIndex, new WeddingCarSubscriber<BsList<ArrayList<VieBean>>>(_mActivity, true) {
            @Override
            protected void _succeed(BsList<ArrayList<VieBean>> bsList) {
                // Replaces all rows with page 1.
                adapter.setNewData(bsList.list);
                checkRefresh(bsList);
            }

            @Override
            public void onError(Throwable e) {
                // Stops the pull spinner on error, because checkRefresh, which normally stops it,
                // runs only on success.
                pullToRefresh.setRefreshing(false);
                super.onError(e);
            }
        });
    }

    /**
     * 摇一摇页面更多
     * more
     */
    private void more() {
        vieList(pageIndex, new WeddingCarSubscriber<BsList<ArrayList<VieBean>>>(_mActivity, true) {
            @Override
            protected void _succeed(BsList<ArrayList<VieBean>> bsList) {
                // A null list adds nothing, but checkMore still advances pageIndex.
                if (bsList.list != null)
                    adapter.addData(bsList.list);
                checkMore(bsList);
            }

            @Override
            public void onError(Throwable e) {
                // Marks load-more as failed so the adapter can offer a retry. pageIndex is not
                // advanced, so the same page is requested again.
                adapter.loadMoreFail();
                super.onError(e);
            }
        });
    }

    /**
     * 摇一摇页面刷新
     * checkRefresh
     * adapter,getData,getEmptyViewCount 为0时
     */
    private void checkRefresh(BsList bsList) {
        pullToRefresh.setRefreshing(false);
        if (adapter.getData().size() == 0 && adapter.getEmptyViewCount() == 0) {
            View emptyView = LayoutInflater.from(_mActivity).inflate(R.layout.empty, (ViewGroup) rv.getParent(), false);
            adapter.setEmptyView(emptyView);
        }

        // On the last page, load-more is turned off; otherwise scrolling to the end calls more.
        if (pageIndex >= bsList.page_pages) {
            adapter.setEnableLoadMore(false);
        } else {
            adapter.setEnableLoadMore(true);
        }
        pageIndex++;
    }

    /**
     * 摇一摇页面判定
     * checkMore
     * 判断是更多页面 index++
     */
    private void checkMore(BsList bsList) {
        // The load-more state is updated only while the adapter reports it is loading.
        if (adapter.isLoading()) {
            if (pageIndex >= bsList.page_pages) {
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreComplete();
            }
        }
        pageIndex++;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_main_vie;
    }

    /**
     * 摇一摇 页面车摇资源
     */
    private void vieList(int page, WeddingCarSubscriber<BsList<ArrayList<VieBean>>> subscriber) {

        HashMap<String, Object> map = PostUtil.getBaseMap();
        map.put("page", page);
        map.put("type", type);

        // handListIo turns the reply into the BsList carrying list and page_pages, which the check
        // methods read.
        App.getServerApi().vieList(map)
                .compose(RxResponse.<ArrayList<VieBean>>handListIo())
                .subscribe(subscriber);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


}
