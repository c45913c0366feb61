/*
 * Runs an Alipay payment on a worker thread and reports the outcome to a listener on the thread
 * that built the handler. The constructor stores the activity, order string and listener, and it
 * prepares one worker thread. pay() starts that thread. payRunnable calls PayTask.payV2 with the
 * order string and posts the result map as an SDK_PAY_FLAG message to AliPayHandler. The handler
 * wraps the map in PayResult, turns its status code into one listener callback and shows a
 * matching toast.
 */
package com.renteto.webview.core.alipay;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;

import java.lang.ref.SoftReference;
import java.util.Map;

public class AlipayUtil {

  private static final int SDK_PAY_FLAG = 1;
  private static final int SDK_AUTH_FLAG = 2;
  private String mOrderInfo;
  private AppCompatActivity mActivity;
  private AliPayHandler mHandler;
  private Thread payThread;
  private AlipayListener listener;

  public interface AlipayListener{
    void paySucceed();
    void payWaitConfirm();
    void payFail();
    void payError();
    void payCancel();
  }

  public AlipayUtil(AppCompatActivity activity,String orderInfo,@Nullable AlipayListener listener){
    mActivity = activity;
    // The no-argument Handler constructor binds to the looper of the calling thread, so construct
    // this object on the thread that should receive the callbacks.
    mHandler = new AliPayHandler(activity);
    this.listener = listener;
    // The thread is created once per instance, so pay() may be called only once; a second start()
    // throws IllegalThreadStateException.
    payThread = new Thread(payRunnable);
    mOrderInfo = orderInfo;
  }
  public void pay(){
    payThread.start();
  }

  private Runnable payRunnable = new Runnable() {

    @Override
    public void run() {
      PayTask alipay = new PayTask(mActivity);
      // payV2 blocks until the payment ends, which is why it runs on payThread and not on the UI
      // thread.
      Map<String,String> result = alipay.payV2(mOrderInfo,true);

      Message msg = new Message();
      msg.what = SDK_PAY_FLAG;
      msg.obj = result;
      mHandler.sendMessage(msg);
    }
  };

  class AliPayHandler extends Handler{
    private SoftReference<AppCompatActivity> activitySoftReference;

    public AliPayHandler(AppCompatActivity activity) {
      activitySoftReference = new SoftReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      // The activity is held softly so the handler does not keep it alive; get() returns null once
      // it has been reclaimed.
      AppCompatActivity activity = activitySoftReference.get();

      switch (msg.what) {
        case SDK_PAY_FLAG: {
          @SuppressWarnings("unchecked")
          PayResult payResult = new PayResult((Map<String, String>) msg.obj);
          /**
           * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
           */
          String resultInfo = payResult.getResult();// 同步返回需要验证的信息
          String resultStatus = payResult.getResultStatus();
          // With no listener, neither a callback nor a toast happens. Status "9000" means success,
          // and "8000" or "6004" means waiting. "4000" means failure and "6001" means cancel. Any
          // other value, including a null status, falls through to payError.
          if(listener!=null){
            if (TextUtils.equals(resultStatus, "9000")) {
              listener.paySucceed();
              Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
            } else if(TextUtils.equals(resultStatus, "8000") || TextUtils.equals(resultStatus, "6004")){
              listener.payWaitConfirm();
              Toast.makeText(activity, "支付等待", Toast.LENGTH_SHORT).show();
            }else if(TextUtils.equals(resultStatus, "4000")){
              listener.payFail();
              Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
            }else if(TextUtils.equals(resultStatus, "6001")){
              listener.payCancel();
              Toast.makeText(activity, "取消支付", Toast.LENGTH_SHORT).show();
            }else{
              listener.payError();
              Toast.makeText(activity, "支付错误", Toast.LENGTH_SHORT).show();
            }
          }


          break;
        }
        default:
          break;
      }
    }
  }
}
