/*
 * Single-layout adapter base that starts with no data. It takes its row layout from getLayoutRes,
 * overriding whatever layout id the base class passes when each view holder is created.
 */
package com.obmevo.hc.driver.base;

import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 单类型适配器基类
 */
public abstract class BaseSingleAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {


    /**
     * It will have an initial empty list of data.
     *
     */
    public BaseSingleAdapter() {
        super(null);
    }

    @Override protected BaseViewHolder createBaseViewHolder(ViewGroup parent, int layoutResId) {
        return super.createBaseViewHolder(parent, getLayoutRes());
    }

    protected abstract int getLayoutRes();


}
