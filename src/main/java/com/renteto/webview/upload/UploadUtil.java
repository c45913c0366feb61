/*
 * Builds OkHttp multipart pieces for the upload calls from file paths or File objects. A single
 * upload becomes one form part under the field name "file". Multiple uploads become a map whose
 * keys carry each filename for a @PartMap call. File contents are always sent as
 * application/octet-stream, and getDescription wraps plain text as a form body.
 */
package com.renteto.webview.upload;

import android.support.annotation.NonNull;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UploadUtil {
    @NonNull
    public static MultipartBody.Part partSingle(Object picPath) {
        // Any other argument type, including null, leaves pic null, and null is returned.
        MultipartBody.Part pic = null;
        if (picPath instanceof String) { // 如果是文件路径
            pic = partSingle(new File((String) picPath));
        } else if (picPath instanceof File) { // 如果 file
            pic = partSingle((File) picPath);
        }
        return pic;
    }

    @NonNull
    public static Map<String, RequestBody> partMulti(Object... picPaths) {
        Map<String, RequestBody> picMap = new HashMap<>();
        for (Object picPath : picPaths) {
            File file = null;
            if (picPath instanceof String) { // 如果是文件路径
                file = new File((String) picPath);
            }
            if (picPath instanceof File) { // 如果 file
                file = (File) picPath;
            }
            partMulti(picMap, file);
        }
        return picMap;
    }

    @NonNull
    private static MultipartBody.Part partSingle(File file) {
        RequestBody requestFile = getRequestBody(file); // 封装进requestBody
        //MultipartBody.Part 封装文件的信息 ,第一参数为请求key
        return MultipartBody.Part.createFormData("file", file.getName(), requestFile); // 封装进part
    }

    private static void partMulti(Map<String, RequestBody> picMap, File file) {
        // For a.jpg the key is file"; filename="a.jpg, so Retrofit's name="key" header reads
        // name="file"; filename="a.jpg". Two files with the same name share a key, so only the
        // last is kept.
        String descMap = String.format("file\"; filename=\"%s", file.getName());
        picMap.put(descMap, getRequestBody(file));
    }

    private static RequestBody getRequestBody(File file){
        return RequestBody.create(MediaType.parse("application/octet-stream"), file); // 封装进requestBody
    }

    public static RequestBody getDescription(String description) {
        // The text is sent with the multipart/form-data media type.
        return RequestBody.create(MultipartBody.FORM, description);
    }
}
