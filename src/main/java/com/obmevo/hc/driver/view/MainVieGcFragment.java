/*
 * Shows one page at a time of a server list, requested with type "square", in a RecyclerView with
 * pull-to-refresh and load-more. A refresh clears the rows, resets pageIndex to 1 and loads page
 * 1. It runs when the fragment becomes visible with a network, or when the user pulls. Load-more
 * requests the current pageIndex. checkRefresh and checkMore advance pageIndex after each
 * successful page and use page_pages to decide whether more pages remain. Tapping a row opens
 * VieDetailActivity for a result. On RESULT_OK the tapped row is removed, and MainActivity is
 * asked to transform(0).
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

public class MainVieGcFragment extends BaseFragment {
    /**
     * Next page number to request: _refresh sets it to 1, and each successful response adds one,
     * so after page 1 loads it holds 2 for the first load-more.
     */
    private int pageIndex;
    private MainVieAdapter adapter;
    private String type = "square";
    private String lastType = "square";
    /**
     * Adapter position of the most recently tapped row, read back in onActivityResult to know
     * which row to remove; only the last tap is remembered.
     */
    private int itemPosition;
    @BindView(R.id.rvgc)
    RecyclerView rv;

    @BindView(R.id.pull_to_refreshgc)
    PullToRefreshView pullToRefresh;

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Reloads from page 1 every time the fragment becomes visible, but only with a network;
        // without one the rows already shown stay as they are.
        if (NetUtil.hasNetWork(_mActivity)) {
            _refresh();
        }
    }

    @Override
    protected void _init() {
        rv.setHasFixedSize(true);
        rv.setLayoutManager(new LinearLayoutManager(_mActivity, LinearLayoutManager.VERTICAL, false));
        // The adapter starts with no data; rows arrive through setNewData once page 1 succeeds.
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
        // Passes the tapped row's id as "order_id" and uses request code 1, which onActivityResult
        // matches before acting.
        rv.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                itemPosition = position;
                // Uses the fragment's adapter field explicitly because the listener's own
                // parameter is also named adapter.
                String order_id = MainVieGcFragment.this.adapter.getItem(position).get_id();
                Intent intent = new Intent(_mActivity, VieDetailActivity.class);
                intent.putExtra("order_id", order_id);
                startActivityForResult(intent, 1);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            adapter.remove(itemPosition);
            // The empty view is inflated only if none is installed yet, so removing the last row
            // twice does not stack placeholders.
            if (adapter.getData().size() == 0 && adapter.getEmptyViewCount() == 0) {
                View emptyView = LayoutInflater.from(_mActivity).inflate(R.layout.empty, (ViewGroup) rv.getParent(), false);
                adapter.setEmptyView(emptyView);
            }
            ((MainActivity) _mActivity).transform(0);
        }
    }

    @Override
    public void _refresh() {
        // Old rows are cleared, and the empty view's FrameLayout is emptied, so neither stale rows
        // nor the placeholder show while page 1 is loading.
        if (adapter.getData().size() > 0) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }
        if (adapter.getEmptyViewCount() != 0) {
            ((FrameLayout) adapter.getEmptyView()).removeAllViews();
        }
        lastType = type;
        pageIndex = 1;
        vieList(pageIndex, new WeddingCarSubscriber<BsList<ArrayList<VieBean>>>(_mActivity, true) {
            @Override
            protected void _succeed(BsList<ArrayList<VieBean>> bsList) {
                adapter.setNewData(bsList.list);
                checkRefresh(bsList);
            }

            @Override
            public void onError(Throwable e) {
                // The success path stops the spinner in checkRefresh, so the error path must stop
                // it here or it keeps spinning.
                pullToRefresh.setRefreshing(false);
                super.onError(e);
            }
        });
    }

    private void more() {
        vieList(pageIndex, new WeddingCarSubscriber<BsList<ArrayList<VieBean>>>(_mActivity, true) {
            @Override
            protected void _succeed(BsList<ArrayList<VieBean>> bsList) {
                // A null list is skipped, but checkMore still runs so the loading state ends and
                // pageIndex still advances.
                if (bsList.list != null) {
                    adapter.addData(bsList.list);
                }
                checkMore(bsList);
            }

            @Override
            public void onError(Throwable e) {
                // A failed page is reported so the adapter leaves its loading state.
                adapter.loadMoreFail();
                super.onError(e);
            }
        });
    }

    /**
     * Called only after page 1 succeeds. Load-more stays enabled while pageIndex is below
     * page_pages; with page_pages 3, pageIndex 1 enables it and pageIndex then becomes 2.
     */
    private void checkRefresh(BsList bsList) {
        pullToRefresh.setRefreshing(false);
        if (adapter.getData().size() == 0 && adapter.getEmptyViewCount() == 0) {
            View emptyView = LayoutInflater.from(_mActivity).inflate(R.layout.empty, (ViewGroup) rv.getParent(), false);
            adapter.setEmptyView(emptyView);
        }
        if (pageIndex >= bsList.page_pages) {
            adapter.setEnableLoadMore(false);
        } else {
            adapter.setEnableLoadMore(true);
        }
        pageIndex++;
    }

    /**
     * Touches the adapter only while it reports loading. With page_pages 3, pageIndex 3 calls
     * loadMoreEnd, while pageIndex 2 calls loadMoreComplete; pageIndex then rises by one either
     * way.
     */
    private void checkMore(BsList bsList) {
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
        return R.layout.fragment_main_viegc;
    }

    /**
     * Builds the request from PostUtil's base map plus the given page and the type field. The
     * response goes through handListIo, and the caller's subscriber receives the parsed BsList.
     */
    private void vieList(final int page, WeddingCarSubscriber<BsList<ArrayList<VieBean>>> subscriber) {
        HashMap<String, Object> map = PostUtil.getBaseMap();
        map.put("page", page);
        map.put("type", type);
        App.getServerApi().vieList(map)
                .compose(RxResponse.<ArrayList<VieBean>>handListIo())
                .subscribe(subscriber);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
