/*
 * Shows one order's route on a map and, while the trip is in progress, feeds location updates to
 * the server and lets the driver end the trip. newInstance packs the trip bean and a state into
 * the arguments, and _init reads them back to pick a mode. In states -1 and 1 the fragment makes
 * one location fix to centre the map, draws the three route markers and fills the mileage and time
 * labels. It then registers a local "location_added" receiver, and each coordinate received is
 * posted through locationAdd, whose reply refreshes the labels. Sliding the seek bar to its end
 * asks for confirmation before orderEnd. State 2 only draws the markers and a polyline and fits
 * the camera to them.
 */
package com.obmevo.hc.driver.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.SupportMapFragment;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.PolylineOptions;
import com.obmevo.hc.driver.App;
import com.obmevo.hc.driver.LocationService;
import com.obmevo.hc.driver.R;
import com.obmevo.hc.driver.activity.OrderDetailActivity;
import com.obmevo.hc.driver.base.BaseBarActivity;
import com.obmevo.hc.driver.base.BaseFragment;
import com.obmevo.hc.driver.base.SeekListener;
import com.obmevo.hc.driver.base.rx.RxResponse;
import com.obmevo.hc.driver.base.rx.WeddingCarSubscriber;
import com.obmevo.hc.driver.model.bean.response.BaseLoadBean;
import com.obmevo.hc.driver.model.bean.response.OrderProgressBean;
import com.obmevo.hc.driver.util.PostUtil;
import com.obmevo.hc.driver.util.StrUtil;
import com.obmevo.hc.driver.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.functions.Action0;

public class OrderProgressFragment extends BaseFragment {

    /**
     * -2 means no trip was received, -1 or 1 means the trip is in progress and interactive, and 2
     * means view only. It stays -2 when the arguments hold no "state" key.
     */
    private int state = -2;

    /**
     * These views are assigned by OrderProgressFragment_ViewBinding by id, so the fields must stay
     * non-private.
     */
    @BindView(R.id.tv_mileage)
    TextView tvMileage;
    @BindView(R.id.tv_time_total)
    TextView tvTime;
    @BindView(R.id.fl_btn)
    FrameLayout flBtn;
    @BindView(R.id.seek_bar)
    SeekBar seekBar;

    /**
     * Only set in _init when both the bean and a state other than -2 arrived; otherwise it stays
     * null, which is why _destroy checks it.
     */
    private AMap mAMap;
    /**
     * Replaced on every camera change, so at most one centre marker exists at a time.
     */
    private Marker centerMarker;

    //声明mlocationClient对象
    private AMapLocationClient mlocationClient;

    /**
     * 根据传入行程及状态，新建fragment，state为-2时默认未收到行程
     *
     * @param bean
     * @param state -1、1：行程中，2：查看线路
     * @return fragment
     */
    public static OrderProgressFragment newInstance(BaseLoadBean bean, int state) {
        Log.e("1ddfaf faffffff2222222", bean.getBegin_location_lat() + "sssssssssssssssssssssssssssssss" + bean.getBegin_location_lng());
        // The keys "base_load_bean" and "state" must match the ones read back in _init.
        OrderProgressFragment fragment = new OrderProgressFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("base_load_bean", bean);
        bundle.putInt("state", state);
        fragment.setArguments(bundle);
        return fragment;
    }

    // 当前订单行程
    private OrderProgressBean progressBean;

    /**
     * 初始化，构建地图
     */
    @Override
    protected void _init() {
        // getArguments() can be null, for example when the fragment was built without newInstance;
        // then state keeps -2 and the else branch shows a toast.
        Bundle args = getArguments();
        BaseLoadBean loadBean = null;
        if (args != null) {
            state = args.getInt("state", -2);
            loadBean = args.getParcelable("base_load_bean");
        }
        if (loadBean != null && state != -2) {
            // The layout must hold a SupportMapFragment with id map_fragment, or the cast fails.
            // With any other state, such as 0 or 3, the map is fetched but neither branch below
            // runs.
            mAMap = ((SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map_fragment)).getMap();
            // 进行中，具备交互功能
            if (state == -1 || state == 1) {
                flBtn.setVisibility(View.VISIBLE);
                ((BaseBarActivity) _mActivity).setTbTitle("行程中...");

                // mapConfig and visibleBtns both use mAMap, so they must run after it is assigned
                // above.
                mapConfig();
                visibleBtns(loadBean);

                // orderEnd and locationAdd rely on progressBean; if the bean is a plain
                // BaseLoadBean they only show a toast.
                if ((loadBean instanceof OrderProgressBean))
                    progressBean = (OrderProgressBean) loadBean;

                // 滑动完成之后，弹出确认框
                seekBar.setOnSeekBarChangeListener(new SeekListener(new SeekListener.OnSeekEnd() {
                    @Override
                    public void onSeekEnd() {
                        showEndDialog();
                    }
                }));

                // 注册一下广播接收
                LocalBroadcastManager.getInstance(_mActivity).registerReceiver(receiver, new IntentFilter("location_added"));
                // Records the registration so that _destroy only unregisters a receiver that was
                // actually registered, which is never the case in state 2.
                isRegisted = true;
            }
            // 查看，不具备交互功能
            if (state == 2) {
                // 仅为展示
                ((BaseBarActivity) _mActivity).setTbTitle("查看线路");
                // No location client and no receiver are set up here, so this mode never posts
                // positions.
                initLine(loadBean);
            }
        } else {
            ToastUtil.toast("未接收到订单信息");
        }
    }

    /**
     * Set only after the server confirms the end of the trip.
     */
    private boolean isFinished;

    @Override
    public boolean onBackPressedSupport() {
        // In progress with isFinished false, this evaluates to true && (true || ...) = true. In
        // state 2 it returns super's result. Once orderEnd sets isFinished it returns false, so
        // the back call made right after is not held here.
        return !isFinished && (!(state == 2) || super.onBackPressedSupport());
    }

    /**
     * 设置配置
     */
    private void mapConfig() {

        //初始化定位
        mlocationClient = new AMapLocationClient(getActivity().getApplicationContext());
        //设置定位参数
        mlocationClient.setLocationOption(getDefaultOption());
        //声明定位回调监听器
        mlocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                // A null callback is ignored.
                if (amapLocation != null) {
                    if (amapLocation != null
                            && amapLocation.getErrorCode() == 0) {
                        // Error code 0 marks a successful fix, which moves the camera to that
                        // point at zoom level 17.
                        LatLng latLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                        mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17));
                        Log.e("初次定位", amapLocation.getLongitude() + "," + amapLocation.getLatitude());

                    } else {
                        // Failed fixes only go to the log, and the camera stays where it was.
                        String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                        Log.e("AmapErr", errText);
                    }
                }

            }
        });
        // The location client is started here and released in _destroy through onDestroy.
        mlocationClient.startLocation();
        mAMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                // Removing the old marker first keeps a single marker pinned to the map centre
                // instead of leaving a trail.
                if (centerMarker != null) centerMarker.remove();
                LatLng target = mAMap.getCameraPosition().target;
                // The camera target is turned into screen pixels, and setPositionByPixels pins the
                // new marker to that pixel, the view's centre.
                Point screenPosition = mAMap.getProjection().toScreenLocation(target);
                //在地图中心添加marker
                centerMarker = mAMap.addMarker(new MarkerOptions()
                        .anchor(0.5f, 0.5f));
                //设置中心园位置
                centerMarker.setPositionByPixels(screenPosition.x, screenPosition.y);

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {

            }
        });


    }

    /**
     * 配置定位参数
     *
     * @return option
     */
    private AMapLocationClientOption getDefaultOption() {
        // Builds the options for the single fix taken in mapConfig.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度
        mOption.setGpsFirst(false);//设置不优先使用gps
        mOption.setHttpTimeOut(30000);//设置网络请求超时时间
        mOption.setInterval(2000);//设置定位间隔
        mOption.setNeedAddress(true);//设置返回逆地理地址信息
        mOption.setOnceLocation(true);//设置单次定位
        mOption.setOnceLocationLatest(true); //设置等待wifi刷新
        // setLocationProtocol is a static call, so it applies to every location client in the
        // process, not just this option object.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP); //设置网络请求的协议为HTTP
        mOption.setSensorEnable(false);//设置不使用传感器
        mOption.setWifiScan(true); //设置开启wifi扫描
        mOption.setLocationCacheEnable(true); //设置使用缓存定位
        return mOption;
    }

    /**
     * fragment销毁
     */
    @Override
    protected void _destroy() {
        if (mAMap != null) mAMap.setLocationSource(null);// 清空locationSource
        if (mlocationClient != null) mlocationClient.onDestroy();
        // Runs in every state, including view mode where no listener was set here.
        LocationService.clearListener(); //销毁监听
        // Unregistering a receiver that was never registered is avoided by the flag set in _init.
        if (isRegisted) LocalBroadcastManager.getInstance(_mActivity).unregisterReceiver(receiver);
    }

    /**
     * 布局文件
     *
     * @return 布局id
     */
    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_order_progress;
    }

    /**
     * 查看状态画路线
     *
     * @param loadBean load
     */
    private void initLine(BaseLoadBean loadBean) {
        // 添加标记物
        initMarks(loadBean);

        // The points are added in the order begin, waypoint, end, so the polyline is drawn 10 px
        // wide in the tbMain colour in that order.
        List<LatLng> latLngs = new ArrayList<>();
        Log.e("1ddfaf faffffff1111111", loadBean.getBegin_location_lat() + "ddddddddddddddddddddddddddddddddddddddd" + loadBean.getBegin_location_lng());
        latLngs.add(new LatLng(loadBean.getBegin_location_lat(), loadBean.getBegin_location_lng()));
        latLngs.add(new LatLng(loadBean.getWay_location_lat(), loadBean.getWay_location_lng()));
        latLngs.add(new LatLng(loadBean.getEnd_location_lat(), loadBean.getEnd_location_lng()));
        mAMap.addPolyline(new PolylineOptions().
                addAll(latLngs).width(10).color(ContextCompat.getColor(_mActivity, R.color.tbMain)));

        // 3点全部显示在一个屏幕里
        LatLngBounds latLngBounds = new LatLngBounds.Builder()
                .include(new LatLng(loadBean.getBegin_location_lat(), loadBean.getBegin_location_lng()))
                .include(new LatLng(loadBean.getWay_location_lat(), loadBean.getWay_location_lng()))
                .include(new LatLng(loadBean.getEnd_location_lat(), loadBean.getEnd_location_lng()))
                .build();
        // Fits all three points on screen with 100 px padding around the bounds.
        mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 100));
    }

    /**
     * 从未开始进行中
     *
     * @param loadBean 行程信息
     */
    private void visibleBtns(BaseLoadBean loadBean) {
        // The in-progress mode shows the same three markers as view mode, but without the
        // polyline.
        initMarks(loadBean);

        // 显示底部栏，显示btn，显示记录tv
        ((OrderDetailActivity) _mActivity).hideBack(true);
        tvMileage.setVisibility(View.VISIBLE);
        tvTime.setVisibility(View.VISIBLE);
        flBtn.setVisibility(View.VISIBLE);

        // Fills the labels from the data that came with the arguments, before any server update
        // arrives.
        if ((loadBean instanceof OrderProgressBean))
            refresh((OrderProgressBean) loadBean);
    }

    private boolean isRegisted;

    /**
     * 确认结束行程
     */
    private void showEndDialog() {
        // The dialog cannot be cancelled by back or an outside tap, so one of the two buttons must
        // be chosen.
        new AlertDialog.Builder(_mActivity).setTitle("确认结束行程").setCancelable(false)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        orderEnd();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // 设置进度条变回0
                        seekBar.setProgress(0);
                    }
                }).show();
    }

    /**
     * 主动操作 行程结束
     */
    private void orderEnd() {
        if (progressBean != null) {
            // Starts from PostUtil's base parameters and adds the two ids that identify the trip
            // on the server.
            HashMap<String, Object> map = PostUtil.getBaseMap();
            map.put("order_id", progressBean.getOrder_id());
            map.put("order_item_id", progressBean.getOrder_item_id());

            App.getServerApi().orderEnd(map).compose(RxResponse.<Void>handResultIo())
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            // Resets the seek bar as soon as the request is subscribed, so it is
                            // back at 0 whatever the result.
                            seekBar.setProgress(0);
                        }
                    })
                    .subscribe(new WeddingCarSubscriber<Void>(_mActivity, true, "正在结束行程...") {

                        @Override
                        protected void _succeed(Void aVoid) {
                            ToastUtil.toast("行程已结束，感谢使用!");
                            // isFinished must be set before the back call, because
                            // onBackPressedSupport returns true while it is false.
                            isFinished = true;
                            _mActivity.onBackPressedSupport();
                        }

                        @Override
                        protected boolean _showCompleteMsg() {
                            // Returning false suppresses the subscriber's completion message,
                            // since the toast above already informs the user.
                            return false;
                        }
                    });
        } else
            ToastUtil.toast("行程id及其车辆id不允许为空！");
    }


    /**
     * 上传当前位置，返回最新的行程进度
     *
     * @param la latitude
     * @param lo longitude
     */
    private void locationAdd(double la, double lo) {
        // Without a progress bean no request is sent, and each location broadcast then shows this
        // toast again.
        if (progressBean != null) {
            HashMap<String, Object> map = PostUtil.getBaseMap();
            map.put("order_id", progressBean.getOrder_id());
            map.put("order_item_id", progressBean.getOrder_item_id());
            map.put("lat", la);
            map.put("lng", lo);

            App.getServerApi().locationAdd(map).compose(RxResponse.<OrderProgressBean>handResultIo())
                    .subscribe(new WeddingCarSubscriber<OrderProgressBean>(_mActivity) {

                        @Override
                        protected void _succeed(OrderProgressBean bean) {
                            // Replies that arrive while the fragment is not visible are dropped,
                            // so the labels are not touched then.
                            if (isSupportVisible())
                                refresh(bean);
                        }
                    });
        } else
            ToastUtil.toast("行程id及其车辆id不允许为空！");
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Checks the action again, even though the filter in _init only admits
            // "location_added".
            if (!TextUtils.isEmpty(action) && TextUtils.equals(action, "location_added")) {
                // A missing extra defaults to 0, so an intent without "la" or "lo" posts 0 for
                // that coordinate.
                double la = intent.getDoubleExtra("la", 0);
                double lo = intent.getDoubleExtra("lo", 0);
                locationAdd(la, lo);
            }
        }
    };

    /**
     * 更新数据
     *
     * @param bean progress
     */
    private void refresh(OrderProgressBean bean) {
        // A null reply leaves both labels as they were.
        if (bean != null) {
            format(tvMileage, "里程：", bean.getDistance_km());
            format(tvTime, "时间：", bean.getTime_hi());
        }
    }

    /**
     * 格式化
     *
     * @param textView tv
     * @param preStr   prestr
     * @param content  content
     */
    private void format(TextView textView, String preStr, String content) {
        // setText replaces the old text first, so repeated refreshes show only the latest value
        // and don't pile up.
        textView.setText(preStr);
        // The content is passed through StrUtil.getColorString with tbMain and then
        // StrUtil.getSizeString with 1.2f before it is appended after the prefix.
        SpannableString spanString = StrUtil.getSizeString(StrUtil.getColorString(content,
                _mActivity, R.color.tbMain), 1.2f);
        textView.append(spanString);
    }

    // 添加3个标记物
    private void initMarks(BaseLoadBean bean) {
        // 起点
        addMark(bean.getBegin_location_lat(), bean.getBegin_location_lng(),
                "起点", R.mipmap.ic_mark_start);
        // 经过点
        addMark(bean.getWay_location_lat(), bean.getWay_location_lng(),
                "新娘家", R.mipmap.ic_mark_through);
        // 终点
        addMark(bean.getEnd_location_lat(), bean.getEnd_location_lng(),
                "酒店", R.mipmap.ic_mark_last);
    }

    private void addMark(double la, double lo, String title, int resIcon) {
        LatLng latLng = new LatLng(la, lo);

        MarkerOptions opts = new MarkerOptions();
        // The icon bitmap is decoded from resources each time a marker is added.
        BitmapDescriptor icon = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), resIcon));
        // Markers are fixed in place and carry a title.
        opts.position(latLng).title(title).draggable(false).icon(icon);

        mAMap.addMarker(opts);
    }

    private void mapMove(double la, double lo) {
        LatLng latLng = new LatLng(la, lo);
        mAMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
    }

    private AMap aMap;

}
