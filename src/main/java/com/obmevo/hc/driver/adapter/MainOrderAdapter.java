/*
 * Shows OrderBean entries as order rows. convert fills in the date, the contact name, the
 * estimated mileage, the start location and a completion mark, then loads the product image
 * through FrescoUtil. The row layout is not passed to the constructor; createBaseViewHolder
 * supplies it instead, so every row inflates item_order.
 */
package com.obmevo.hc.driver.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.obmevo.hc.driver.R;
import com.obmevo.hc.driver.model.bean.response.CarBean;
import com.obmevo.hc.driver.model.bean.response.OrderBean;
import com.obmevo.hc.driver.util.FrescoUtil;

import java.util.List;

public class MainOrderAdapter extends BaseQuickAdapter<OrderBean, BaseViewHolder> {

    public MainOrderAdapter(List<OrderBean> data) {
        super(data);
    }

    @Override protected void convert(BaseViewHolder holder, OrderBean order) {
        // The completion mark is visible only when getIs_finish() returns exactly 1; any other
        // value hides it. Mileage becomes a labelled string, so a value of 12.5 is shown as "预估里程:
        // 12.5 km".
        holder.setText(R.id.tv_date, order.getWedding_date())
                .setText(R.id.tv_name, order.getTelephone_name())
                .setText(R.id.tv_mileage, "预估里程: " + order.getLine_mile() + " km")
                .setText(R.id.tv_location, order.getBegin_line_name())
                .setVisible(R.id.fiv_complete, order.getIs_finish()==1);

        SimpleDraweeView fivAvatar=holder.getView(R.id.fiv_avatar);
        FrescoUtil.display(fivAvatar, order.getProduct_img());
    }

    @Override protected BaseViewHolder createBaseViewHolder(ViewGroup parent, int layoutResId) {
        // Ignores the layoutResId that the base class passes in and always inflates item_order.
        return super.createBaseViewHolder(parent, R.layout.item_order);
    }

    /**
     * description 拿到CarBean里的getRoute_sign 值 判断路线状态
     * getRoute_status() ing 进行中
     * getRoute_status() end 已结束
     */
    private void setState(OrderBean order){
        CarBean carBean=order.getOrder_item_info();
        if (carBean!=null){
            if (carBean.getRoute_sign()==1){
                if (TextUtils.equals(carBean.getRoute_status(),"ing")){//进行中标识
                }else if (TextUtils.equals(carBean.getRoute_status(),"end")){//结束状态
                    if (order.getIs_finish()==1){//已经完成
                    }else {

                    }
                }
            }
        }
    }

}
