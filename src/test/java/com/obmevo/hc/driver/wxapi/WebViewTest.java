/*
 * Robolectric tests of the in-app web page activity, WXEntryActivity, and the JavaScript bridges
 * it registers. The Web shadow replaces Robolectric's WebView shadow to capture the posted url and
 * body, record every loaded url and return a title the test sets. open signs in and starts the
 * page before each test, then takes that shadow with Shadow.extract. Tests call bridge objects
 * fetched with getJavascriptInterface and read the page's answers back as javascript: urls it
 * loads. Together they cover the title, sign-out, photo upload, camera capture, GPS updates, back
 * navigation, outside links and argument escaping in loadJsFn.
 */
package com.obmevo.hc.driver.wxapi;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obmevo.hc.driver.R;
import com.obmevo.hc.driver.Screens;
import com.obmevo.hc.driver.activity.AccountActivity;
import com.obmevo.hc.driver.model.UrlModel;
import com.obmevo.hc.driver.model.bean.response.UrlBean;
import com.renteto.webview.WebViewConfig;
import com.renteto.webview.core.JsEvent;
import com.renteto.webview.core.Request;
import com.renteto.webview.jsapi.JsApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPickerActivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WebViewTest.Web.class)
public class WebViewTest {
    /**
     * The page is started with this url, and outsidePagesGoToBrowser treats its host as the page's
     * own site.
     */
    private static final String URL = "https://m.driverportal.example/ApiDriverWeb/couponList";

    /** Robolectric's WebView with what the app posts, every url it loads and a page title. */
    @Implements(WebView.class)
    public static class Web extends ShadowWebView {
        /**
         * posted and data are set only by postUrl; title stays null until a test assigns it.
         */
        String posted, title;
        byte[] data;
        final List<String> urls = new ArrayList<>();

        /**
         * super is not called, so a post loads nothing and leaves getLastLoadedUrl unchanged.
         */
        @Implementation protected void postUrl(String url, byte[] postData) { posted = url; data = postData; }
        /**
         * Each url is recorded and then passed to super, so getLastLoadedUrl keeps working
         * alongside the full list.
         */
        @Implementation protected void loadUrl(String url) { urls.add(url); super.loadUrl(url); }
        /**
         * onPageFinished sees whatever a test stored in title, so the title logic can be driven
         * without a real page.
         */
        @Implementation protected String getTitle() { return title; }
    }

    private WXEntryActivity page;
    private WebView webView;
    private Web web;

    @Before
    public void open() throws Exception {
        Screens.startService();
        Screens.signIn("13800000001", "123456");
        page = (WXEntryActivity) Screens.start(WXEntryActivity.class, new Intent().putExtra("url", URL));
        webView = page.findViewById(R.id.web_view);
        // Shadow.extract gives back a Web because @Config registers that shadow for WebView.
        web = Shadow.extract(webView);
    }

    /** The driver is posted to the url, the title follows the page, request.js uses the bridges, EXIT signs out. */
    @Test
    public void pagePostsDriverAndItsBridgesSignOut() {
        assertEquals(URL, web.posted);
        // The signed-in account and password form the form-encoded body of the opening POST.
        assertEquals("_account=13800000001&_password=123456", new String(web.data));
        TextView title = page.findViewById(R.id.tb_title);
        // Robolectric loads no real pages, so the client's callbacks are invoked by hand.
        web.getWebViewClient().onPageStarted(webView, URL, null);
        assertEquals("加载中...", title.getText().toString());
        web.title = "我的优惠券列表";
        web.getWebViewClient().onPageFinished(webView, URL);
        // The seven-character title is cut to its first five characters followed by "...".
        assertEquals("我的优惠券...", title.getText().toString());
        // After the page finishes, the last loaded url is the injected script, and each bridge
        // must be both registered and referenced there as "name.".
        String js = web.getLastLoadedUrl();
        for (String name : new String[]{"_dialog", "_view", "_event", "_req", "_alipay", "_wechat", "_api"}) {
            assertTrue(name, web.getJavascriptInterface(name) != null && js.contains(name + "."));
        }
        web.title = "找不到网页";
        web.getWebViewClient().onPageFinished(webView, URL);
        // A not-found title is replaced by the WEB_VIEW_FAIL_TITLE string instead of being shown.
        assertEquals(page.getString(R.string.WEB_VIEW_FAIL_TITLE), title.getText().toString());

        // The _wechat bridge is the activity itself; with WeChat absent on the Robolectric device,
        // share and pay only show a toast.
        WXEntryActivity wechat = (WXEntryActivity) web.getJavascriptInterface("_wechat");
        wechat.share("{\"type\":\"text\",\"content\":\"x\"}");
        assertEquals("本机没有安装微信,不能使用微信分享", ShadowToast.getTextOfLatestToast());
        wechat.pay("{}");
        assertEquals("本机没有安装微信,不能使用微信支付", ShadowToast.getTextOfLatestToast());

        // A value is saved first so that the final assertNull proves EXIT cleared it, and not
        // merely that nothing had been stored.
        UrlModel.save(new UrlBean());
        ((JsEvent) web.getJavascriptInterface("_event")).publish("{\"id\":\"EXIT\"}");
        // Publishing EXIT must finish the page, start AccountActivity and clear UrlModel; the
        // checks come after Screens.run(0).
        Screens.run(0);
        assertTrue(page.isFinishing());
        assertEquals(AccountActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertNull(UrlModel.read());
    }

    @Test
    public void uploadOfTwoPickedImagesReachesServiceAndCallsPageBack() throws Exception {
        ((Request) web.getJavascriptInterface("_req")).upload("{\"url\":\"http://upload.example/App/upload\",\"inputName\":\"file\","
                + "\"maxNum\":\"2\",\"quality\":\"80\",\"data\":\"{}\",\"onUploaded\":\"done\",\"onUploading\":\"sent\",\"onUploadError\":\"failed\"}");
        // The upload JSON names the target url, the form field, at most two photos, the quality
        // and three callbacks; the call first opens the photo picker.
        Intent pick = shadowOf(page).getNextStartedActivity();
        assertEquals(PhotoPickerActivity.class.getName(), pick.getComponent().getClassName());
        ArrayList<String> photos = new ArrayList<>();
        for (String name : new String[]{"a.jpg", "b.jpg"}) {
            File file = new File(page.getCacheDir(), name);
            try (FileOutputStream out = new FileOutputStream(file)) {
                // Real 8x8 JPEGs are written so the upload has image files it can decode.
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            photos.add(file.getPath());
        }
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, photos));
        // Polls up to 100 rounds for the second file's done callback; String.valueOf turns a null
        // url into "null" instead of throwing, and running out of rounds just leads to the failing
        // asserts below.
        for (int i = 0; i < 100 && !String.valueOf(web.getLastLoadedUrl()).startsWith("javascript:done('MN_FILE_1'"); i++) {
            Screens.run(100);
        }
        // The whole url list is used as the assertion message, so a failure shows every callback
        // the page got.
        String urls = web.urls.toString();
        assertTrue(urls, urls.contains("javascript:sent('MN_FILE_0','1.0');"));
        // The first file must be reported as done with status 1 and the name "1-a.jpg"; the
        // second, checked next, as "2-b.jpg".
        assertTrue(urls, urls.matches("(?s).*javascript:done\\('MN_FILE_0','\\{\"status\":1,.*\"name\":\"1-a.jpg\".*"));
        assertTrue(urls, web.getLastLoadedUrl().contains("\"name\":\"2-b.jpg\""));
        assertFalse(urls, urls.contains("failed("));
    }

    /** A picked photo whose cached copy can't be written (a folder holds its name) is sent as it is. */
    @Test
    public void uploadSendsOriginalWhenCacheCopyCannotBeWritten() throws Exception {
        // A directory named c.jpg in the external cache dir blocks the cached copy, while the
        // photo itself sits in the internal cache.
        assertTrue(new File(page.getExternalCacheDir(), "c.jpg").mkdirs());
        File photo = new File(page.getCacheDir(), "c.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ((Request) web.getJavascriptInterface("_req")).upload("{\"url\":\"http://upload.example/App/upload\",\"inputName\":\"file\","
                + "\"maxNum\":\"1\",\"quality\":\"80\",\"data\":\"{}\",\"onUploaded\":\"done\",\"onUploading\":\"sent\",\"onUploadError\":\"failed\"}");
        ArrayList<String> photos = new ArrayList<>();
        photos.add(photo.getPath());
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, photos));
        for (int i = 0; i < 100 && !String.valueOf(web.getLastLoadedUrl()).startsWith("javascript:done("); i++) {
            Screens.run(100);
        }
        // Any numeric prefix is accepted before "-c.jpg", since only the fallback to the original
        // file is under test.
        assertTrue(web.urls.toString(), web.getLastLoadedUrl().matches("(?s)javascript:done\\('MN_FILE_0','.*\"name\":\"\\d+-c.jpg\".*"));
    }

    /** The back key goes back in the page's history first and closes the page only when there is none. */
    @Test
    public void backKeyGoesBackInPageHistoryFirst() {
        web.setCanGoBack(true);
        page.onBackPressed();
        // With history available, the back key calls goBack once and leaves the page open.
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(page.isFinishing());
        web.setCanGoBack(false);
        page.onBackPressed();
        // Without history, the same key finishes the page.
        assertTrue(page.isFinishing());
    }

    /** Links and redirects to another site go to the browser, so no outside page gets the bridges; the site's own load. */
    @Test
    public void outsidePagesGoToBrowser() {
        // A url on the page's own host returns false, so the WebView loads it itself and nothing
        // is started.
        assertFalse(web.getWebViewClient().shouldOverrideUrlLoading(webView, "https://m.driverportal.example/ApiDriverWeb/couponItemList"));
        assertNull(shadowOf(page).getNextStartedActivity());
        // A url on another host returns true and is handed to an ACTION_VIEW intent carrying that
        // exact url.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(webView, "http://other.example/page"));
        Intent browser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://other.example/page", browser.getDataString());
    }

    /** The device's media provider: Intent asks it for a content address of the camera's file. */
    public static class Media extends ContentProvider {
        /**
         * Any method name and arguments receive the same bundle, holding a fixed content uri under
         * "out"; the other overrides return null or 0.
         */
        @Override public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable("out", Uri.parse("content://media/external/images/media/1"));
            return out;
        }
        /**
         * Returning true marks the provider as loaded.
         */
        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void cameraPictureIsHandedToPage() {
        // Registered under the "media" authority so the capture flow's provider call reaches
        // Media.
        Robolectric.setupContentProvider(Media.class, "media");
        ((JsApi) web.getJavascriptInterface("_api")).getPicture("picked");
        Intent camera = shadowOf(page).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        shadowOf(page).receiveResult(camera, Activity.RESULT_OK, new Intent());
        // An empty result intent is enough: the page's callback receives an absolute path ending
        // in .png inside single quotes.
        assertTrue(web.getLastLoadedUrl(), web.getLastLoadedUrl().matches("javascript:picked\\('/.*\\.png'\\);"));
    }

    private static Location fix(double lat, double lng) {
        // Only latitude and longitude are set; the other fields keep their defaults.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        return location;
    }

    /** _api.startLocation: GPS off opens its settings; on, the last known location and each fix reach fn until stopLocation. */
    @Test
    public void locationIsHandedToPageUntilStopped() {
        // The permission is granted first so startLocation gets as far as the GPS check.
        shadowOf(page.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowLocationManager gps = shadowOf((LocationManager) page.getSystemService(Activity.LOCATION_SERVICE));
        JsApi api = (JsApi) web.getJavascriptInterface("_api");
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        api.startLocation("where");
        // With GPS off, a toast is shown and the location settings screen opens.
        assertEquals("请开启GPS导航...", ShadowToast.getTextOfLatestToast());
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(page).getNextStartedActivity().getAction());

        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        gps.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(31.2, 121.5));
        api.startLocation("where");
        // With GPS on, the last known fix is delivered at once as a quoted JSON object of lat and
        // lng.
        assertEquals("javascript:where('{\"lat\":31.2,\"lng\":121.5}');", web.getLastLoadedUrl());
        gps.simulateLocation(fix(31.3, 121.6));
        Screens.run(0);
        // A fix arriving later reaches the same callback.
        assertEquals("javascript:where('{\"lat\":31.3,\"lng\":121.6}');", web.getLastLoadedUrl());
        api.stopLocation();
        // stopLocation must leave no GPS request behind, and a later fix must add no url to the
        // list.
        assertTrue(gps.getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
        int loaded = web.urls.size();
        gps.simulateLocation(fix(31.4, 121.7));
        Screens.run(0);
        assertEquals(loaded, web.urls.size());
    }

    @Test
    public void loadJsFnQuotesArgumentsAndEmptyUrlIsRefused() {
        // A WebViewConfig is built directly over the page's WebView, with a fresh ProgressBar.
        WebViewConfig config = new WebViewConfig(page, webView, new ProgressBar(page));
        config.loadJsFn("fn", "it's", "a\\b", "1\n2");
        Screens.run(0);
        // Each argument is single-quoted with quote, backslash and newline escaped: it's becomes
        // it\'s, a\b becomes a\\b and the newline becomes \n.
        assertEquals("javascript:fn('it\\'s','a\\\\b','1\\n2');", web.getLastLoadedUrl());
        config.loadJsFn("fn");
        Screens.run(0);
        assertEquals("javascript:fn();", web.getLastLoadedUrl());

        // Without a url extra, the activity shows a toast and finishes at once.
        Activity empty = Screens.start(WXEntryActivity.class, new Intent());
        assertEquals("url不允许为空!", ShadowToast.getTextOfLatestToast());
        assertTrue(empty.isFinishing());
    }
}
