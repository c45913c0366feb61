/*
 * Shows the distance and time of an order's vehicle item, read from the OrderBean that newInstance
 * places in the arguments. _init unpacks the bean and formats the two values into labels. If the
 * arguments, the order or its item are missing, both labels keep their layout text.
 */
package com.obmevo.hc.driver.view;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.obmevo.hc.driver.R;
import com.obmevo.hc.driver.base.BaseFragment;
import com.obmevo.hc.driver.model.bean.response.CarBean;
import com.obmevo.hc.driver.model.bean.response.OrderBean;

import java.text.MessageFormat;

public class OrderDetailUnfinishedFragment extends BaseFragment {

    @BindView(R.id.tv_mileage)
    TextView tvMileage;
    @BindView(R.id.tv_time)
    TextView tvTime;

    /**
     * The bean is stored under "order_bean", the same key that _init reads back.
     */
    public static OrderDetailUnfinishedFragment newInstance(OrderBean order) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("order_bean", order);
        OrderDetailUnfinishedFragment fragment = new OrderDetailUnfinishedFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void _init() {
        OrderBean order = null;
        Bundle bundle = getArguments();
        if (bundle != null) {
            order = bundle.getParcelable("order_bean");
        }
        CarBean carBean = null;
        if (order != null) {
            carBean = order.getOrder_item_info();
        }
        // Each value passes through MessageFormat, so a numeric distance of 1500 would show with
        // locale grouping, such as "1,500".
        if (carBean != null) {
            tvMileage.setText(MessageFormat.format("行驶里程：{0}", carBean.getRoute_distance()));
            tvTime.setText(MessageFormat.format("用时：{0}", carBean.getRoute_time()));
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_order_detail_unfinished;
    }
}
