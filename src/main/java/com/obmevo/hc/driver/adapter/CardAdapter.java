/*
 * Binds a list of plain strings into item_card rows, writing each string into the title text view
 * of its row.
 */
package com.obmevo.hc.driver.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.obmevo.hc.driver.R;

import java.util.List;

public class CardAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public CardAdapter(List<String> data) {
        super(R.layout.item_card, data);
    }

    @Override protected void convert(BaseViewHolder holder, String s) {
        SimpleDraweeView fiv=holder.getView(R.id.fiv_title);
        holder.setText(R.id.tv_title, s);
    }
}
