/*
 * Main screen with three fragments in a non-swiping ViewPager, switched by a bottom navigation
 * bar. On each onResume it asks for location permission. When permission is granted, it sets up
 * and starts the shared LocationService if needed, then asks the server for an order in progress
 * and shows a dialog that cannot be dismissed and that opens OrderDetailActivity for that order. A
 * "main_xc" broadcast moves the bar and the pager to the second page, refreshes that fragment and
 * sends "main_xc_one". _destroy stops location updates.
 */
package com.obmevo.hc.driver.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.Toast;

import butterknife.BindView;

import com.obmevo.hc.driver.App;
import com.obmevo.hc.driver.LocationService;
import com.obmevo.hc.driver.R;
import com.obmevo.hc.driver.base.BaseActivity;
import com.obmevo.hc.driver.base.BaseFragment;
import com.obmevo.hc.driver.base.ViewPagerWithoutScroll;
import com.obmevo.hc.driver.base.rx.WeddingCarSubscriber;
import com.obmevo.hc.driver.model.OrderingModel;
import com.obmevo.hc.driver.model.bean.response.OrderProgressBean;
import com.obmevo.hc.driver.view.MainMyFragment;
import com.obmevo.hc.driver.view.NewFindFragment;
import com.obmevo.hc.driver.view.QiangFragment;
import com.renteto.webview.bottom.MdBottomBar;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.umeng.analytics.MobclickAgent;

import me.yokeyword.fragmentation.SupportFragment;

import rx.functions.Action1;

/**
 * app主界面,包含三个底部导航对应的 fragment
 */
public class MainActivity extends BaseActivity {

    /**
     * Id of the last selected bar item; selecting it again does nothing, so the page already shown
     * is not scrolled to again.
     */
    private int lastPress = R.id.navigation_item0;

    /**
     * Page order comes from this array: 0 MainMyFragment, 1 QiangFragment, 2 NewFindFragment;
     * navigation_item0 to navigation_item2 and the indices given to transform and transTo follow
     * it.
     */
    private SupportFragment[] fragments;

    @BindView(R.id.vp)
    ViewPagerWithoutScroll vp;

    @BindView(R.id.navigation)
    MdBottomBar navigation;

    private RxPermissions rxPermissions;

    @Override
    protected int _getLayoutRes() {
        return R.layout.activity_main;
    }


    @Override
    protected void _init() {

        if (App.driver != null) {
            MobclickAgent.onProfileSignIn(App.driver.getPhone());
        }
        rxPermissions = new RxPermissions(this);

        navigation.setShiftMode(false);

        fragments = new BaseFragment[]{new MainMyFragment(), new QiangFragment(), new NewFindFragment()};

        MainAdapter adapter = new MainAdapter(getSupportFragmentManager());
        // With three pages a limit of 2 keeps both other pages alive, so no fragment is destroyed
        // while switching.
        vp.setOffscreenPageLimit(2);
        beforeLoad(adapter);

        IntentFilter filter = new IntentFilter();
        filter.addAction("main_xc");
        filter.addAction("main_xc_one");

        // Registered as an ordinary receiver, so app-wide broadcasts reach it; onDestroy
        // unregisters it.
        registerReceiver(receiver, filter);
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // Only "main_xc" is acted on; "main_xc_one" also passes the filter but is ignored
            // here, so sending it below does not loop back.
            if (action != null && TextUtils.equals(action, "main_xc")) {
                // transform selects the bar item and refreshes page 1, and transTo scrolls the
                // pager there; both are needed to keep the bar and the pages in step.
                transform(1);
                transTo(1);
                Intent selectTrips = new Intent();
                selectTrips.setAction("main_xc_one");
                sendBroadcast(selectTrips);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    private void beforeLoad(MainAdapter adapter) {
        vp.setAdapter(adapter);
        navigation.setOnNavigationItemSelectedListener(new MdBottomBar.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.navigation_item0:
                        if (R.id.navigation_item0 != lastPress) {
                            transTo(0);
                            lastPress = R.id.navigation_item0;
                        }
                        break;

                    case R.id.navigation_item1:
                        if (R.id.navigation_item1 != lastPress) {
                            transTo(1);
                            lastPress = R.id.navigation_item1;
                        }
                        break;

                    case R.id.navigation_item2:
                        if (R.id.navigation_item2 != lastPress) {
                            transTo(2);
                            lastPress = R.id.navigation_item2;
                        }
                        break;
                }
                return true;
            }
        });
    }

    /**
     * Public so other code can switch the bar; index must be 0 to 2, and fragments must already be
     * built by _init.
     */
    public void transform(int index) {
        navigation.setSelectIndex(index);
        ((BaseFragment) fragments[index])._refresh();
    }

    private void transTo(int index) {
        vp.setCurrentItem(index, true);
    }

    public boolean isChecked;

    @Override
    protected void _destroy() {
        // Resource ids are never 0, so any later selection counts as a change.
        lastPress = 0;

        // The shared location client is released with the main screen; isOpen avoids calling
        // closeLoc when updates were never started.
        if (LocationService.isOpen()) {
            LocationService.closeLoc();
        }

        MobclickAgent.onProfileSignOff();
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from settings or another screen checks the
        // permission and the order in progress again.
        rxPermissions
                .request("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION")
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        // RxPermissions reports true only when both location permissions are
                        // granted.
                        if (granted) { // Always true pre-M
                            // Setup has to come before openLoc, because openLoc needs the client.
                            if (!LocationService.isInited()) {
                                LocationService.initLocation(MainActivity.this);
                            }
                            if (!LocationService.isOpen()) {
                                LocationService.openLoc();
                            }

                            // Runs on every resume where permission is granted, so the dialog can
                            // appear again each time the driver returns while a trip is in
                            // progress.
                            forceEnter();

                        } else {
                            Toast.makeText(MainActivity.this, "您拒绝了定位权限，将无法使用定位功能", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    private void forceEnter() {
        OrderingModel.ordering(new WeddingCarSubscriber<OrderProgressBean>(this) {
            @Override
            protected void _succeed(OrderProgressBean progressBean) {
                showForceDialog(progressBean);
            }

            @Override
            protected void _fail(String message) {

            }
        });
    }

    private void showForceDialog(final OrderProgressBean progressBean) {
        new AlertDialog.Builder(this)
                .setMessage("检测到您有正在进行中的行程,请立即进入处理！")
                .setCancelable(false)
                .setPositiveButton("确认进入", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(MainActivity.this, OrderDetailActivity.class);
                        intent.putExtra("base_load_bean", progressBean);
                        // State -1 makes OrderDetailActivity show OrderProgressFragment with this
                        // bean.
                        intent.putExtra("state", -1);
                        jump(intent);
                    }
                }).show();
    }

    /**
     * Serves the fixed fragment instances from the array instead of creating new ones per
     * position.
     */
    private class MainAdapter extends FragmentPagerAdapter {

        public MainAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments[position];
        }

        @Override
        public int getCount() {
            return fragments.length;
        }
    }

}
