/*
 * RecyclerView adapter base that holds a data list and an inflater, forwards holder creation and
 * binding to the abstract onCreateViewHoldeHolder and bindViewHodler, and stores an item click
 * listener for subclasses to call.
 */
package com.obmevo.hc.driver.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView适配器基类
 */
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<BaseRecyclerViewHolder> {
    protected List<T> mDatas;
    protected LayoutInflater mInflater;
    protected OnItemClickListener<T> mOnItemClickListener;

    public BaseRecyclerViewAdapter(Context context, List<T> mDatas) {
        this.mDatas = mDatas;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateViewHoldeHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        bindViewHodler(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so an adapter built or set with null shows nothing
        // instead of throwing.
        return mDatas == null ? 0 : mDatas.size();
    }

    protected abstract BaseRecyclerViewHolder onCreateViewHoldeHolder(ViewGroup parent, int viewType);

    protected abstract void bindViewHodler(BaseRecyclerViewHolder holder, int position);

    public List<T> getDatas() {
        // The stored list itself is returned, so changes made through it show only after a notify
        // call.
        return mDatas;
    }

    /**
     * 设置数据并刷新列表
     */
    public void setDatas(List<T> datas) {
        this.mDatas = datas;
        // notifyDataSetChanged redraws every row, since no per-item change is known.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener<T> {
        void onItemClick(View view, int position, T mode);

        void onItemLongClick(View view, int position, T mode);
    }
}
