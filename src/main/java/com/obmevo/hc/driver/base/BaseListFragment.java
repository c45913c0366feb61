/*
 * Base list fragment that implements the list view contract by feeding data into a
 * BaseQuickAdapter that the subclass creates in _init. Null new data is ignored. More data is
 * appended only when it is non-empty, and appending also ends the current load-more state.
 */
package com.obmevo.hc.driver.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obmevo.hc.driver.R;
import com.obmevo.hc.driver.contract.BaseListContract;

import java.util.ArrayList;

/**
 * 功能描述:列表fragment基类
 */

public abstract class BaseListFragment<A extends BaseQuickAdapter> extends BaseFragment implements BaseListContract.ListView {
    @BindView(R.id.rv)         protected RecyclerView rv;

    protected BaseQuickAdapter adapter;

    @Override protected void _init() {
        adapter=_createAdapter();
    }


    @Override
    public void _setNewData(ArrayList dataNew) {
        if (dataNew != null) {
            // Replaces the whole list, so an empty but non-null list clears it.
            adapter.setNewData(dataNew);
        }
    }

    @Override
    public void _addNewData(ArrayList dataMore) {
        if (dataMore != null &&dataMore.size()>0) {
            adapter.addData(dataMore);
            adapter.loadMoreComplete();
        }
    }

    protected abstract BaseQuickAdapter _createAdapter();

    @Override public void _showEmpty(){
        View emptyView= LayoutInflater.from(_mActivity)
                .inflate(R.layout.empty, (ViewGroup)rv.getParent(),false);
        adapter.setEmptyView(emptyView);
    }

}
