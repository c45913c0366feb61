/*
 * Shows the distance, time and total price of a finished order's item, read from the OrderBean
 * passed through newInstance. Any missing link in the chain, from arguments to order to order
 * item, leaves the three text views untouched.
 */
package com.obmevo.hc.driver.view;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.obmevo.hc.driver.R;
import com.obmevo.hc.driver.base.BaseFragment;
import com.obmevo.hc.driver.model.bean.response.CarBean;
import com.obmevo.hc.driver.model.bean.response.OrderBean;
import com.obmevo.hc.driver.util.DecimalUtil;

import java.text.MessageFormat;

public class OrderDetailFinishedFragment extends BaseFragment {
    @BindView(R.id.tv_mileage)
    TextView tvMileage;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_money)
    TextView tvMoney;

    public static OrderDetailFinishedFragment newInstance(OrderBean order) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("order_bean",order);
        OrderDetailFinishedFragment fragment = new OrderDetailFinishedFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void _init() {
        // Each step is null-checked, so missing arguments or a missing order item simply show the
        // layout's defaults.
        Bundle bundle = getArguments();
        OrderBean order = null;
        if (bundle != null){
            order = bundle.getParcelable("order_bean");
        }
        CarBean car = null;
        if (order != null){
            car = order.getOrder_item_info();
        }
        if (car != null){
            tvMileage.setText(MessageFormat.format("行驶里程：{0}",car.getRoute_distance()));
            tvTime.setText(MessageFormat.format("用时：{0}", car.getRoute_time()));
            // The price is formatted by DecimalUtil before MessageFormat inserts it after the
            // currency sign.
            tvMoney.setText(MessageFormat.format("¥ {0}", DecimalUtil.getString(car.getPrice_total())));
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_order_detail_finished;
    }
}
