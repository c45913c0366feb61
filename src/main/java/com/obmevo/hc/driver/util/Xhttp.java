/*
 * Sends a POST through xUtils with the common fields added and passes the response string to the
 * OnIsParseSuccess listener given at construction. Request errors become toasts, and an optional
 * view is hidden when the request ends.
 */
package com.obmevo.hc.driver.util;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.obmevo.hc.driver.App;
import com.obmevo.hc.driver.constant.ApkConstant;

import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class Xhttp {
    public OnIsParseSuccess parseSuccess;

    public Xhttp(OnIsParseSuccess parseSuccess) {
        this.parseSuccess = parseSuccess;
    }

    public void getJson(final Context context, RequestParams params, @Nullable final RelativeLayout swOutView, @Nullable final String tag, @Nullable final Object object) {
        try {
            // These are the same common fields that PostUtil.getBaseMap builds, with credentials
            // added only when App.driver is set.
            params.addBodyParameter("ajax", ApkConstant.AJAX, null);
            params.addBodyParameter("_device", ApkConstant._DEVICE);
            params.addBodyParameter("_version", ApkConstant._VERSION, null);
            if (App.driver != null) {
                params.addBodyParameter("_account", App.driver.getPhone());
                params.addBodyParameter("_password", App.driver.getPassword());
            }
            // The connect timeout is in milliseconds, so 15000 is 15 seconds.
            params.setConnectTimeout(15000);
            x.http().post(params, new Callback.CommonCallback<String>() {

                @Override
                public void onSuccess(String result) {
                    // tag and object come back unchanged, which lets one listener tell apart the
                    // requests it started.
                    parseSuccess.backJson(result, tag, object);
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // An HttpException shows a fixed message. Other errors show their own message,
                    // and the "" prefix turns a null message into the text "null".
                    if (ex instanceof HttpException) {
                        Toast.makeText(context, "网络请求出错", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, "" + ex.getMessage(), Toast.LENGTH_SHORT).show();
                        Log.e("异常", ex.getMessage() + ex.getCause());
                    }
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {
                    // onFinished follows success, error or cancellation, so swOutView is hidden
                    // whatever the outcome.
                    if (swOutView != null) {
                        swOutView.setVisibility(View.GONE);
                    }
                }
            });
        } catch (Exception e) {
        }

    }

    /**
     * Receives the raw response body together with the tag and object that were passed to getJson.
     */
    public interface OnIsParseSuccess {
        void backJson(String json, @Nullable String tag, @Nullable Object object);
    }
}
