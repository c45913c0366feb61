/*
 * Lists CarBean entries in item_vie_detail rows with the product image, name and expected amount.
 * A tag view is shown only for the car whose header flag equals 1.
 */
package com.obmevo.hc.driver.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.obmevo.hc.driver.R;
import com.obmevo.hc.driver.model.bean.response.CarBean;
import com.obmevo.hc.driver.util.FrescoUtil;

import java.util.List;

public class VieDetailAdapter extends BaseQuickAdapter<CarBean, BaseViewHolder> {


    public VieDetailAdapter(List<CarBean> data) {
        super(R.layout.item_vie_detail, data);
    }

    @Override protected void convert(BaseViewHolder holder, CarBean car) {
        SimpleDraweeView fiv= holder.getView(R.id.fiv_avatar);
        FrescoUtil.display(fiv,car.getProduct_img());
        holder.setText(R.id.tv_car,car.getProduct_name())
        .setText(R.id.tv_money,"预计金额：¥ "+car.getPrice_total());
        // Both branches set visibility explicitly, so a recycled row that last showed a header car
        // does not keep its tag.
        if (car.getIs_header()==1){//头车显示标签 否则隐藏控件
            holder.setVisible(R.id.tv_type,true);
        }else {
            holder.setVisible(R.id.tv_type,false);
        }
    }
}
