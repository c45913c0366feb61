/*
 * An abstract activity that hosts one toolbar and one WebView. onCreate builds a WebViewConfig,
 * which sets up the clients and bridges, runs the subclass hook _init, and then loads getRootUrl:
 * as a POST when getPostData is non-null, as a plain load otherwise, or finishes with a toast when
 * the URL is empty. Lifecycle callbacks, activity results, the back key and the two toolbar
 * buttons are all forwarded to that config. Subclasses supply the toolbar color and URL and may
 * override _init, getPostData, _onDestroy and _addJsBridge.
 */
package com.renteto.webview;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.obmevo.hc.driver.R;

import java.util.HashMap;

public abstract class BaseWebViewActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView tvTitle;
    private WebViewConfig _jsConfig;

    //子类需要提供:toolbar背景颜色,url
    protected abstract int getToolbarBgColor();

    protected abstract String getRootUrl();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.w_activity_webview);

        //初始化toolbar
        findViewById(R.id.toolbar).setBackgroundColor(getToolbarBgColor());
        findViewById(R.id.tb_back).setOnClickListener(this);
        findViewById(R.id.tb_close).setOnClickListener(this);
        this.tvTitle = findViewById(R.id.tb_title);

        //初始化webview
        WebView webView = findViewById(R.id.web_view);
        ProgressBar pb = findViewById(R.id.pb);
        // The WebViewConfig constructor calls getRootUrl and _addJsBridge on this activity, so
        // those overrides run before _init and must not depend on state that _init sets.
        _jsConfig = new WebViewConfig(this, webView, pb);
        _init();
        // getRootUrl and getPostData can each be called twice here, so they should return the same
        // value on every call.
        if (TextUtils.isEmpty(getRootUrl())) {
            Toast.makeText(this, "url不允许为空!", Toast.LENGTH_LONG).show();
            finish();
        } else {
            if (getPostData() == null) {
                _jsConfig.loadUrl(getRootUrl());
            } else {
                _jsConfig.loadUrl(getRootUrl(), getPostData());
            }
        }
    }

    //子Activity的初始化
    protected void _init() {}

    //设置Toolbar标题
    void setTbTitle(String string) {
        // WebViewConfig's client calls this to show the loading text, the failure title and each
        // page title.
        tvTitle.setText(string);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result; WebViewConfig keeps only RESULT_OK and the request codes it
        // knows.
        _jsConfig.doNotify(requestCode, resultCode, data);
    }

    //post的数据, 子类可重写.
    protected byte[] getPostData() {
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        _jsConfig.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        _jsConfig.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        _jsConfig.onDestroy();
        // The subclass hook runs after the WebView has been destroyed.
        _onDestroy();
    }

    protected void _onDestroy() {}

    @Override
    public void onBackPressed() {
        //有历史时网页后退,没有时onBackPress关闭activity
        _jsConfig.onBackPress();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tb_back) {
            //返回键点击
            _jsConfig.onBackPress();
        } else if (v.getId() == R.id.tb_close) {
            //关闭键点击
            finish();
        }
    }

    /**
     * The default null adds no extra bridges. In the map, each key is an object exposed to script
     * and its value is the JavaScript name it is bound to.
     */
    protected HashMap<Object, String> _addJsBridge() {
        return null;
    }
}
