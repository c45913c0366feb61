/*
 * Base subscriber that can show a blocking progress dialog, dismisses it on the first data or
 * terminal event, and routes errors by type to overridable hooks. onStart creates the dialog only
 * when showProgressBar is set, and dismissDialog clears the field so later calls do nothing. When
 * dismissed, the dialog posts a message to a main-looper Handler, which toasts failure text; the
 * success message carries empty text, so nothing shows. onNext hands data to _succeed only while
 * the context, cast to BaseActivity, reports getActiveState true. A LoginException clears the
 * stored user and moves to AccountActivity.
 */
package com.obmevo.hc.driver.base.rx;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.obmevo.hc.driver.App;
import com.obmevo.hc.driver.activity.AccountActivity;
import com.obmevo.hc.driver.base.BaseActivity;
import com.obmevo.hc.driver.base.rx.exception.ActionException;
import com.obmevo.hc.driver.base.rx.exception.FailException;
import com.obmevo.hc.driver.base.rx.exception.LoginException;
import com.obmevo.hc.driver.model.UserModel;
import com.obmevo.hc.driver.util.ToastUtil;

import rx.Subscriber;

public abstract class WeddingCarSubscriber<T> extends Subscriber<T> {

    private Context context;
    private ProgressDialog dialog;

    private boolean showProgressBar = false;
    private String msg = "正在加载中...";

    public WeddingCarSubscriber(Activity context, boolean showProgressBar) {
        this.context = context;
        this.showProgressBar = showProgressBar;
    }

    public WeddingCarSubscriber(Activity context, boolean showProgressBar, String msg) {
        this.context = context;
        this.showProgressBar = showProgressBar;
        this.msg = msg;
    }

    /**
     * No dialog is shown with this constructor, but onNext and _login still cast context to
     * BaseActivity and Activity, so it must be one.
     */
    public WeddingCarSubscriber(Context context) {
        this.context = context;
    }

    @Override
    public void onCompleted() {
        dismissDialog(false, null);
        if (isUnsubscribed()) {
            unsubscribe();
        }
    }

    @Override
    public void onStart() {
        if (showProgressBar) {
            dialog = new ProgressDialog(context);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage(msg);
            dialog.show();
        }
    }

    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            String content = null;
            // what 0 carries the error text in obj: "timeout" toasts the load-failed prefix
            // followed by timeout. what 1 sets an empty string, which the isEmpty check below
            // suppresses.
            switch (msg.what) {
                case 0:
                    content = "加载失败：" + msg.obj;
                    break;
                case 1:
                    content = "";
                    break;
                default:
                    break;
            }
            if (!TextUtils.isEmpty(content)) {
                ToastUtil.toastShort(content);
            }
        }
    };

    private void dismissDialog(boolean hasError, String message){
        if (dialog != null && dialog.isShowing()) {
            // Subclasses can return false here to dismiss without a toast. The dialog sends the
            // message itself on dismiss, and the handler processes it on the main thread.
            if (_showCompleteMsg()) {
                if (hasError) {
                    dialog.setDismissMessage(Message.obtain(handler, 0,message));
                } else {
                    dialog.setDismissMessage(Message.obtain(handler, 1));
                }
            }
            dialog.dismiss();
            // Clearing the field makes later calls skip dismissal, e.g. onCompleted after onNext.
            dialog = null;
        }
    }

    protected boolean _showCompleteMsg(){
        return true;
    }

    @Override
    public void onError(Throwable e) {
        dismissDialog(true, e.getMessage());
        if (e instanceof LoginException) {
            _login();
        } else if (e instanceof FailException) {
            _fail(e.getMessage());
        } else if (e instanceof ActionException) {
            _action(e.getMessage());
        } else {
            _error(e);
        }
    }

    protected void _error(Throwable e) {

    }

    protected abstract void _succeed(T t);

    protected void _action(String message) {
        ToastUtil.toast(message);
    }

    protected void _fail(String content) {
        ToastUtil.toast(content);
    }

    /**
     * Private, so subclasses cannot change re-login handling: it clears saved user data and
     * App.driver, opens AccountActivity and finishes the current activity.
     */
    private void _login() {
        ToastUtil.toast("请重新登录");
        UserModel.clear();
        App.driver = null;
        Intent intent = new Intent(context, AccountActivity.class);
        context.startActivity(intent);
        ((Activity) context).finish();
    }

    @Override
    public void onNext(T t) {
        dismissDialog(false, null);
        // When getActiveState returns false, the item is dropped rather than delivered to
        // _succeed.
        if (((BaseActivity) context).getActiveState()) {
            _succeed(t);
        } else if (isUnsubscribed()) {
            unsubscribe();
        }
    }
}
