/*
 * Connects page JavaScript to the camera and GPS features. getPicture and startLocation store the
 * JS callback name in a shared FnMap under the feature's request code, start the feature and
 * return the callback's number. Camera gets the FnMap when the activity result is forwarded
 * through doNotify, while Gps gets it at registration. stopLocation unregisters GPS and drops all
 * stored location callbacks.
 */
package com.renteto.webview.jsapi;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.renteto.webview.core.Camera;
import com.renteto.webview.core.Gps;

public class JsApi {
  private AppCompatActivity activity;
  private WebView webView;
  private Gps gps;
  private Camera camera;

  private  FnMap fnMap;

  public JsApi(AppCompatActivity activity,WebView webview){
    this.activity = activity;
    this.webView = webview;

    this.fnMap = new FnMap();
    this.gps = new Gps(this.activity,this.webView);
    this.camera = new Camera(this.activity,this.webView);
  }

  /**
   * 需要在Activity的onActivityResult中调用此方法
   */
  public void doNotify(int requestCode,int resultCode,Intent data){
    // Only Camera.REQUEST_CODE results are forwarded; other request codes are ignored.
    switch (requestCode){
      case Camera.REQUEST_CODE: //相册和相机选择完成后的activityResult触发的方法
        this.camera.doNotify(resultCode,data,this.fnMap);
        break;
    }
  }

  /**
   * 调用图片接口，选择图片后回调在js中注册的函数fn
   * @return fn的index标识
   */
  @JavascriptInterface
  public int getPicture(String fn){
    int index = fnMap.add(Camera.REQUEST_CODE,fn);
    camera.open(fn);
    return index;
  }

  /**
   * 调用GPS接口，定位后回调在js中注册的函数fn
   * @return fn的index标识
   */
  @JavascriptInterface
  public int startLocation(String fn){
   // Each call adds another callback and registers GPS again with the same map.
   int index = fnMap.add(Gps.REQUEST_CODE,fn);
    gps.registerGPS(fnMap);
    return index;
  }
  @JavascriptInterface
  public void stopLocation(){
    gps.unregisterGPS();
    fnMap.remove(Gps.REQUEST_CODE);
  }

  private void loadJsFunction(String function){
    loadJsFunction(function,"");
  }
  private void loadJsFunction(String function,String parm){
    // The argument is placed inside single quotes, so the function "onPic" with the argument "a"
    // loads "javascript:onPic('a');".
    webView.loadUrl("javascript:"+function+"('"+parm+"');");
  }
}
