/*
 * Static networking setup. getOkHttpClient builds a cached OkHttp client, and that client is the
 * input both initRetrofit and initFresco take, so API calls and image loading can share one
 * client. initRetrofit picks a converter per call and wraps calls as RxJava observables.
 * initFresco must run before Fresco views are used.
 */
package com.obmevo.hc.driver.base;

import android.content.Context;

import com.facebook.drawee.backends.pipeline.DraweeConfig;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.renteto.webview.aes.AesConverterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServerManager {

    public static <T> T initRetrofit(boolean aes,OkHttpClient okHttpClient, Class<T> serverApi) {
        return new Retrofit.Builder()
                .baseUrl("https://m.api.example/ApiDriver/")
            .addConverterFactory(aes?(AesConverterFactory.create()):(GsonConverterFactory.create(getGson())))
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .client(okHttpClient)
            .build()
            .create(serverApi);
    }

    public static void initFresco(Context context,OkHttpClient okHttpClient){
        ImagePipelineConfig imagePipelineConfig = OkHttpImagePipelineConfigFactory.newBuilder(context,okHttpClient)
                .setDownsampleEnabled(true)
                .build();
        DraweeConfig draweeConfig= DraweeConfig.newBuilder().build();
        // Fresco must be initialized once, before any SimpleDraweeView is inflated.
        Fresco.initialize(context, imagePipelineConfig,draweeConfig);
    }

    public static OkHttpClient getOkHttpClient(Context context){

        // Disk cache in the app cache directory, capped at 50 * 1024 * 1024 = 52,428,800 bytes.
        Cache cache = new Cache(context.getCacheDir(),50 * 1024 * 1024);
        return new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .cache(cache)
            .build();
    }
    private static Gson getGson() {
        // Parses dates as year-month-day, then a literal T, then hours:minutes:seconds, with no
        // time zone part.
        return new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
    }
}
