/*
 * The discovery tab screen sets its title, then turns taps on its entries into web pages. The
 * matched ids in findRlClick each build an Intent for WXEntryActivity carrying a fixed address in
 * the "url" extra and hand it to jump. The click wiring itself comes from the generated
 * NewFindFragment_ViewBinding, which calls findRlClick with the tapped view.
 */
package com.obmevo.hc.driver.view;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obmevo.hc.driver.R;
import com.obmevo.hc.driver.base.BaseFragment;
import com.obmevo.hc.driver.util.Xhttp;
import com.obmevo.hc.driver.wxapi.WXEntryActivity;

public class NewFindFragment extends BaseFragment implements Xhttp.OnIsParseSuccess {


    @BindView(R.id.common_title_name)
    TextView commonTitleName;
    @BindView(R.id.find_rl_1)
    RelativeLayout findRl1;
    @BindView(R.id.find_rl_2)
    RelativeLayout findRl2;
    @BindView(R.id.find_rl_3)
    RelativeLayout findRl3;
    @BindView(R.id.find_rl_4)
    RelativeLayout findRl4;
    @BindView(R.id.find_openVip)
    ImageView findOpenVip;

    @Override
    protected void _init() {
        // Only the title is set at start-up; the row contents come from the layout resource.
        commonTitleName.setText("发现");
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_new_find;
    }


    @Override
    public void backJson(String json, @Nullable String interTag, @Nullable Object object) {

    }





    /**
     * One handler serves all five annotated views; it tells them apart by view.getId() against the
     * R.id constants.
     */
    @OnClick({R.id.find_rl_1, R.id.find_rl_2, R.id.find_rl_3,R.id.find_rl_4, R.id.find_openVip})
    public void findRlClick(View view){
        switch (view.getId()){
            case R.id.find_rl_1:
                // Each case differs only in the address. The key "url" is what the opened
                // WXEntryActivity reads from the Intent.
                String url1 = "https://m.driverportal.example/ApiDriverWeb/couponList";
                Intent intent1 = new Intent(getActivity(), WXEntryActivity.class);
                intent1.putExtra("url", url1);
                jump(intent1);
                break;
            case R.id.find_rl_2:
                String url2 = "https://m.driverportal.example/ApiDriverWeb/couponItemList";
                Intent intent2 = new Intent(getActivity(), WXEntryActivity.class);
                intent2.putExtra("url", url2);
                jump(intent2);
                break;
            case R.id.find_rl_3:
                String url3 = "https://m.driverportal.example/ApiDriverWeb/myQrcode";
                Intent intent3 = new Intent(getActivity(), WXEntryActivity.class);
                intent3.putExtra("url", url3);
                jump(intent3);
                break;
            case R.id.find_openVip:
                String url4 = "https://m.driverportal.example/ApiDriverWeb/privilegeCard";
                Intent intent4 = new Intent(getActivity(), WXEntryActivity.class);
                intent4.putExtra("url", url4);
                jump(intent4);
                break;
        }
    }
}
