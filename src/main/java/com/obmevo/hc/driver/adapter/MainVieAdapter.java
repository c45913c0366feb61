/*
 * Shows VieBean entries in item_vie rows with the contact name, mileage, start location, date and
 * total price, and loads the product image into the avatar view via FrescoUtil.
 */
package com.obmevo.hc.driver.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.obmevo.hc.driver.R;
import com.obmevo.hc.driver.model.bean.response.VieBean;
import com.obmevo.hc.driver.util.FrescoUtil;

import java.util.ArrayList;

public class MainVieAdapter extends BaseQuickAdapter<VieBean, BaseViewHolder> {

    public MainVieAdapter(ArrayList<VieBean> data) {
        super(R.layout.item_vie, data);
    }

    @Override protected void convert(BaseViewHolder holder, VieBean vie) {
        // Each label is built by string concatenation, so a price total of 800 is shown as "价格:¥
        // 800".
        holder
                .setText(R.id.tv_name, vie.getTelephone_name())
                .setText(R.id.tv_mileage, "预估里程: " + vie.getLine_mile() + " km")
                .setText(R.id.tv_location, vie.getBegin_line_name())
                .setText(R.id.tv_date, vie.getWedding_date())
                .setText(R.id.tv_price, "价格:¥ " + vie.getPrice_total());

        SimpleDraweeView fivAvatar=holder.getView(R.id.fiv_avatar);
        FrescoUtil.display(fivAvatar, vie.getProduct_img());
    }
}
