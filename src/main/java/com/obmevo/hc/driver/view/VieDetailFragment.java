/*
 * Shows the details of one order that a driver can grab, and sends the grab request. _init reads
 * the order id, builds a list whose adapter carries a header bound to HeaderHolder, disables the
 * grab button and loads the details. A successful load fills the header through initHeader, keeps
 * the bean in vieDetail, enables the button only when is_can is 1 and replaces the list items.
 * Pressing the button posts the grab: success returns a result to the host activity and closes it,
 * an action message opens a deposit dialog that leads to a web page, and a failure reloads the
 * details. Tapping a header location opens OrderDetailActivity with the stored bean.
 */
package com.obmevo.hc.driver.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obmevo.hc.driver.App;
import com.obmevo.hc.driver.R;
import com.obmevo.hc.driver.activity.OrderDetailActivity;
import com.obmevo.hc.driver.adapter.VieDetailAdapter;
import com.obmevo.hc.driver.base.BaseBarActivity;
import com.obmevo.hc.driver.base.BaseFragment;
import com.obmevo.hc.driver.base.rx.RxResponse;
import com.obmevo.hc.driver.base.rx.WeddingCarSubscriber;
import com.obmevo.hc.driver.constant.ApkConstant;
import com.obmevo.hc.driver.model.bean.response.UserBean;
import com.obmevo.hc.driver.model.bean.response.VieBean;
import com.obmevo.hc.driver.util.FrescoUtil;
import com.obmevo.hc.driver.util.NetUtil;
import com.obmevo.hc.driver.util.PostUtil;
import com.obmevo.hc.driver.util.ToastUtil;
import com.obmevo.hc.driver.wxapi.WXEntryActivity;

import java.text.MessageFormat;
import java.util.HashMap;

public class VieDetailFragment extends BaseFragment {
      /**
       * Stays null when the fragment has no arguments; vieDetail only rejects null, while vie also
       * rejects an empty id.
       */
      private String order_id;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.btn_vie)
    Button btnVie;

    private HeaderHolder headerHolder;


    private VieDetailAdapter adapter;


    public static VieDetailFragment newInstance(String id) {
        VieDetailFragment fragment = new VieDetailFragment();
        Bundle bundle = new Bundle();
        // This key must match the one _init reads back.
        bundle.putString("order_id",id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override                                                               
    protected int getLayoutRes() {
        return R.layout.fragment_vie_detail;
    }

    @Override
    protected void _init() {
        Bundle args = getArguments();
        if (args!=null) {
             order_id = getArguments().getString("order_id");
        }
        ((BaseBarActivity)_mActivity).setTbTitle("抢单详情");

        rv.setHasFixedSize(true);
        rv.setLayoutManager(new LinearLayoutManager(_mActivity, LinearLayoutManager.VERTICAL, false));

        // The adapter starts with no data. The header is inflated against the list's parent for
        // layout params but is not attached there (attachToRoot is false), because the adapter
        // adds it as its header.
        adapter = new VieDetailAdapter(null);
        View header = LayoutInflater.from(_mActivity).inflate(R.layout.header_vie_detail, (ViewGroup) rv.getParent(), false);
        headerHolder = new HeaderHolder(header);
        adapter.addHeaderView(header);
        rv.setAdapter(adapter);
        // The button stays disabled until initHeader sees is_can equal to 1, so a grab cannot be
        // sent before the details arrive.
        btnVie.setClickable(false);
        refresh();
    }

    @OnClick(R.id.btn_vie)
    public void btnVie() {
        vie();
    }

    /**
     * Used by _init and again after a failed grab to reload the header and the list.
     */
    private void refresh() {
        vieDetail();
    }

    /**
     * 初始化Header视图
     */
    private void initHeader(VieBean vie) {
        // A null bean changes nothing and leaves the previous header and button state in place.
        if (vie!=null) {
            // Kept for lineDetail; until the first successful load, location taps do nothing.
            vieDetail = vie;
            //车主信息
            headerHolder.tvName.setText(vie.getTelephone_name());
            headerHolder.tvPhone.setText(vie.getTelephone_number());

            //订单信息
            UserBean user = vie.getUser_info();
            // Without user info the avatar is left as it was.
            if (user != null){
                FrescoUtil.display(headerHolder.fivAvatar, user.getPhoto());
            }

            headerHolder.tvDate.setText(vie.getWedding_date());
            headerHolder.tvTimeTotal.setText(String.format("%s小时", vie.getLine_hour()));
            // If line_mile is a number, MessageFormat applies locale grouping, so 1234 shows as
            // "1,234km", whereas String.format on the line above inserts its value unchanged.
            headerHolder.tvMileage.setText(MessageFormat.format("{0}km", vie.getLine_mile()));
            headerHolder.tvTime.setText(vie.getGather_hour());
            headerHolder.tvLocationStart.setText(vie.getBegin_line_name());
            headerHolder.tvLocationThrough.setText(vie.getWay_line_name());
            headerHolder.tvLocationEnd.setText(vie.getEnd_line_name());

            // Only a value of exactly 1 makes the button selected and clickable; any other value
            // disables it.
            if (vie.getIs_can() == 1) {
                btnVie.setSelected(true);
                btnVie.setClickable(true);

            } else {
                btnVie.setSelected(false);
                btnVie.setClickable(false);
            }
        }

    }

    /**
     * 抢单详情
     */
    private  VieBean vieDetail;
    /**
     * Posts the base parameter map plus order_id; on success the header and the list are updated
     * under separate null checks.
     */
    private void vieDetail() {
        if (order_id != null){
            HashMap<String, Object> map = PostUtil.getBaseMap();
            map.put("order_id", order_id);
            App.getServerApi().vieDetail(map)
                    .compose(RxResponse.<VieBean>handResultIo())
                    .subscribe(new WeddingCarSubscriber<VieBean>(_mActivity, true,"正在查询订单信息...") {

                        @Override
                        protected void _succeed(VieBean vieBean) {
                            if (vieBean != null){
                                initHeader(vieBean);
                            }
                            // A null item list leaves the list's current items in place.
                            if (vieBean != null && vieBean.getOrder_item_list() != null){
                                adapter.setNewData(vieBean.getOrder_item_list());
                            }
                        }
                    });
        }else {
            ToastUtil.toast("订单id不允许为空！");
        }
    }

    /**
     * 抢单
     */
    private void vie() {
        if (!TextUtils.isEmpty(order_id)){
            HashMap<String, Object> map = PostUtil.getBaseMap();
            map.put("order_id", order_id);
            App.getServerApi().vie(map)
                    .compose(RxResponse.<Void>handResultIo())
                    .subscribe(new WeddingCarSubscriber<Void>(_mActivity,true,"正在抢单中...") {
                        @Override
                        protected boolean _showCompleteMsg() {
                            return false;
                        }

                        @Override
                        protected void _succeed(Void aVoid) {
                            Toast.makeText(_mActivity,"恭喜您抢单成功!请在行程页查看该订单",Toast.LENGTH_LONG).show();
                            // Puts result "vie_succeed" on the activity's own launch intent and
                            // returns it with RESULT_OK, so the caller can detect a successful
                            // grab before the screen closes.
                            _mActivity.setResult(Activity.RESULT_OK,_mActivity.getIntent().putExtra("result","vie_succeed"));
                            _mActivity.finish();
                        }

                        @Override
                        protected void _action(String message) {
                            showMoneyDialog(message);
                        }

                        @Override
                        protected void _fail(String message) {
                            super._fail(message);
                            // Runs after the base failure handling and reloads the details so the
                            // button reflects the current is_can.
                            refresh();
                        }
                    });
        }else {
            ToastUtil.toast("抢单id不允许为空！");
        }
    }

    /**
     * 缴押金提示
     */
    private void showMoneyDialog(String message) {
        // The dialog is not cancelable, so the user must press one of the buttons; the negative
        // button only dismisses it.
        new AlertDialog.Builder(_mActivity)
                .setTitle("缴纳保证金")
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                       checkNet();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * 检查网络
     */
    private void checkNet() {
        // Only checks connectivity; no request is made here, the web page handles the deposit.
        if (!NetUtil.hasNetWork(_mActivity)) {
            ToastUtil.toast("请检查网络连接后重试...");
        } else {
            Intent intent = new Intent(_mActivity, WXEntryActivity.class);
            // Opens WXEntryActivity with the deposit page address from ApkConstant as its url
            // extra.
            intent.putExtra("url", ApkConstant.WEB_PROMISE_MONEY_ADD);
            jump(intent);
        }
    }

    /**
     * An inner, non-static class, so lineDetail can read the fragment's vieDetail and call its
     * jump method.
     */
    class HeaderHolder {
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

        HeaderHolder(View view) {
            // Fills the fields above and wires the location clicks through the binding class in
            // the first file.
            ButterKnife.bind(this, view);
        }

        @OnClick({
                R.id.tv_location_start,
                R.id.tv_location_through,
                R.id.tv_location_end
        })
        public void lineDetail() {
            // Does nothing until a details load has succeeded, because vieDetail is set only in
            // initHeader.
            if (vieDetail!=null) {
                Intent intent = new Intent(_mActivity, OrderDetailActivity.class);
                intent.putExtra("base_load_bean",vieDetail);
                intent.putExtra("state",2);
                jump(intent);
            }
        }
    }
}
