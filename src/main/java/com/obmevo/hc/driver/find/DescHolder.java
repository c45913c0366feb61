/*
 * Holder for one grid tile that looks up its text, icon and corner-badge views once at creation,
 * so binding code writes to the public fields without searching the view tree.
 */
package com.obmevo.hc.driver.find;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obmevo.hc.driver.R;

/**
 * 分组条目,布局 hotel_desc_item:图标、标题和右上角的角标
 */
public class DescHolder extends RecyclerView.ViewHolder {

    public TextView descView;
    public ImageView ivDesc;
    /**
     * 角标容器
     */
    public RelativeLayout rl;
    /**
     * 角标文字
     */
    public TextView tvtitleName;

    public DescHolder(View itemView) {
        super(itemView);
        // findViewById yields null for an id the layout lacks.
        descView = itemView.findViewById(R.id.tv_desc);
        ivDesc = itemView.findViewById(R.id.iv_desc);
        rl = itemView.findViewById(R.id.rl_corner);
        tvtitleName = itemView.findViewById(R.id.tv_title_name);
    }
}
