/*
 * Binds strings into item_card_choose rows. Unlike the plain card list, each row shows the same
 * string in both its title and its description views.
 */
package com.obmevo.hc.driver.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.obmevo.hc.driver.R;

import java.util.List;

public class CardChooseAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public CardChooseAdapter(List<String> data) {
        super(R.layout.item_card_choose, data);
    }

    @Override protected void convert(BaseViewHolder holder, String s) {
        SimpleDraweeView fiv=holder.getView(R.id.fiv_title);
        // setText returns the holder, so both calls chain onto the same row.
        holder.setText(R.id.tv_title, s)
                .setText(R.id.tv_describe, s);
    }
}
