/*
 * Gives page JavaScript an Alipay pay entry. pay() parses its JSON argument into a string map,
 * takes the signed order from "order" and a JS callback name from "onSuccess", and starts an
 * AlipayUtil payment. That payment's listener forwards each outcome to the callback through
 * WebViewConfig.loadJsFn, passing a status code and a message.
 */
package com.renteto.webview.core.alipay;

import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.renteto.webview.WebViewConfig;
import com.renteto.webview.util.JsonUtil;

import java.util.Map;

/**
 * js支付宝支付接口
 */
public class JsAliPay {
  private WebViewConfig jsConfig;
  private AppCompatActivity activity;
  public JsAliPay(AppCompatActivity activity,WebViewConfig jsConfig) {
    this.activity = activity;
    this.jsConfig = jsConfig;
  }

  /**
   * 支付宝支付
   * @param data json数据，必须包含order字段
   */
  @JavascriptInterface
  public void pay(String data){
    Log.e("pay",data);
    Map<String, String> map = JsonUtil.json2MapStr(data);

    final String paySign = map.get("order");
    final String onSuccess = map.get("onSuccess");
    // A missing or empty order only shows a toast, and the JS callback is never invoked in that
    // case.
    if(TextUtils.isEmpty(paySign)){
      Toast.makeText(activity,"未从服务器获取到有效的付款信息",Toast.LENGTH_LONG).show();
    }else {
      AlipayUtil alipayUtil = new AlipayUtil(activity,
        paySign, new AlipayUtil.AlipayListener() {
        @Override
        public void paySucceed() {
          jsConfig.loadJsFn(onSuccess,"OK","支付成功");
        }

        @Override
        public void payWaitConfirm() {
          jsConfig.loadJsFn(onSuccess,"PROCESSING","支付处理中");
        }

        @Override
        public void payFail() {
          jsConfig.loadJsFn(onSuccess,"FAIL","支付失败");
        }

        @Override
        public void payCancel() {
          jsConfig.loadJsFn(onSuccess,"CANCEL","支付取消");
        }

        @Override
        public void payError() {
          jsConfig.loadJsFn(onSuccess,"ERROR","支付出错");
        }
      });

      alipayUtil.pay();
    }
  }
}
