/*
 * Login screen with two tabs: account and password, or phone number and SMS code. The tab listener
 * sets currentTag and swaps the two forms, and the login button uses currentTag to pick the
 * matching request. Both logins send PostUtil's base map plus their own fields, save the returned
 * driver and open MainActivity. The code button starts a 60-second countdown thread and sends the
 * SMS. The thread and a Handler share count and isCounting, and a failed send sets count to 0 so
 * the countdown ends early.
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

public class Login2Fragment extends BaseFragment {


    @BindView(R.id.et_username)
    EditText etUsername;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.forget_password)
    TextView forgetPassword;
    @BindView(R.id.bnt_get_registercode)
    Button bntGetRegistercode;
    @BindView(R.id.et_username_kj)
    EditText etUsernameKj;
    @BindView(R.id.register_authcode)
    EditText registerAuthcode;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.tl_login)
    SegmentTabLayout tlLogin;
    @BindView(R.id.login_ll)
    LinearLayout loginll;
    @BindView(R.id.login_kj)
    LinearLayout loginKj;

    private String[] mTitles = {"使用账号登录", "手机快捷登录"};
    /**
     * "login" selects password login. Any other value, which the second tab sets to "kilogin",
     * selects SMS login.
     */
    private String currentTag = "login";
    @Override
    protected void _init() {
        tlLogin.setTabData(mTitles);
        tlLogin.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

                // Position 0 is the account tab; every other position shows the SMS form.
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
        tlLogin.setCurrentTab(0);
    }
    @OnClick({R.id.bnt_get_registercode, R.id.forget_password, R.id.tv_register, R.id.btn_login, R.id.et_password})
    public void loginOnClick(View view) {
        switch (view.getId()) {
            // The countdown starts before the SMS request, so the button is disabled even if the
            // send then fails. A failure ends the countdown early through count.
            case R.id.bnt_get_registercode:
                //创建子线程来执行时间任务
                startTimeThread();
                sendPhoneCode();
                break;
            case R.id.forget_password:
                forgetPwd();
                break;
            case R.id.tv_register:
                register();
                break;
            case R.id.btn_login:
                if (currentTag.equals("login")) {//普通登录
                    loginByPwd();
                } else {
                    loginByPhoneCode();
                }
                break;
        }
    }
    private void loginByPwd() {
        String username = etUsername.getText().toString();
        String password = etPassword.getText().toString();
        // phone and password are added on top of the common fields, which already hold the stored
        // credentials when App.driver is set.
        HashMap<String, Object> map = PostUtil.getBaseMap();
        map.put("phone", username);//用户名
        map.put("password", password);//密码
        App.getServerApi().login(map)
                .compose(RxResponse.<UserBean>handResultIo())
                .subscribe(new WeddingCarSubscriber<UserBean>(_mActivity, true, "登录中...") {
                    @Override
                    protected void _succeed(UserBean driver) {
                        // The driver is saved before MainActivity is opened.
                        UserModel.save(driver);

                        jump(MainActivity.class, true);
                    }


                    @Override
                    protected void _fail(String message) {
                        super._fail(message);
                        // Makes the login button clickable again after a failed login; _error does
                        // the same for exceptions.
                        btnLogin.setClickable(true);
                    }

                    @Override
                    protected void _error(Throwable e) {
                        super._error(e);
                        btnLogin.setClickable(true);
                    }
                });
    }

    private void loginByPhoneCode() {
        String username = etUsernameKj.getText().toString();
        String password = registerAuthcode.getText().toString();
        HashMap<String, Object> map = PostUtil.getBaseMap();
        map.put("phone", username);
        // The SMS code goes under the key code, where password login uses password.
        map.put("code", password);
        App.getServerApi().loginFast(map)
                .compose(RxResponse.<UserBean>handResultIo())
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
    private void forgetPwd() {
        // With no network a toast appears and no page opens. Otherwise the forgot-password page
        // opens in WXEntryActivity through its url extra.
        if (!NetUtil.hasNetWork(_mActivity)) {
            ToastUtil.toast("请检查网络连接后重试...");
        } else {
            Intent intent = new Intent(_mActivity, WXEntryActivity.class);
            intent.putExtra("url", ApkConstant.WEB_FORGET);
            jump(intent);
        }
    }

    private void register() {
        if (!NetUtil.hasNetWork(_mActivity)) {
            ToastUtil.toast("请检查网络连接后重试...");
        } else {
            Intent intent = new Intent(_mActivity, WXEntryActivity.class);
            intent.putExtra("url", ApkConstant.WEB_REGISTER);
            jump(intent);
        }
    }

    public void sendPhoneCode() {
        String username = etUsernameKj.getText().toString();
        HashMap<String, Object> map = PostUtil.getBaseMap();
        map.put("phone", username);
        App.getServerApi().sendSmsCode(map)
                .compose(RxResponse.<String>handResultIo())
                .subscribe(new WeddingCarSubscriber<String>(_mActivity, true, "短信发送中...") {
                    // Success does nothing, so the countdown simply runs its full 60 seconds.
                    @Override
                    protected void _succeed(String driver) {
                    }


                    @Override
                    protected void _fail(String message) {
                        super._fail(message);
                        // With count at 0, the thread's next tick posts STOP, which re-enables the
                        // button and resets count to 60.
                        count = 0;//发送失败，结束倒计时
                    }

                    @Override
                    protected void _error(Throwable e) {
                        super._error(e);
                        count = 0;
                    }
                });

    }

    /**
     * Seconds left. The countdown thread writes it and the Handler reads it on the main thread,
     * hence volatile.
     */
    private volatile int count = 60;
    private static final int RUNNING = 1;
    private static final int STOP = 2;
    /**
     * Keeps the countdown loop running; only STOP and _destroy set it back to false.
     */
    private volatile boolean isCounting;

    /**
     * Each second the thread lowers count and posts RUNNING, and once count is 0 it posts STOP
     * instead. Starting from 60, the button shows 59 after the first tick and 0 after the
     * sixtieth, and the next tick posts STOP. The loop exits on its next check after the Handler
     * clears isCounting.
     */
    private void startTimeThread() {
        //标记倒计时正在进行
        isCounting = true;
        // Disabling the button stops a second tap from starting another countdown thread.
        bntGetRegistercode.setEnabled(false);
        //没有封装的线程
        new Thread() {
            public void run() {
                try {
                    while (isCounting) {
                        if (count > 0) {
                            count--;
                            mHandler.sendEmptyMessage(RUNNING);
                        } else {
                            mHandler.sendEmptyMessage(STOP);
                        }
                        Thread.sleep(1000);
                    }
                } catch (Exception e) {
                }
            }
        }.start();


    }

    /**
     * The Handler runs messages on the thread it was created on, so button changes happen there
     * and not in the countdown thread.
     */
    private Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case RUNNING://执行更新UI
                    bntGetRegistercode.setEnabled(false);
                    bntGetRegistercode.setBackgroundResource(R.drawable.customer_button_no_shape);
                    bntGetRegistercode.setText("（" + count + "s）后重新发送");
                    break;
                case STOP://停止
                    bntGetRegistercode.setBackgroundResource(R.drawable.customer_button_shape);
                    bntGetRegistercode.setText("获取验证码");
                    bntGetRegistercode.setEnabled(true);
                    bntGetRegistercode.setTextColor(Color.WHITE);
                    // Resetting count to 60 and clearing isCounting prepare the next countdown and
                    // end the thread's loop.
                    count = 60;
                    isCounting = false;
                    break;

            }
        }
    };

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_login2;
    }

    @Override
    protected void _destroy() {
        //结束倒计时，丢弃未处理的消息
        isCounting = false;
        // Queued RUNNING and STOP messages are dropped so the button is not touched after destroy.
        // With isCounting false, the thread stops after its current sleep.
        mHandler.removeCallbacksAndMessages(null);
    }
}
