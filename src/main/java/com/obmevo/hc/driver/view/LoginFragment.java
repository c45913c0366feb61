/*
 * Presents two login modes, switched by a segment tab: username plus password, or phone number
 * plus SMS code. The tab listener sets currentTag and shows one of two layouts, and the shared
 * login button reads currentTag to choose loginByPwd or loginByPhoneCode. Requesting a code starts
 * a background thread that counts the shared volatile count down once a second and posts RUNNING
 * or STOP to a Handler, which redraws the code button. A successful login saves the returned user
 * through UserModel and jumps to MainActivity, while forgot-password and register open
 * WXEntryActivity with a page address after a network check.
 */
package com.obmevo.hc.driver.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.obmevo.hc.driver.App;
import com.obmevo.hc.driver.R;
import com.obmevo.hc.driver.activity.MainActivity;
import com.obmevo.hc.driver.base.BaseFragment;
import com.obmevo.hc.driver.base.rx.RxResponse;
import com.obmevo.hc.driver.base.rx.WeddingCarSubscriber;
import com.obmevo.hc.driver.constant.ApkConstant;
import com.obmevo.hc.driver.model.UserModel;
import com.obmevo.hc.driver.model.bean.response.UserBean;
import com.obmevo.hc.driver.util.NetUtil;
import com.obmevo.hc.driver.util.PostUtil;
import com.obmevo.hc.driver.util.ToastUtil;
import com.obmevo.hc.driver.wxapi.WXEntryActivity;

import java.util.HashMap;

public class LoginFragment extends BaseFragment {

    //    登录用户名
    @BindView(R.id.et_username)
    EditText etUsername;
    //  登录密码
    @BindView(R.id.et_password)
    EditText etPassword;
    //    登录按钮
    @BindView(R.id.btn_login)
    TextView btnLogin;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    //  顶部标题栏
    @BindView(R.id.tl_login)
    SegmentTabLayout tlLogin;
    @BindView(R.id.forget_password)
    TextView forgetPassword;
    //登录ll
    @BindView(R.id.login_ll)
    LinearLayout loginll;
    @BindView(R.id.login_kj)
    LinearLayout loginKj;
    @BindView(R.id.et_username_kj)
    EditText etUsernameKj;
    @BindView(R.id.register_authcode)
    EditText registerAuthcode;
    @BindView(R.id.bnt_get_registercode)
    Button bntGetRegistercode;
    /**
     * Keeps the countdown thread's loop alive. It is volatile because the background thread reads
     * it while the handler's STOP branch, sendPhoneCode and _destroy write it.
     */
    private volatile boolean isCounting;
    /**
     * Order matters: index 0 is account login and index 1 is phone quick login, matching the
     * position checks in onTabSelect.
     */
    private String[] mTitles = {"使用账号登录", "手机快捷登录"};

    /**
     * "login" routes the login button to password login; any other value, set to "kilogin" by tab
     * 1, routes it to SMS-code login.
     */
    private String currentTag = "login";
    private static final int RUNNING = 1;//倒计时in
    private static final int STOP = 2;//倒计时方法stop
    /**
     * Seconds left, shared by the thread and the handler. The thread decrements it, failure
     * callbacks set it to 0 to force an early STOP, and both STOP and sendPhoneCode reset it to
     * 60.
     */
    private volatile int count = 60;//倒计时次数
    /**
     * Created without a Looper argument, so messages are handled on the looper of the thread that
     * builds the fragment, which is where the button is redrawn.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case RUNNING:
                    bntGetRegistercode.setEnabled(false);
                    bntGetRegistercode.setBackgroundResource(R.drawable.customer_button_no_shape);
                    // The label shows count as read when the message is handled; for example,
                    // after the first tick count is 59 and the button reads "（59s）后重新发送".
                    bntGetRegistercode.setText("（" + count + "s）" + "后重新发送");
                    bntGetRegistercode.setTextColor(Color.GRAY);
                    break;
                case STOP:
                    bntGetRegistercode.setBackgroundResource(R.drawable.customer_button_shape);
                    bntGetRegistercode.setText("获取验证码");
                    bntGetRegistercode.setEnabled(true);
                    bntGetRegistercode.setTextColor(Color.WHITE);
                    // Resetting count and clearing isCounting ends the thread's while loop at its
                    // next check, after the current one-second sleep.
                    count = 60;
                    isCounting = false;
                    break;

            }
        }
    };

    /**
     * The password field is listed, but no case matches its id, so clicking it does nothing here.
     */
    @OnClick({R.id.bnt_get_registercode, R.id.forget_password, R.id.tv_register, R.id.btn_login, R.id.et_password})
    public void loginOnClick(View view) {
        switch (view.getId()) {
            case R.id.bnt_get_registercode:
                sendPhoneCode();//点击获取验证码
                break;
            case R.id.forget_password://忘记密码
                forgetPwd();
                break;
            case R.id.tv_register://注册
                register();
                break;
            case R.id.btn_login://登录
                // Exact, case-sensitive match; only "login" selects password login.
                if (currentTag.equals("login"))
                    loginByPwd();
                else loginByPhoneCode();
                break;
        }
    }

    /**
     * 验证码开始
     */
    public void sendPhoneCode() {
        // The login button stays non-clickable while the SMS request is pending; the success, fail
        // and error callbacks each make it clickable again.
        btnLogin.setClickable(false);
        bntGetRegistercode.setEnabled(false);
        // The countdown starts before the request is sent, so the button locks at once; the fail
        // and error paths set count to 0 so it unlocks within about a second.
        count = 60;
        isCounting = true;
        startTimeThread();
        // The phone number comes from the quick-login field, not etUsername, and is sent as typed,
        // even if empty.
        String username = etUsernameKj.getText().toString();
        HashMap<String, Object> map = PostUtil.getBaseMap();
        map.put("phone", username);
        App.getServerApi().sendSmsCode(map).compose(RxResponse.<String>handResultIo()).subscribe(new WeddingCarSubscriber<String>(_mActivity, true, "短信发送中...") {
            @Override
            protected void _succeed(String driver) {
                btnLogin.setClickable(true);
            }

            @Override
            protected void _fail(String message) {
                super._fail(message);
                btnLogin.setClickable(true);
                // With count at 0, the thread's next tick posts STOP, which restores the button
                // and ends the loop.
                count = 0;//发送失败，结束倒计时
            }

            @Override
            protected void _error(Throwable e) {
                super._error(e);
                btnLogin.setClickable(true);
                count = 0;
            }
        });

    }

    /**
     * 倒计时线程，每秒通知一次
     */
    private void startTimeThread() {
        // Anonymous, unreferenced thread. It exits only when isCounting turns false, or when any
        // exception, such as an interrupt during sleep, is swallowed by the empty catch.
        new Thread() {
            @Override
            public void run() {
                try {
                    while (isCounting) {
                        if (count > 0) {
                            count--;
                            mHandler.sendEmptyMessage(RUNNING);
                        } else {
                            mHandler.sendEmptyMessage(STOP);
                        }
                        // One tick per second. From 60 that gives 60 RUNNING ticks and then one
                        // STOP tick, roughly 61 seconds before the button re-enables.
                        sleep(1000);
                    }
                } catch (Exception e) {
                }
            }
        }.start();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_login2;
    }

    @Override
    protected void _destroy() {
        //结束倒计时，丢弃未处理的消息
        isCounting = false;
        // Passing null drops every pending RUNNING or STOP message, so none reaches the button
        // after teardown; isCounting=false above stops new ones after the thread's current sleep.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void _init() {
        // Tab titles come from mTitles, so tab positions follow its order.
        tlLogin.setTabData(mTitles);
        tlLogin.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (position == 0) {
                    currentTag = "login";
                    loginll.setVisibility(View.VISIBLE);
                    loginKj.setVisibility(View.GONE);
                } else {
                    currentTag = "kilogin";
                    loginKj.setVisibility(View.VISIBLE);
                    loginll.setVisibility(View.GONE);
                }

            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Starts on the account tab, matching the initial currentTag value "login".
        tlLogin.setCurrentTab(0);
    }

    /*
     * 用户名密码登录
     */
    private void loginByPwd() {
        // No empty or format checks are made; the raw text goes to the server, and any rejection
        // arrives through _fail.
        final String username = etUsername.getText().toString();
        final String password = etPassword.getText().toString();

        HashMap<String, Object> map = PostUtil.getBaseMap();
        map.put("phone", username);
        map.put("password", password);
        App.getServerApi().login(map).compose(RxResponse
                .<UserBean>handResultIo())
                .subscribe(new WeddingCarSubscriber<UserBean>(_mActivity, true, "登录中...") {
                    @Override
                    protected void _succeed(UserBean driver) {
                        // The user is saved before the jump so the next screen can read it.
                        UserModel.save(driver);
                        jump(MainActivity.class, true);
                    }

                    @Override
                    protected void _fail(String message) {
                        super._fail(message);
                        // Makes the button clickable again, which sendPhoneCode may have left
                        // locked.
                        btnLogin.setClickable(true);
                    }

                    @Override
                    protected void _error(Throwable e) {
                        super._error(e);
                        btnLogin.setClickable(true);
                    }
                });


    }

    /**
     * 登录  kj
     */
    private void loginByPhoneCode() {
        final String username = etUsernameKj.getText().toString();
        // This local holds the SMS code, which is sent under the "code" key.
        final String password = registerAuthcode.getText().toString();

        HashMap<String, Object> map = PostUtil.getBaseMap();
        map.put("phone", username);
        map.put("code", password);
        App.getServerApi().loginFast(map).compose(RxResponse.<UserBean>handResultIo())
                .subscribe(new WeddingCarSubscriber<UserBean>(_mActivity, true, "登录中...") {
                    @Override
                    protected void _succeed(UserBean driver) {
                        UserModel.save(driver);
                        jump(MainActivity.class, true);
                    }

                    @Override
                    protected void _fail(String message) {
                        super._fail(message);
                        btnLogin.setClickable(true);
                    }

                    @Override
                    protected void _error(Throwable e) {
                        super._error(e);
                        btnLogin.setClickable(true);
                    }
                });

    }

    /*
     * WebView 跳转忘记密码
     */
    private void forgetPwd() {
        // When offline, only a toast appears and no page opens.
        if (!NetUtil.hasNetWork(_mActivity))
            ToastUtil.toast("请检查网络连接后重试...");
        else {
            Intent intent = new Intent(_mActivity, WXEntryActivity.class);
            // WXEntryActivity receives the page address in the "url" extra, the same key used by
            // register and the other fragments.
            intent.putExtra("url", ApkConstant.WEB_FORGET);
            jump(intent);
        }

    }

    /*
    * WebView 跳转注册界面
    * */
    private void register() {
        // Same flow as forgetPwd, with only the page constant differing.
        if (!NetUtil.hasNetWork(_mActivity))
            ToastUtil.toast("请检查网络连接后重试...");
        else {
            Intent intent = new Intent(_mActivity, WXEntryActivity.class);
            intent.putExtra("url", ApkConstant.WEB_REGISTER);
            jump(intent);
        }


    }

}
