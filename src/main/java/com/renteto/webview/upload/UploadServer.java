/*
 * Declares a Retrofit service whose three calls all POST to the relative path "upload", differing
 * in how the multipart payload is supplied and in the response type.
 */
package com.renteto.webview.upload;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

import rx.Observable;

public interface UploadServer {
    final static String baseUrl = "http://upload.example/App/";

    @Multipart
    @POST("upload")
    Observable<Void> upload(@Part MultipartBody.Part pic);

    @Multipart
    @POST("upload")
    Observable<String> uploadMulti(@PartMap Map<String, RequestBody> pics);

    @POST("upload")
    Observable<String> uploadMulti2(@Body MultipartBody requestBody);
}
