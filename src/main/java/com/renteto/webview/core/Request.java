/*
 * Lets page JavaScript pick photos and upload them one at a time as multipart form posts. upload
 * parses a JSON options string, stores the three callback names in a FnMap under key 233 and the
 * other options in fields, then opens the photo picker with request code 233. The host passes the
 * picker result to doNotify. uploader then compresses each photo if asked, posts it with OkHttp
 * while reporting progress, and moves on to the next photo from the UI thread whether the post
 * succeeded or failed. After the last photo it removes the callbacks. Each photo gets a fresh
 * MN_FILE_n id, and all of its callbacks receive that id.
 */
package com.renteto.webview.core;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.renteto.webview.WebViewConfig;
import com.renteto.webview.jsapi.FnMap;
import com.renteto.webview.util.JsonUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.iwf.photopicker.PhotoPicker;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * js请求
 */

public class Request {

    private AppCompatActivity context;
    private OkHttpClient okHttpClient;
    private WebViewConfig webView;
    private FnMap fnMap;
    /**
     * Positions returned by fnMap.add for the three callbacks under key 233. uploader uses them to
     * look up the callbacks and finally remove them.
     */
    private int indexUploaded;
    private int indexUploading;
    private int indexUploadError;
    private String url;
    private String inputName;
    /**
     * A JPEG quality from 1 to 99 triggers recompression. Any other value uploads the original
     * file.
     */
    private int levelImage;
    private Map<String, String> dataMap;
    private int _index = 0;

    public Request(AppCompatActivity context, WebViewConfig webView) {
        this.context = context;
        this.webView = webView;
        fnMap = new FnMap();
        // One client is shared by all uploads, so its connections and dispatcher are reused.
        okHttpClient = new OkHttpClient();
    }

    @JavascriptInterface
    public void upload(String json) {
        Log.e("json", json);
        Map<String, String> jsonMap = JsonUtil.json2MapStr(json);
        // Each callback receives the file id plus one value: the progress fraction, the server
        // response or the error text.
        this.indexUploaded = fnMap.add(233, jsonMap.get("onUploaded")); // js方法参数为两个
        this.indexUploading = fnMap.add(233, jsonMap.get("onUploading")); // js方法参数为两个
        this.indexUploadError = fnMap.add(233, jsonMap.get("onUploadError")); // js方法参数为两个
        // maxNum and quality must be numeric strings. parseInt throws NumberFormatException
        // otherwise, including when a key is missing.
        int maxNum = Integer.parseInt(jsonMap.get("maxNum"));
        this.url = jsonMap.get("url");
        this.inputName = jsonMap.get("inputName");
        this.levelImage = Integer.parseInt(jsonMap.get("quality"));
        // Optional extra form fields. When absent, an empty map adds none.
        String dataJson = jsonMap.get("data");
        if (!TextUtils.isEmpty(dataJson)) {
            dataMap = JsonUtil.json2MapStr(dataJson);
        } else {
            dataMap = new HashMap<>();
        }
        // The picker result returns to the host activity with request code 233, the same key used
        // in fnMap.
        PhotoPicker.builder()
                .setPhotoCount(maxNum)
                .setShowCamera(true)
                .setShowGif(true)
                .setPreviewEnabled(false)
                .start(context, 233);
    }

    /**
     * Null data means the picker returned nothing. No upload starts, and the callbacks stay
     * registered.
     */
    public void doNotify(Intent data) {
        if (data != null) {
            ArrayList<String> photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
            uploader(photos, 0, indexUploaded, indexUploading, indexUploadError, url, getIndex(), inputName, levelImage, dataMap);
        }
    }

    /**
     * Post-increment: the first call gives MN_FILE_0, the next MN_FILE_1, counting across all
     * uploads made by this object.
     */
    private String getIndex() {
        return "MN_FILE_" + _index++;
    }

    private void uploader(final ArrayList<String> photos, final int idx, final int idxUploaded, final int idxUploading, final int idxUploadError, final String urlUpload, final String fileId, final String fileKey, final int quality, final Map<String, String> map) {
        // The recursion ends once idx passes the last photo. An empty selection removes the
        // callbacks immediately.
        if (photos.size() <= idx) {
            // 全部上传完成，移除上传回调函数
            fnMap.remove(233, idxUploaded);
            fnMap.remove(233, idxUploadError);
            fnMap.remove(233, idxUploading);
        } else {
            String path = compressImg(photos.get(idx), quality);
            File file = new File(path);
            // The MIME type is guessed from the extension, so a.jpg gives image/jpeg. Unknown
            // extensions fall back to application/octet-stream.
            String type = URLConnection.guessContentTypeFromName(file.getName());
            RequestBody fileBody = getProgressRequestBody(MediaType.parse(type == null ? "application/octet-stream" : type), file, new OnProgressListener() {
                @Override
                public void onProgress(final long totalBytes, final long remainingBytes, boolean done) {
                    // onProgress runs on OkHttp's writing thread, so the WebView call must hop to
                    // the UI thread.
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // This is a fraction, not a percentage: 1000 bytes total with 250
                            // remaining gives "0.75".
                            String percent = "" + (double) (totalBytes - remainingBytes) / totalBytes;
                            webView.loadJsFn(fnMap.get(233, idxUploading), fileId, percent);
                        }
                    });
                }
            });
            // The photo goes under the inputName field with its file name, and the data entries
            // follow as plain text fields.
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart(fileKey, file.getName(), fileBody);
            // 添加其他参数
            for (String string : map.keySet()) {
                builder.addFormDataPart(string, map.get(string));
            }
            MultipartBody requestBody = builder.build();
            okhttp3.Request request = new okhttp3.Request.Builder().url(urlUpload).post(requestBody).build();
            Call call = okHttpClient.newCall(request);
            // enqueue runs the call on an OkHttp background thread. The next photo starts only
            // from a callback, so uploads never overlap.
            call.enqueue(new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            webView.loadJsFn(fnMap.get(233, idxUploadError), fileId, "上传失败");
                            // A network failure still moves on to the next photo with a new id.
                            uploader(photos, idx + 1, idxUploaded, idxUploading, idxUploadError, urlUpload, getIndex(), fileKey, quality, map);
                        }
                    });
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    // 响应体在OkHttp的线程读取,主线程不能访问网络
                    String body = null;
                    try {
                        // A read error leaves body null, which is reported as a failure.
                        body = response.body().string();
                    } catch (IOException e) {

                    }
                    final String data = body;
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Non-2xx responses count as failures even when they carry a body.
                            if (data != null && response.isSuccessful()) {
                                webView.loadJsFn(fnMap.get(233, idxUploaded), fileId, data);
                            } else {
                                webView.loadJsFn(fnMap.get(233, idxUploadError), fileId, "上传失败");
                            }
                            // The chain continues from the UI thread without blocking it, because
                            // the next enqueue returns at once.
                            uploader(photos, idx + 1, idxUploaded, idxUploading, idxUploadError, urlUpload, getIndex(), fileKey, quality, map);
                        }
                    });
                }
            });
        }
    }

    private String compressImg(String path, int level) {
        // The copy goes into the external cache under the source file name, so a later photo with
        // the same name overwrites it.
        String newPath = context.getExternalCacheDir().getAbsolutePath() + "/" + new File(path).getName();
        // For example, level 80 writes a JPEG at quality 80, while 0 or 100 skips recompression
        // and returns the original path.
        if (level < 100 && level > 0) {
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            FileOutputStream fops = null;
            try {
                fops = new FileOutputStream(newPath);
            } catch (FileNotFoundException e) {
                // If the cache file cannot be opened, the original file is uploaded.
                return path;
            }
            // The output is always JPEG, but the copy keeps the source name, so its guessed MIME
            // type follows the original extension.
            bitmap.compress(Bitmap.CompressFormat.JPEG, level, fops);
            try {
                fops.flush();
            } catch (IOException e) {
                // A failed flush falls back to the original file.
                newPath = path;
            } finally {
                try {
                    fops.close();
                } catch (IOException e) {

                }
            }
        } else {
            newPath = path;
        }
        return newPath;
    }

    /**
     * Called after each chunk is written. done is true once remaining reaches zero.
     */
    interface OnProgressListener {
        void onProgress(long totalBytes, long remainingBytes, boolean done);
    }

    public RequestBody getProgressRequestBody(final MediaType contentType, final File file, final OnProgressListener listener) {
        return new RequestBody() {

            @Override
            public MediaType contentType() {
                return contentType;
            }

            @Override
            public long contentLength() {
                // Matches the bytes that writeTo sends, which lets OkHttp set Content-Length.
                return file.length();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                try (Source source = Okio.source(file)) {
                    Buffer buf = new Buffer();
                    Long remaining = contentLength();
                    long readCount;
                    // Reads up to 2048 bytes per chunk. A 5000-byte file reports remaining values
                    // of 2952, 904 and then 0.
                    while ((readCount = source.read(buf, 2048)) != -1) {
                        sink.write(buf, readCount);
                        // remaining -= readCount is evaluated before remaining == 0, so done sees
                        // the updated value.
                        listener.onProgress(contentLength(), remaining -= readCount, remaining == 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any error, including one thrown by the listener, is rethrown as an
                    // IOException so that OkHttp routes it to onFailure.
                    throw new IOException(e);
                }
            }
        };
    }

}
