/*
 * Shows a grouped menu fetched from the server. On init it sets up a four-column grid and requests
 * the menu, and backJson turns the response into FindBean groups. On success the groups go to
 * FindAdapter, and tapping an item opens its link in WXEntryActivity; otherwise the server's info
 * text appears as a toast. The click listener reads groups and items by index from mfbData, which
 * backJson fills.
 */
package com.obmevo.hc.driver.view;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obmevo.hc.driver.R;
import com.obmevo.hc.driver.base.BaseFragment;
import com.obmevo.hc.driver.find.FindAdapter;
import com.obmevo.hc.driver.find.SectionedSpanSizeLookup;
import com.obmevo.hc.driver.model.bean.FindBean;
import com.obmevo.hc.driver.util.Xhttp;
import com.obmevo.hc.driver.wxapi.WXEntryActivity;
import com.renteto.webview.aes.Aes;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * 司机的发现模块,后台传递数据.本地列表需要分组
 */
public class FindFragment extends BaseFragment implements Xhttp.OnIsParseSuccess {

    @BindView(R.id.common_title_name)
    TextView commonTitleName;
    @BindView(R.id.find_xv)
    RecyclerView findXv;
    FindAdapter mAdapter;
    List<FindBean.ReturnBean> mfbData = new ArrayList<>();

    @Override
    protected void _init() {
        commonTitleName.setText("发现");

        mAdapter = new FindAdapter(getActivity());
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 4);
        // How many of the four columns each position takes comes from SectionedSpanSizeLookup,
        // which is given both the adapter and this manager.
        manager.setSpanSizeLookup(new SectionedSpanSizeLookup(mAdapter, manager));//实现按屏幕的宽度填充item.而且实现每个分组显示后,把光标移到行首再显示各表格,适配于同一个recycleview多种按分组卡片显示需求.
        findXv.setLayoutManager(manager);
        //联网请求,地址
        sendHp();

    }

    //请求基本信息
    private void sendHp() {
        RequestParams params = new RequestParams("https://m.driverapp.example/ApiDriver/menuFind");
        // No view is passed to hide, and backJson never reads the tag.
        new Xhttp(this).getJson(getActivity(), params, null, "updatename", null);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_find;
    }

    @Override
    public void backJson(String json, @Nullable String tag, @Nullable Object object) {
        // The response goes through Aes.decrypt, and then every NUL character is removed before
        // Gson parses it.
        String newJson = Aes.decrypt(json).replaceAll("\0", "");//去解密后的\0字节
        Log.e("发现", newJson);
        Gson gson = new Gson();
        Type type = new TypeToken<FindBean>() {
        }.getType();
        FindBean fb = gson.fromJson(newJson, type);
        int status = fb.getStatus();
        String info = fb.getInfo();
        // Status 1 is the success case. Any other status shows info as a toast and leaves the list
        // as it was.
        if (status == 1) {
            //数据封装
            mfbData = fb.getReturnX();
            // The adapter is attached only once data arrives, so the list stays empty until then.
            findXv.setAdapter(mAdapter);
            //设置数据
            mAdapter.setData(mfbData);
            mAdapter.setmOnSectionItemClick(new FindAdapter.OnSectionItemClick() {
                @Override
                public void onItemClickEvent(View view, int section, int position) {
                    // section picks the group and position picks the item in it, so section 1,
                    // position 2 opens the href of the third item in the second group.
                    String url = mfbData.get(section).getFind_list().get(position).getHref();
                    Intent intent = new Intent(_mActivity, WXEntryActivity.class);
                    intent.putExtra("url", url);
                    jump(intent);
                }
            });

        } else {
            Toast.makeText(getActivity(), info, Toast.LENGTH_SHORT).show();
        }
    }
}
