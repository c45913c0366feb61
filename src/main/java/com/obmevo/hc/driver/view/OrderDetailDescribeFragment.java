/*
 * Shows the return notice of one order, passed in as a Parcelable through newInstance, and offers
 * two actions. Cancel asks for confirmation and then posts the order item id to the server. On
 * success it marks the host activity RESULT_OK and finishes it. The leader action opens a web page
 * for this order in WXEntryActivity. In _init, the order's is_final, is_can_cancel,
 * is_apply_success and is_can_apply_leader flags set how each action looks and whether its view
 * accepts taps.
 */
package com.obmevo.hc.driver.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obmevo.hc.driver.App;
import com.obmevo.hc.driver.R;
import com.obmevo.hc.driver.base.BaseFragment;
import com.obmevo.hc.driver.base.rx.RxResponse;
import com.obmevo.hc.driver.base.rx.WeddingCarSubscriber;
import com.obmevo.hc.driver.model.bean.response.OrderBean;
import com.obmevo.hc.driver.util.PostUtil;
import com.obmevo.hc.driver.util.ToastUtil;
import com.obmevo.hc.driver.wxapi.WXEntryActivity;

import java.util.HashMap;

public class OrderDetailDescribeFragment extends BaseFragment {

    /**
     * Read from the "order_bean" argument in _init and used by every later action.
     */
    private OrderBean order;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_describe)
    TextView tvDescribe;
    @BindView(R.id.tv_leader)
    TextView tv_leader;

    /**
     * The order travels in the arguments Bundle under "order_bean", the same key _init reads.
     */
    public static OrderDetailDescribeFragment newInstance(OrderBean order) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("order_bean", order);
        OrderDetailDescribeFragment fragment = new OrderDetailDescribeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void _init() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            order = arguments.getParcelable("order_bean");
        }
        tvDescribe.setText(order.getDriver_return_notice());
        // Cancel stays active only when is_final is 0 and is_can_cancel is 1. For example,
        // is_final 1 with is_can_cancel 1 greys the button and makes it unclickable.
        if (!(order.getIs_final() == 0 && order.getIs_can_cancel() == 1)) {
            tvCancel.setBackgroundResource(R.drawable.shape_rectangle_dark_stroke_gray_solid);
            tvCancel.setClickable(false);
        }
        // A successful application switches the label to "点击查看" and uses the white style.
        // Otherwise, the white style appears only when is_can_apply_leader is 1, and any other
        // value leaves the view unclickable.
        if (order.getIs_apply_success() == 1) {
            tv_leader.setBackgroundResource(R.drawable.shape_rectangle_dark_stroke_white_solid);
            tv_leader.setText("点击查看");
        } else {
            if (order.getIs_can_apply_leader() == 1) {
                tv_leader.setBackgroundResource(R.drawable.shape_rectangle_dark_stroke_white_solid);
            } else {
                tv_leader.setClickable(false);
            }
        }
    }

    @OnClick(R.id.tv_cancel)
    public void cancel() {
        showCancelDialog();
    }

    @OnClick(R.id.tv_leader)
    public void leader() {
        // The order id is appended as the order_id query parameter, so the web page opens for this
        // particular order.
        String url = "https://m.driverportal.example/ApiDriverWeb/applyLeaderAdd?order_id=" + order.get_id();
        Intent intent = new Intent(_mActivity, WXEntryActivity.class);
        intent.putExtra("url", url);
        jump(intent);
    }


    /**
     * setCancelable(false) means back and outside taps do not dismiss the dialog; only the
     * positive button goes on to orderCancel.
     */
    private void showCancelDialog() {
        new AlertDialog.Builder(_mActivity)
                .setTitle("确认取消行程")
                .setCancelable(false)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        orderCancel();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }


    private void orderCancel() {
        if (order == null) {
            return;
        }
        // The request needs the order item id, so a missing item or id stops here with a toast and
        // no server call.
        if (order.getOrder_item_info() == null || order.getOrder_item_info().get_id() == null) {
            ToastUtil.toast("行程车辆id不允许为空！");
            return;
        }
        HashMap<String, Object> map = PostUtil.getBaseMap();
        map.put("order_item_id", order.getOrder_item_info().get_id());
        App.getServerApi().orderCancel(map)
                .compose(RxResponse.<Void>handResultIo())
                .subscribe(new WeddingCarSubscriber<Void>(_mActivity, true, "正在取消行程...") {
                    @Override
                    protected void _succeed(Void aVoid) {
                        ToastUtil.toast("您已取消该订单...");
                        // RESULT_OK tells the activity that started this screen that the order is
                        // gone before the screen closes.
                        _mActivity.setResult(Activity.RESULT_OK);
                        _mActivity.finish();
                    }

                    @Override
                    protected boolean _showCompleteMsg() {
                        return false;
                    }
                });
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_order_detail_describe;
    }
}
