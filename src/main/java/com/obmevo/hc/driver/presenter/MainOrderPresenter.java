/*
 * Paged order-list presenter: _refresh requests page 1 and replaces the view's list, and _loadMore
 * requests the next page and appends it. Both go through orderList, which sends the current page
 * field together with PostUtil's base map. The page count from the last refresh limits loading.
 */
package com.obmevo.hc.driver.presenter;

import android.app.Activity;

import com.obmevo.hc.driver.App;
import com.obmevo.hc.driver.base.BsList;
import com.obmevo.hc.driver.base.mvp.BasePresenter;
import com.obmevo.hc.driver.base.rx.RxResponse;
import com.obmevo.hc.driver.base.rx.WeddingCarSubscriber;
import com.obmevo.hc.driver.contract.BaseListContract;
import com.obmevo.hc.driver.model.bean.response.OrderBean;
import com.obmevo.hc.driver.util.PostUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 行程列表(我的订单): 第1页刷新,之后逐页加载到 page_pages 为止
 */
public class MainOrderPresenter extends BasePresenter<BaseListContract.ListView> implements BaseListContract.ListPresenter {
    private final Activity activity;
    private int page;
    private int pages;

    public MainOrderPresenter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void _refresh() {
        // Set before orderList runs, because it reads the field when building the request.
        page = 1;
        orderList(new WeddingCarSubscriber<BsList<ArrayList<OrderBean>>>(activity) {
            @Override
            protected void _succeed(BsList<ArrayList<OrderBean>> bsList) {
                // Stored before the view check so the paging limit stays correct even after the
                // view has detached.
                pages = bsList.page_pages;
                if (view == null) {
                    return;
                }
                view._setNewData(bsList.list);
                if (bsList.list == null || bsList.list.isEmpty()) {
                    view._showEmpty();
                }
            }
        });
    }

    @Override
    public void _loadMore() {
        // pages is 0 until a refresh succeeds, so loading more does nothing before then; with
        // pages 3 it loads pages 2 and 3 and then stops.
        if (page >= pages) {
            return;
        }
        page++;
        orderList(new WeddingCarSubscriber<BsList<ArrayList<OrderBean>>>(activity) {
            @Override
            protected void _succeed(BsList<ArrayList<OrderBean>> bsList) {
                if (view != null) {
                    view._addNewData(bsList.list);
                }
            }
        });
    }

    private void orderList(WeddingCarSubscriber<BsList<ArrayList<OrderBean>>> subscriber) {
        HashMap<String, Object> map = PostUtil.getBaseMap();
        map.put("page", page);
        App.getServerApi().orderList(map)
                .compose(RxResponse.<ArrayList<OrderBean>>handListIo())
                .subscribe(subscriber);
    }
}
