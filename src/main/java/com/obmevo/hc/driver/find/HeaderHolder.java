/*
 * Holder for a section header that caches the title and open text views from the item view at
 * creation, for later binding.
 */
package com.obmevo.hc.driver.find;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obmevo.hc.driver.R;

/**
 * 分组头部,布局 hotel_title_item
 */
public class HeaderHolder extends RecyclerView.ViewHolder {

    public TextView titleView;
    public TextView openView;

    public HeaderHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.tv_title);
        openView = itemView.findViewById(R.id.tv_open);
    }
}
