/*
 * Shows a web page in the shared web-view screen and lets the page's script share text or links to
 * WeChat through a bridge object named "_wechat". The base onCreate calls _init before the page
 * loads; _init registers a receiver for two broadcast actions and creates the WeChat API handle.
 * Both the launching intent and each later onNewIntent are passed to handleIntent, so WeChat
 * results come back through onResp. The page calls share(json), which checks that WeChat is
 * installed and new enough, asks the user for a target, then builds and sends the message. Link
 * shares first fetch an icon off the main thread, shrink it and attach it as a thumbnail.
 */
package com.obmevo.hc.driver.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.obmevo.hc.driver.App;
import com.obmevo.hc.driver.R;
import com.obmevo.hc.driver.activity.AccountActivity;
import com.obmevo.hc.driver.base.rx.RxIo;
import com.obmevo.hc.driver.model.UrlModel;
import com.renteto.webview.BaseWebViewActivity;
import com.renteto.webview.core.JsEvent;
import com.renteto.webview.core.wxpay.WxPayUtil;
import com.renteto.webview.util.JsonUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.functions.Action1;

public class WXEntryActivity extends BaseWebViewActivity implements IWXAPIEventHandler {
    /**
     * Each action is JsEvent.JS_BROAD_CAST followed by EXIT or CLOSE, and the receiver's filter
     * uses these same values, so a sender must build the action with the same prefix.
     */
    private final String BROAD_CODE_EXIT = String.format("%sEXIT", JsEvent.JS_BROAD_CAST);
    private final String BROAD_CODE_CLOSE = String.format("%sCLOSE", JsEvent.JS_BROAD_CAST);

    @Override protected int getToolbarBgColor() {
        return getResources().getColor(R.color.tbMain);
    }

    /**
     * The base class calls this after the WebViewConfig is built and before the page loads. The
     * receiver registered here is unregistered in _onDestroy, and iwxapi must be set here before
     * share, pay results or onNewIntent use it.
     */
    @Override protected void _init() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BROAD_CODE_EXIT);
        filter.addAction(BROAD_CODE_CLOSE);
        registerReceiver(receiver, filter);

        iwxapi = WXAPIFactory.createWXAPI(this, appId, true);
        iwxapi.registerApp(appId);
        // Hands the launching intent to the SDK so that any request or response it carries reaches
        // onReq or onResp.
        iwxapi.handleIntent(getIntent(), this);
    }

    @Override protected void _onDestroy() {
        unregisterReceiver(receiver);
    }

    /**
     * Returns null when the intent has no "url" extra; the base class then shows a toast and
     * finishes. WebViewConfig also takes this URL's host to decide which links stay inside the
     * view.
     */
    @Override protected String getRootUrl() {
        Intent intent = getIntent();
        String url = null;
        if (intent != null)
            url = intent.getStringExtra("url");
        return url;
    }

    /**
     * Builds a form body of the form "_account=<phone>&_password=<password>", with each value
     * passed through Uri.encode, so a "+" in the phone becomes "%2B". When App.driver is null it
     * returns an empty array rather than null, so the base class still loads the page with
     * postUrl.
     */
    @Override protected byte[] getPostData() {
        StringBuilder builder = new StringBuilder();
        if (App.driver != null) {
            builder.append("_account=");
            builder.append(Uri.encode(App.driver.getPhone()));
            builder.append("&_password=");
            builder.append(Uri.encode(App.driver.getPassword()));
        }
        return builder.toString().getBytes();
    }

    /**
     * Every broadcast it receives finishes this screen. EXIT also clears UrlModel and opens
     * AccountActivity.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override public void onReceive(Context context, Intent intent) {
            finish();

            String action = intent.getAction();
            if (action == null) {
                return;
            }

            if (TextUtils.equals(action, BROAD_CODE_CLOSE)) {

            }

            if (TextUtils.equals(action, BROAD_CODE_EXIT)) {
                UrlModel.clear();
                // Reuses the received intent, so its action and extras travel with it, but
                // setClass points it explicitly at AccountActivity.
                intent.setClass(WXEntryActivity.this, AccountActivity.class);
                startActivity(intent);
                finish();
            }
        }
    };

    /**
     * When WeChat returns to a running instance, setIntent makes getIntent return the new intent,
     * and handleIntent routes the response to onResp.
     */
    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        iwxapi.handleIntent(intent, this);
    }

    private IWXAPI iwxapi;
    /**
     * share compares getWXAppSupportAPI against this minimum and stops with a toast below it.
     * TARGET_SIZE is the longest side, in pixels, that the share thumbnail is scaled down to.
     */
    private final int TIMELINE_SUPPORTED_VERSION = 0x21020001;
    private final int TARGET_SIZE = 200;
    private final String appId = "YOUR_WX_APP_ID";

    @Override public void onReq(BaseReq req) {}

    /**
     * Only ERR_OK shows a toast. Cancel, denial and every other code are ignored.
     */
    @Override public void onResp(BaseResp resp) {
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                Toast.makeText(this, "成功!!", Toast.LENGTH_LONG).show();
                break;
            default:
                break;
        }
    }

    // this activity replaces WebViewConfig's WxPayUtil under "_wechat": its pay stays reachable
    @JavascriptInterface
    public void pay(String data) {
        new WxPayUtil(this).pay(data);
    }

    /**
     * Called by page script as _wechat.share(json). The JSON is parsed only after the user picks
     * an item, so a payload that fails to parse still shows the dialog and then does nothing.
     */
    @JavascriptInterface
    public void share(final String data) {
        Log.e("dada", data);
        boolean installWxFlag = iwxapi.isWXAppInstalled();
        if (!installWxFlag) {
            Toast.makeText(this, "本机没有安装微信,不能使用微信分享", Toast.LENGTH_SHORT).show();
            return;
        }

        int wxSupportApiFlag = iwxapi.getWXAppSupportAPI();
        if (wxSupportApiFlag < TIMELINE_SUPPORTED_VERSION) {
            Toast.makeText(this, "您的微信版本过低,不支持分享功能", Toast.LENGTH_SHORT).show();
            return;
        }

        // Item index 0, 1 and 2 map to the chat, timeline and favorites scenes. The strict SDK
        // checks below mean chat needs API 15 or higher, timeline API 18 or higher, and favorites
        // API 22 or higher.
        new AlertDialog.Builder(this).setItems(new String[]{"分享给朋友", "分享到朋友圈", "添加到收藏"}, new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
                // A null map from the parser ends the click without a message.
                Map<String, String> map = JsonUtil.json2MapStr(data);
                if (map == null) {
                    return;
                }

                switch (which) {
                    case 0:
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                            share(map, SendMessageToWX.Req.WXSceneSession);
                        else
                            Toast.makeText(WXEntryActivity.this, "您的系统版本太低，无法使用此功能", Toast.LENGTH_LONG).show();
                        break;
                    case 1:
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1)
                            share(map, SendMessageToWX.Req.WXSceneTimeline);
                        else
                            Toast.makeText(WXEntryActivity.this, "您的系统版本太低，无法使用此功能", Toast.LENGTH_LONG).show();
                        break;
                    case 2:
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP)
                            share(map, SendMessageToWX.Req.WXSceneFavorite);
                        else
                            Toast.makeText(WXEntryActivity.this, "您的系统版本太低，无法使用此功能", Toast.LENGTH_LONG).show();
                        break;
                }
            }
        }).show();
    }

    /**
     * Dispatches on the map's "type". "text" uses "content" as both text and description and sends
     * at once. "url" uses "url", "title", "content" and "icon", and sends only after the icon step
     * finishes. Any other or missing type sends nothing.
     */
    public void share(final Map<String, String> map, final int scene) {
        String type = map.get("type");
        if (TextUtils.equals(type, "text")) {
            WXTextObject textObject = new WXTextObject();
            textObject.text = map.get("content");

            WXMediaMessage wxMsg = new WXMediaMessage();
            wxMsg.mediaObject = textObject;
            wxMsg.description = map.get("content");
            sendReq("text", wxMsg, scene);
        }

        if (TextUtils.equals(type, "url")) {
            WXWebpageObject wXWebpageObject = new WXWebpageObject();
            wXWebpageObject.webpageUrl = map.get("url");

            final WXMediaMessage wxMsg = new WXMediaMessage();
            wxMsg.mediaObject = wXWebpageObject;
            wxMsg.title = map.get("title");
            wxMsg.description = map.get("content");

            // the icon is fetched on an io thread (no network on the main thread), the share sent on the main thread
            Observable.fromCallable(new Callable<Bitmap>() {
                @Override public Bitmap call() {
                    Bitmap bitmap = null;
                    // A malformed URL, an I/O failure or a status other than 200 leaves bitmap
                    // null. The connect timeout is 3000 ms.
                    try {
                        String icon = map.get("icon");
                        URL url = new URL(icon);
                        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                        conn.setConnectTimeout(3000);
                        conn.setRequestMethod("GET");
                        int code = conn.getResponseCode();
                        if (code == HttpURLConnection.HTTP_OK) {
                            InputStream inputStream = conn.getInputStream();
                            bitmap = BitmapFactory.decodeStream(inputStream);
                            inputStream.close();
                        }
                        conn.disconnect();
                    } catch (MalformedURLException | ProtocolException e) {

                    } catch (IOException e) {

                    }
                    return bitmap;
                }
            }).compose(RxIo.<Bitmap>io2main()).subscribe(new Action1<Bitmap>() {
                // A null bitmap from the fetch is replaced with the bundled avatar image, so a
                // link share always carries a thumbnail.
                @Override public void call(Bitmap bitmap) {
                    if (bitmap == null) {
                        bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.avatar);
                    }

                    // Scales the image down to fit TARGET_SIZE, then encodes it as JPEG at quality
                    // 100 into thumbData before sending.
                    bitmap = compress(bitmap, TARGET_SIZE);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                    wxMsg.thumbData = baos.toByteArray();
                    sendReq("webpage", wxMsg, scene);
                }
            });
        }
    }

    /**
     * Scales by the larger of height/target and width/target, keeping the aspect ratio. With a
     * target of 200, an 800×600 image gives a rate of 4 and becomes 200×150, while a 150×100 image
     * gives 0.75 and is returned unchanged, so it never upscales. The casts truncate the new sizes
     * toward zero.
     */
    private static Bitmap compress(Bitmap origin, int targetSize) {
        float rateInPage = Math.max((float) origin.getHeight() / targetSize, (float) origin.getWidth() / targetSize);
        if (rateInPage > 1f) {
            return Bitmap.createScaledBitmap(origin, (int) (origin.getWidth() / rateInPage), (int) (origin.getHeight() / rateInPage), false);
        }
        return origin;
    }

    /**
     * Fills an SDK request with the message and scene and hands it to iwxapi. The transaction is
     * the type followed by the current milliseconds, such as "text" plus that number, and a null
     * type gives the milliseconds alone.
     */
    private void sendReq(String type, WXMediaMessage msg, int scene) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction(type);
        req.message = msg;
        req.scene = scene;
        iwxapi.sendReq(req);
    }

    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


    @Override protected HashMap<Object, String> _addJsBridge() {
        HashMap<Object,String> map = new HashMap<>();
        map.put(this,"_wechat");
        return map;
    }
}
