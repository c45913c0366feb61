/*
 * Loads one order from the server by the id stored in its arguments, then fills the driver's
 * screen with the customer, route and state, and swaps in a child fragment chosen by sign-in and
 * route status. _init creates the permission helper and calls orderDetail. A successful load
 * stores the result in the shared order field and calls showOrder. showOrder runs again after a
 * successful sign-in, using the order that the server returns. Tapping the sign-in label and
 * releasing the seek bar each request location permission before calling orderSign or orderStart;
 * both read the order field, so they do nothing until a load has succeeded.
 */
package com.obmevo.hc.driver.view;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obmevo.hc.driver.App;
import com.obmevo.hc.driver.LocationService;
import com.obmevo.hc.driver.R;
import com.obmevo.hc.driver.base.BaseBarActivity;
import com.obmevo.hc.driver.base.BaseFragment;
import com.obmevo.hc.driver.base.SeekListener;
import com.obmevo.hc.driver.base.rx.RxResponse;
import com.obmevo.hc.driver.base.rx.WeddingCarSubscriber;
import com.obmevo.hc.driver.model.bean.response.CarBean;
import com.obmevo.hc.driver.model.bean.response.OrderBean;
import com.obmevo.hc.driver.model.bean.response.OrderProgressBean;
import com.obmevo.hc.driver.model.bean.response.UserBean;
import com.obmevo.hc.driver.util.FrescoUtil;
import com.obmevo.hc.driver.util.PostUtil;
import com.obmevo.hc.driver.util.ToastUtil;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.text.MessageFormat;
import java.util.HashMap;

import rx.functions.Action0;
import rx.functions.Action1;

public class OrderDetailFragment extends BaseFragment {

    @BindView(R.id.fiv_avatar)
    SimpleDraweeView fivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_time_total)
    TextView tvTimeTotal;
    @BindView(R.id.tv_mileage)
    TextView tvMileage;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_location_start)
    TextView tvLocationStart;
    @BindView(R.id.tv_location_through)
    TextView tvLocationThrough;
    @BindView(R.id.tv_location_end)
    TextView tvLocationEnd;
    @BindView(R.id.tv_order_state)
    TextView tvState;
    @BindView(R.id.fl_btn)
    FrameLayout flBtn;
    @BindView(R.id.tv_sign_in)
    TextView tvSign;
    @BindView(R.id.seek_bar)
    SeekBar seekBar;
    /**
     * Null until orderDetail succeeds, and replaced by the response of a successful sign-in; every
     * action here checks it before use.
     */
    private OrderBean order;

    /**
     * The id goes under the "order_id" key that orderDetail reads back; a null id reaches
     * orderDetail as null, which shows a toast and sends no request.
     */
    public static OrderDetailFragment newInstance(String order_id) {
        OrderDetailFragment fragment = new OrderDetailFragment();
        Bundle args = new Bundle();
        args.putString("order_id", order_id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onSupportVisible() {
        // The cast requires the host activity to be a BaseBarActivity, or a ClassCastException is
        // thrown each time the fragment becomes visible.
        super.onSupportVisible();
        ((BaseBarActivity) _mActivity).setTbTitle("行程详情");
    }

    /**
     * Set in _init; both sign() and the seek-bar listener call request on it, so they rely on
     * _init having run.
     */
    private RxPermissions rxPermissions;

    @Override
    protected void _init() {
        rxPermissions = new RxPermissions(_mActivity);
        orderDetail();
    }

    /**
     * Renders whatever the order field holds; with a null order it changes nothing, and it can be
     * called repeatedly because each call overwrites text, visibility and the child fragment.
     */
    private void showOrder() {
        if (order != null) {
            //用户信息
            UserBean user = order.getUser_info();
            // Avatar, name and phone are filled only when user_info is present, but the name and
            // phone come from the order's own contact fields, not from the user bean.
            if (user != null) {
                FrescoUtil.display(fivAvatar, user.getPhoto());
                tvName.setText(order.getTelephone_name());
                tvPhone.setText(order.getTelephone_number());
            }
            //行程信息
            tvDate.setText(order.getWedding_date());//婚礼时间
            // If getLine_hour returns a number, MessageFormat formats it with locale grouping, so
            // 1500 would show as "1,500小时"; a string passes through unchanged.
            tvTimeTotal.setText(MessageFormat.format("{0}小时", order.getLine_hour()));//总用时
            tvMileage.setText(MessageFormat.format("{0}km", order.getLine_mile()));//总里程
            tvTime.setText(order.getGather_hour());//集合时间
            tvLocationStart.setText(order.getBegin_line_name());//起点
            tvLocationThrough.setText(order.getWay_line_name());//途径
            tvLocationEnd.setText(order.getEnd_line_name());//终点
            // A new listener replaces the previous one on each render. Only the end of a drag
            // triggers the request. RxPermissions emits true only when both location permissions
            // are granted.
            seekBar.setOnSeekBarChangeListener(new SeekListener(new SeekListener.OnSeekEnd() {
                @Override
                public void onSeekEnd() {
                    rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest
                            .permission.ACCESS_COARSE_LOCATION).subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean granted) {
                            if (granted) {
                                orderStart();
                            } else {
                                Toast.makeText(_mActivity, "您拒绝了定位权限，无法开始行程", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }));
            // Stays null when order_item_info is absent, and setText(null) then shows an empty
            // state label.
            String state = null;
            CarBean carBean = order.getOrder_item_info();
            if (carBean != null) {
                // Only a route_sign of exactly 1 counts as signed in; any other value takes the
                // not-signed-in branch below.
                if (carBean.getRoute_sign() == 1) {
                    //已签到
                    if (TextUtils.equals(carBean.getRoute_status(), "ing")) {
                        //已发车，进行中
                        setFragWithState(OrderDetailUnfinishedFragment.newInstance(order));
                        state = "进行中";
                        tvSign.setText("右滑开始行程");
                        tvSign.setClickable(false);
                        seekBar.setVisibility(View.VISIBLE);
                        flBtn.setVisibility(View.VISIBLE);
                    } else if (TextUtils.equals(carBean.getRoute_status(), "end")) {
                        //已完成，等待用户结尾款
                        if (order.getIs_finish() == 1) {
                            state = "已完成";
                        } else
                            state = "等待用户结尾款";
                        // In this branch the whole button area is hidden, so neither sign-in nor
                        // the slider can be used.
                        setFragWithState(OrderDetailFinishedFragment.newInstance(order));
                        flBtn.setVisibility(View.GONE);
                    } else {
                        //等待用车
                        setFragWithState(OrderDetailDescribeFragment.newInstance(order));
                        state = "等待用车";
                        tvSign.setText("右滑开始行程");
                        tvSign.setClickable(false);
                        seekBar.setVisibility(View.VISIBLE);
                        flBtn.setVisibility(View.VISIBLE);
                    }
                } else {
                    //未签到，等待配车
                    setFragWithState(OrderDetailDescribeFragment.newInstance(order));
                    // This branch is the only one that leaves the sign-in label clickable and
                    // hides the slider, so sign-in is the only action offered before route_sign
                    // becomes 1.
                    state = "等待配车";
                    tvSign.setText("签到");
                    tvSign.setClickable(true);
                    seekBar.setVisibility(View.GONE);
                    flBtn.setVisibility(View.VISIBLE);
                }
            }
            tvState.setText(state);
        }
    }

    /**
     * Replaces the child in fl_container rather than adding to it, so re-running showOrder after
     * sign-in swaps the child fragment instead of stacking another one.
     */
    private void setFragWithState(BaseFragment frag) {
        replaceLoadRootFragment(R.id.fl_container, frag, false);
    }

    /**
     * 开始行程
     */
    private void orderStart() {
        // Needs both the loaded order and a non-null item id; with no order it does nothing
        // silently, and with a missing item id it only shows a toast.
        if (order != null) {
            if (order.getOrder_item_info() != null && order.getOrder_item_info().get_id() !=
                    null) {
                HashMap<String, Object> map = PostUtil.getBaseMap();
                map.put("order_id", order.get_id());
                map.put("order_item_id", order.getOrder_item_info().get_id());
                App.getServerApi().orderStart(map)
                        .compose(RxResponse.<OrderProgressBean>handResultIo())
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                seekBar.setProgress(0);
                            }
                        })
                        .subscribe(new WeddingCarSubscriber<OrderProgressBean>(_mActivity, true,
                                "正在加载行程信息...") {
                            @Override
                            protected void _succeed(OrderProgressBean orderProgress) {
                                // Opens the progress screen with mode 1 and the server's progress
                                // data; lineDetail opens the same screen with mode 2 and the whole
                                // order.
                                start(OrderProgressFragment.newInstance(orderProgress, 1));
                            }

                            @Override
                            protected boolean _showCompleteMsg() {
                                // Returning false stops the subscriber from showing its completion
                                // message for this request.
                                return false;
                            }

                            @Override
                            protected void _fail(String message) {
                                super._fail(message);
                            }
                        });
            } else {
                ToastUtil.toast("行程车辆id不允许为空！");
            }
        }
    }

    /**
     * 详情
     */
    private void orderDetail() {
        // The id is read from the arguments written by newInstance; when there are no arguments or
        // no id, only a toast is shown.
        Bundle arg = getArguments();
        String order_id = null;
        if (arg != null) {
            order_id = getArguments().getString("order_id");
        }
        if (order_id != null) {
            HashMap<String, Object> map = PostUtil.getBaseMap();
            map.put("order_id", order_id);
            App.getServerApi()
                    .orderDetail(map)
                    .compose(RxResponse.<OrderBean>handResultIo())
                    .subscribe(new WeddingCarSubscriber<OrderBean>(_mActivity, true, "正在查询行程信息...") {
                        @Override
                        protected void _succeed(OrderBean data) {
                            // A null payload is ignored, which leaves the order field and the
                            // screen as they were.
                            if (data != null) {
                                order = data;
                                showOrder();
                            }
                        }
                    });
        } else
            ToastUtil.toast("行程id不允许为空！");
    }


    /**
     * 路线点击事件
     */
    @OnClick({R.id.tv_location_start, R.id.tv_location_through, R.id.tv_location_end})
    public void lineDetail() {
        // Taps on any of the three location labels land here through the binding class; they are
        // ignored until an order has loaded.
        if (order != null)
            start(OrderProgressFragment.newInstance(order, 2));
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_order_detail;
    }

    /**
     * 签到
     */
    private void orderSign() {
        // Coordinates come from static fields on LocationService. A 0 in either one is treated as
        // "no fix yet", as the toast says, and blocks the sign-in request.
        if (LocationService.la != 0 && LocationService.lo != 0) {
            // A missing order or item skips the request without any message.
            if (order != null && order.getOrder_item_info() != null) {
                HashMap<String, Object> map = PostUtil.getBaseMap();
                map.put("order_item_id", order.getOrder_item_info().get_id());
                map.put("lat", LocationService.la);
                map.put("lng", LocationService.lo);
                App.getServerApi().orderSign(map)
                        .compose(RxResponse.<OrderBean>handResultIo())
                        .subscribe(new WeddingCarSubscriber<OrderBean>(_mActivity) {
                            @Override
                            protected void _succeed(OrderBean order) {
                                ToastUtil.toast("签到成功,请及时开启行程");
                                // The qualified name is needed because the callback parameter has
                                // the same name as the field; after this, showOrder moves to the
                                // signed-in layout once route_sign is 1.
                                OrderDetailFragment.this.order = order;
                                showOrder();
                            }
                        });
            }
        } else {
            ToastUtil.toast("当前定位未成功，请耐心等待定位成功后再签到");
        }
    }

    /**
     * Reaches the handler only while showOrder has left the label clickable, which is the
     * not-signed-in case; the permission result then decides between orderSign and a toast.
     */
    @OnClick(R.id.tv_sign_in)
    public void sign() {
        rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission
                .ACCESS_COARSE_LOCATION).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean granted) {
                if (granted) {
                    orderSign();
                } else {
                    Toast.makeText(_mActivity, "您拒绝了定位权限，无法使用签到功能", Toast.LENGTH_SHORT)
                            .show();
                }
            }
        });

    }
}
