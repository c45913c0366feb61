/*
 * Shows the driver's profile header and a three-column grid of menu entries. The header is first
 * drawn from App.driver, then redrawn from a driverInfo request each time the fragment becomes
 * visible with network available. Menu entries come from a separate Xhttp request: the encrypted
 * reply arrives in backJson, is decrypted with Aes, parsed by Gson into ShouyeBean and appended to
 * the list shared with MyAdapter. Tapping an entry opens its href in WXEntryActivity, or sends a
 * "main_xc" broadcast when the href contains "comand"; taps on the avatar, name and phone open the
 * driver-info page.
 */
package com.obmevo.hc.driver.view;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obmevo.hc.driver.App;
import com.obmevo.hc.driver.R;
import com.obmevo.hc.driver.adapter.MyAdapter;
import com.obmevo.hc.driver.base.BaseFragment;
import com.obmevo.hc.driver.base.BaseRecyclerViewAdapter;
import com.obmevo.hc.driver.base.rx.RxResponse;
import com.obmevo.hc.driver.base.rx.WeddingCarSubscriber;
import com.obmevo.hc.driver.constant.ApkConstant;
import com.obmevo.hc.driver.model.bean.ShouyeBean;
import com.obmevo.hc.driver.model.bean.response.UserBean;
import com.obmevo.hc.driver.util.FrescoUtil;
import com.obmevo.hc.driver.util.NetUtil;
import com.obmevo.hc.driver.util.PostUtil;
import com.obmevo.hc.driver.util.Xhttp;
import com.obmevo.hc.driver.wxapi.WXEntryActivity;
import com.renteto.webview.aes.Aes;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * 我的 页面
 */
public class MainMyFragment extends BaseFragment implements Xhttp.OnIsParseSuccess {
    private static boolean isPrintLog = true;
    /**
     * Chunk size for LogShitou; each Log.e call receives at most this many characters.
     */
    private static int LOG_MAXLENGTH = 2000;
    @BindView(R.id.fiv_avatar)
    SimpleDraweeView fivAvatar;
    @BindView(R.id.sy_img)
    ImageView openvip;
    @BindView(R.id.tv_name)
    TextView tvName;
    /**
     * Bound to view id tv_date, but used to show the phone number.
     */
    @BindView(R.id.tv_date)
    TextView tvPhone;
    @BindView(R.id.xrv_myitemlist)
    RecyclerView xrv_myitemlist;

    private MyAdapter madapter;
    /**
     * Menu items shared with madapter. backJson only appends to it and never clears it.
     */
    private List<ShouyeBean.ReturnBean> data = new ArrayList<>();

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_main_my;
    }

    @Override
    protected void _init() {
        // App.driver may be null; initHeader then shows the default avatar and placeholder text.
        initHeader(App.driver);
        xrv_myitemlist.setLayoutManager(new GridLayoutManager(getActivity(), 3));//设置recycleView显示方式（列）
        xrv_myitemlist.setItemAnimator(new DefaultItemAnimator());
        // The reply is handled later, in backJson, which uses madapter assigned just below.
        getData();//数据请求

        madapter = new MyAdapter(getActivity(), data);
        madapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<ShouyeBean.ReturnBean>() {
            @Override
            public void onItemClick(View view, int position, ShouyeBean.ReturnBean mode) {

                // The href is read from the adapter's own list at the clicked position; any href
                // containing "comand" is handled by broadcast instead of being loaded in the web
                // page.
                String url = madapter.getDatas().get(position).getHref();
                if (!url.contains("comand")) {
                    Intent intent = new Intent(_mActivity, WXEntryActivity.class);
                    intent.putExtra("url", url);
                    jump(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setAction("main_xc");
                     getActivity().sendBroadcast(intent);
                }


            }

            @Override
            public void onItemLongClick(View view, int position, ShouyeBean.ReturnBean mode) {

            }
        });


        xrv_myitemlist.setAdapter(madapter);

        //头像点击事件
        fivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = ApkConstant.WEB_DRIVER_INFO;//司机信息编辑 页面
                Intent intent = new Intent(_mActivity, WXEntryActivity.class);
                intent.putExtra("url", url);
                jump(intent);
            }
        });
        //昵称点击事件
        tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = ApkConstant.WEB_DRIVER_INFO;//司机信息编辑 页面
                Intent intent = new Intent(_mActivity, WXEntryActivity.class);
                intent.putExtra("url", url);
                jump(intent);
            }
        });
        //手机号点击事件
        tvPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = ApkConstant.WEB_DRIVER_INFO;//司机信息编辑 页面
                Intent intent = new Intent(_mActivity, WXEntryActivity.class);
                intent.putExtra("url", url);
                jump(intent);
            }
        });//开通会员点击事件
        openvip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This address is fixed in code, while the profile taps use
                // ApkConstant.WEB_DRIVER_INFO.
                String url = "https://m.driver-app.example/ApiDriverWeb/privilegeCard";//开通会员 页面
                Intent intent = new Intent(_mActivity, WXEntryActivity.class);
                intent.putExtra("url", url);
                jump(intent);
            }
        });

    }

    private void getData() {
        RequestParams params = new RequestParams("https://m.driver-app.example/ApiDriver/menuDriver");
        // Passing this as the OnIsParseSuccess listener makes Xhttp deliver the reply to backJson,
        // with the tag "updatename".
        Xhttp x = new Xhttp(this);
        x.getJson(getActivity(), params, null, "updatename", null);


    }

    /**
     * Each time the page becomes visible, the header is fetched again through _refresh.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        _refresh();
    }

    /*
    * 刷新数据
    * 重新加载我的 界面
    * */
    @Override
    public void _refresh() {
        // When offline nothing is requested, and the header keeps its last values.
        if (NetUtil.hasNetWork(_mActivity)) {
            getMyInfo();
        }
    }

    /*
    * 初始化头部信息（头像、姓名、电话）
    * */
    private void initHeader(UserBean userBean) {
        // Declared as Object because it holds either the String photo from UserBean or an int
        // drawable resource; FrescoUtil.display takes both.
        Object photo;
        String name;
        String phone;
        if (userBean != null) {
            photo = userBean.getPhoto();
            name = userBean.getName();
            phone = userBean.getPhone();
            // The cast holds because photo is still getPhoto's String here. isEmpty is true for
            // null or "", so for example an empty name becomes "未知姓名".
            if (TextUtils.isEmpty((CharSequence) photo)) photo = R.mipmap.avatar;//没有头像显示 自带的头像
            if (TextUtils.isEmpty(name)) name = "未知姓名";
                if (TextUtils.isEmpty(phone)) phone = "未知电话";
        } else {
            photo = R.mipmap.avatar;
            name = "未知姓名";
            phone = "未知电话";
        }

        FrescoUtil.display(fivAvatar, photo);
        tvName.setText(name);
        tvPhone.setText(phone);
    }


    private void getMyInfo() {
        HashMap<String, Object> map = PostUtil.getBaseMap();
        App.getServerApi().driverInfo(map)
                .compose(RxResponse.<UserBean>handResultIo())
                .subscribe(new WeddingCarSubscriber<UserBean>(_mActivity) {
                    @Override
                    protected void _succeed(UserBean driverBean) {
                        initHeader(driverBean);
                    }
                });
    }

    @Override
    public void backJson(String json, @Nullable String tag, @Nullable Object object) {
        // Strips any NUL characters left in the decrypted text before Gson parses it.
        String s = Aes.decrypt(json).replaceAll("\0", "");//解密
        LogShitou(s);
        Gson gson = new Gson();
        Type type = new TypeToken<ShouyeBean>() {
        }.getType();
        ShouyeBean shouyeBean = gson.fromJson(s, type);
        List<ShouyeBean.ReturnBean> list = shouyeBean.getReturnX();

        // Appended, not replaced, so each reply adds to the items already shown.
        data.addAll(list);

// The same list object is handed to the adapter on every reply.
madapter.setDatas(data);

    }

    /**
     * Logs text in LOG_MAXLENGTH slices, up to 100 of them. For 4500 characters, it logs [0,2000)
     * and [2000,4000), then 4500 is not greater than 6000, so it logs [4000,4500) and stops. Text
     * past 200000 characters is not logged.
     */
    public static void LogShitou(String msg) {
        int strLength = msg.length();
        int start = 0;
        int end = LOG_MAXLENGTH;
        for (int i = 0; i < 100; i++) {
            //剩下的文本还是大于规定长度
            if (strLength > end) {
                Log.e("", msg.substring(start, end));
                start = end;
                end = end + LOG_MAXLENGTH;
            } else {
                Log.e("", msg.substring(start, strLength));
                break;
            }
        }
    }
}
