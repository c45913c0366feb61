/*
 * Sets up a WebView for a BaseWebViewActivity. It enables JavaScript, disables the cache, keeps
 * links to the root URL's host inside the view and hands other hosts to an outside app. It also
 * drives the progress bar and toolbar title, and registers the built-in bridge objects followed by
 * the activity's own. After each page finishes it loads the asset script request.js. It provides
 * load helpers and a way to call a page function with quoted string arguments on the UI thread,
 * and it forwards lifecycle, back-key and activity-result events from the activity.
 */
package com.renteto.webview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.obmevo.hc.driver.R;
import com.renteto.webview.core.Camera;
import com.renteto.webview.core.JsDialog;
import com.renteto.webview.core.JsEvent;
import com.renteto.webview.core.JsWindow;
import com.renteto.webview.core.Request;
import com.renteto.webview.core.alipay.JsAliPay;
import com.renteto.webview.core.wxpay.WxPayUtil;
import com.renteto.webview.jsapi.JsApi;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Set;

public class WebViewConfig {

    //webView所属的activity
    private AppCompatActivity activity;
    //Web的生命周期,和activity同步
    private WebView webView;
    //处理 WebView请求 的对象
    private Request request;
    private ProgressBar progressBar;

    //Web_JS的接口对象
    private JsApi jsApi;

    /**
     * Only RESULT_OK results are passed on. Code 233 goes to the Request bridge and
     * Camera.REQUEST_CODE to jsApi, so a cancelled result gives the waiting bridge no callback.
     */
    public void doNotify(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 233: {
                    request.doNotify(data);
                    break;
                }
                case Camera.REQUEST_CODE: {
                    jsApi.doNotify(requestCode, resultCode, data);
                    break;
                }
            }
        }
    }

    public WebViewConfig(AppCompatActivity activity, WebView webView, ProgressBar pb) {
        this.activity = activity;
        this.webView = webView;
        this.progressBar = pb;

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // The casts here and in addOutSideJsBridge require the activity to be a
        // BaseWebViewActivity. The activity's bridges are added last, so a name it reuses ends up
        // bound to its own object.
        setWebClient((BaseWebViewActivity) this.activity);
        setChromeClient(progressBar);
        addInSideJsBridge();
        addOutSideJsBridge();
    }

    private void setChromeClient(final ProgressBar progressBar) {
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At 100 the bar is hidden. Any lower value makes it visible again and shows that
                // progress.
                if (newProgress >= 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    if (progressBar.getVisibility() != View.VISIBLE)
                        progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }
        });
    }

    private void setWebClient(final BaseWebViewActivity activity) {
        //js接口只给本站的页面:其他站点的链接和重定向交给系统浏览器
        final String host = Uri.parse(String.valueOf(activity.getRootUrl())).getHost();
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // The request-based overload delegates to the String one so both paths use the
                // same host check.
                return shouldOverrideUrlLoading(view, request.getUrl().toString());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // For example, with a root at host A, a link to another path on A loads here,
                // while a link to host B goes to an outside app.
                if (TextUtils.equals(host, Uri.parse(url).getHost())) {
                    return false;
                }
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                // Returns true even when no app can open the link, so a foreign link never loads
                // in this view.
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Only ERROR_UNKNOWN changes the title; other error codes leave it as it was.
                if (errorCode == ERROR_UNKNOWN) {
                    activity.setTbTitle(activity.getString(R.string.WEB_VIEW_FAIL_TITLE));
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The script is injected again after every page finishes loading, since each new
                // page starts with a fresh JavaScript context.
                loadUrl(getJsBridge());
                String title = view.getTitle();
                if (title != null) {
                    // Titles longer than 6 characters keep their first 5 plus "...", so "Welcome
                    // home" becomes "Welco...", while a 6-character title stays whole. A null
                    // title shows as empty.
                    if (title.length() > 6) {
                        title = title.substring(0, 5) + "...";
                    }
                    else if(TextUtils.equals("找不到网页",title)){
                        title =activity.getString(R.string.WEB_VIEW_FAIL_TITLE);
                    }
                } else {
                    title = "";
                }
                activity.setTbTitle(title);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // This text stays on the toolbar until onPageFinished replaces it.
                activity.setTbTitle("加载中...");
            }
        });
    }

    /**
     * Binds seven objects under the names _dialog, _req, _view, _event, _alipay, _wechat and _api.
     * Request and jsApi are also kept in fields because doNotify forwards activity results to
     * them.
     */
    private void addInSideJsBridge() {
        request = new Request(activity, this);
        JsDialog jsDialog = new JsDialog(activity);
        JsWindow jsWindow = new JsWindow(activity);
        JsEvent jsEvent = new JsEvent(activity);
        JsAliPay jsAliPay = new JsAliPay(activity, this);
        WxPayUtil wx = new WxPayUtil(activity);
        webView.addJavascriptInterface(jsDialog, "_dialog");
        webView.addJavascriptInterface(request, "_req");
        webView.addJavascriptInterface(jsWindow, "_view");
        webView.addJavascriptInterface(jsEvent, "_event");
        webView.addJavascriptInterface(jsAliPay, "_alipay");
        webView.addJavascriptInterface(wx, "_wechat");
        jsApi = new JsApi(activity, webView);
        webView.addJavascriptInterface(jsApi, "_api");
    }

    private void addOutSideJsBridge() {
        HashMap<Object, String> jsBridgeMap = ((BaseWebViewActivity) activity)._addJsBridge();
        // A null map, or an empty one, adds nothing.
        if (jsBridgeMap != null) {
            Set<Object> objects = jsBridgeMap.keySet();
            if(objects.size()>0){
                for (Object obj : objects) {
                    webView.addJavascriptInterface(obj, jsBridgeMap.get(obj));
                }
            }
        }
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public void loadUrl(String url, byte[] postData) {
        // postUrl sends postData as a form-encoded body, which matches the key=value&key=value
        // string built in the activity's getPostData.
        webView.postUrl(url, postData);
    }

    /**
     * For example, loadJsFn("cb", "it's", "x") builds javascript:cb('it\'s','x'); and no arguments
     * builds javascript:cb();. A null argument becomes the quoted string 'null'. The load is
     * posted to the WebView so it runs on the UI thread even when called from a bridge thread.
     */
    public void loadJsFn(final String fn, final String... strings) {
        final StringBuilder builder = new StringBuilder();
        builder.append("javascript:");
        builder.append(fn);
        builder.append("(");
        if (strings != null && strings.length > 0) {
            for (String s : strings) {
                builder.append("'");
                //转义,使参数保持为单引号字符串字面量
                builder.append(s == null ? null : s.replace("\\", "\\\\").replace("'", "\\'")
                        .replace("\n", "\\n").replace("\r", "\\r"));
                builder.append("'");
                builder.append(",");
            }
            // Removes the comma left after the last argument.
            builder.deleteCharAt(builder.length() - 1);
        }
        builder.append(");");

        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(builder.toString());
            }
        });
    }

    public void onResume() {
        webView.onResume();
    }

    public void onPause() {
        webView.onPause();
    }

    public void onDestroy() {
        webView.destroy();
    }

    public void onBackPress() {
        // Steps back through page history while there is any; after that it finishes the activity.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            activity.finish();
        }
    }

    //读取js注入
    private String getJsBridge() {
        // Reads the whole asset in 1 KB chunks and decodes it with the platform default charset.
        // Any IOException ends with a null return.
        final int BUFFER_SIZE = 1024;
        int count = -1;

        InputStream inputStream = null;
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] data = new byte[BUFFER_SIZE];

        try {
            inputStream = activity.getAssets().open("request.js");
            while ((count = inputStream.read(data, 0, BUFFER_SIZE)) != -1) {
                outStream.write(data, 0, count);
            }
            return new String(outStream.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                outStream.close();
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
