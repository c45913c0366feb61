/*
 * Sends WeChat payment and share requests through the WeChat OpenSDK. The constructor creates an
 * IWXAPI and registers the app id. pay() builds a PayReq from the fields of a JSON string.
 * share(String) shows a three-item chooser, and the chosen item sets the target scene for
 * share(Map, int). Text shares are sent at once. URL shares first download the icon on an IO
 * thread, use a bundled image if that fails, and then send on the main thread. pay() and
 * share(String) check that WeChat is installed and show a toast if it is not.
 */
package com.renteto.webview.core.wxpay;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.obmevo.hc.driver.R;
import com.obmevo.hc.driver.base.rx.RxIo;
import com.renteto.webview.util.JsonUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.functions.Action1;

public class WxPayUtil {
  private AppCompatActivity activity;
  private IWXAPI iwxapi;
  private final String appId  = "YOUR_WECHAT_APP_ID";

  public WxPayUtil(AppCompatActivity activity){
    this.activity = activity;
    iwxapi = WXAPIFactory.createWXAPI(this.activity,appId,false);

    // Registration happens once here, before any request that pay or share sends through sendReq.
    iwxapi.registerApp(appId);
  }

  /**
   * 微信支付
   * @param data json数据，
   */
  @JavascriptInterface
  public void pay(String data){
    // Each PayReq field is read from the lowercase key of the same name; a missing key leaves that
    // field null.
    Map<String, String> map = JsonUtil.json2MapStr(data);

    PayReq request = new PayReq();
    request.appId = map.get("appid");
    request.partnerId = map.get("partnerid");
    request.prepayId= map.get("prepayid");
    request.nonceStr= map.get("noncestr");
    request.timeStamp= map.get("timestamp");
    request.packageValue = map.get("package");
    request.sign= map.get("sign");
    request.extData= map.get("app data"); //可有可无

    if(iwxapi.isWXAppInstalled()){
      iwxapi.sendReq(request);
    }else {
      Toast.makeText(activity,"本机没有安装微信,不能使用微信支付",Toast.LENGTH_SHORT).show();
    }

  }

  public void share(final String data){
    if(!iwxapi.isWXAppInstalled()){
      Toast.makeText(activity,"本机没有安装微信,不能使用微信分享",Toast.LENGTH_SHORT).show();
    }else{
      Log.e("share",data);
      new AlertDialog.Builder(activity)
        .setItems(new String[]{"分享给朋友","分享到朋友圈","添加到收藏"}, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            // The JSON is parsed only after the user picks an item. A null map sends nothing, and
            // which 0, 1 and 2 follow the item order: chat, timeline and favorites.
            Map<String, String> map = JsonUtil.json2MapStr(data);
            if(map!=null){
              switch (which){
                case 0:
                  share(map, SendMessageToWX.Req.WXSceneSession);
                  break;
                case 1:
                  share(map, SendMessageToWX.Req.WXSceneTimeline);
                  break;
                case 2:
                  share(map, SendMessageToWX.Req.WXSceneFavorite);
                  break;
              }
            }
          }
        })
        .show();
    }
  }


  /**
   * Only the types "text" and "url" are handled. Any other or missing type sends nothing, and
   * without a type no icon download runs.
   */
  public void share(Map<String,String> map,final int scene) {
    String type = map.get("type");
    if(TextUtils.equals(type,"text")){
      //初始化一个WXTextObject对象
      WXTextObject textObj = new WXTextObject();
      textObj.text = map.get("content");

      //用WXTextObject对象初始化一个WXMediaMessage对象
      WXMediaMessage msg = new WXMediaMessage();
      msg.mediaObject = textObj;
      msg.description = map.get("content");

      //构造一个Req
      sendReq("text",msg,scene);
    }
    if(TextUtils.equals(type,"url")){
      WXWebpageObject webpageObj = new WXWebpageObject();
      webpageObj.webpageUrl = map.get("url");

      final WXMediaMessage msg = new WXMediaMessage();
      msg.mediaObject = webpageObj;
      msg.title = map.get("title");
      msg.description = map.get("content");
      final String path = map.get("icon");

      //图标在io线程下载(主线程不能访问网络),回到主线程分享
      Observable.fromCallable(new Callable<Bitmap>() {
        @Override
        public Bitmap call() {
          Bitmap bitmap = null;
          try {
            URL url = new URL(path);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // Only the connect phase is limited to 3 s; no read timeout is set on the connection.
            conn.setConnectTimeout(3000);  //设置请求超时为3s
            conn.setRequestMethod("GET");  //设置请求方法,get或者post
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
              // 获得输入流
              InputStream is = conn.getInputStream();
              // 根据输入流创建一个bitmap
              bitmap = BitmapFactory.decodeStream(is);
              is.close();
            }
            conn.disconnect();
          } catch (MalformedURLException e) {
            // 图标获取失败时使用默认图标
          } catch (ProtocolException e) {
          } catch (IOException e) {
          }
          return bitmap;
        }
      }).compose(RxIo.<Bitmap>io2main()).subscribe(new Action1<Bitmap>() {
        @Override
        public void call(Bitmap bitmap) {
          if(bitmap==null)
            bitmap = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.avatar);

          msg.setThumbImage(bitmap);

          sendReq("webpage",msg,scene);
        }
      });
    }
  }
  private void sendReq(String type,WXMediaMessage msg,int scene){
    SendMessageToWX.Req req = new SendMessageToWX.Req();
    // The transaction id is the type followed by the current millis, for example "webpage" and
    // 1500 give "webpage1500".
    req.transaction = buildTransaction(type);
    req.message = msg;
    req.scene = scene;
    iwxapi.sendReq(req);
  }

  private String buildTransaction(final String type) {
    // A null type gives the bare millis string.
    return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
  }

}
