/*
 * Builds the single shared Retrofit instance: an OkHttp client with 30 second connect and read
 * timeouts, Gson conversion, RxJava3 call adapters and AdConfig.baseUrl as the base. The instance
 * is created lazily on the first getInstance call. AdConfig.baseUrl must therefore be set before
 * that first call, and later changes to it have no effect.
 */
package com.common.adlibrary.network;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import com.common.adlibrary.util.AdConfig;

import java.util.concurrent.TimeUnit;

public class RetrofitClient {

    /**
     * volatile so the double-checked creation publishes the finished client safely.
     */
    private static volatile RetrofitClient instance = null;
    private Retrofit retrofit;

    private OkHttpClient okHttpClient;

    private RetrofitClient() {

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // 30000 ms is 30 seconds, for both connecting and reading.
        builder.connectTimeout(30000L, TimeUnit.MILLISECONDS);
        builder.readTimeout(30000L, TimeUnit.MILLISECONDS);
        // passes every request on unchanged
        builder.addInterceptor(chain -> chain.proceed(chain.request()));


        okHttpClient = builder.build();

        Retrofit.Builder build = new Retrofit.Builder();

        build.client(okHttpClient);
        build.addConverterFactory(GsonConverterFactory.create());
        build.addCallAdapterFactory(RxJava3CallAdapterFactory.create());
        // The base URL is read only here, once, when the singleton is built.
        build.baseUrl(AdConfig.baseUrl);


        retrofit = build.build();

    }

    public static RetrofitClient getInstance() {
        if (RetrofitClient.instance == null) {
            synchronized (RetrofitClient.class) {
                if (RetrofitClient.instance == null) {
                    RetrofitClient.instance = new RetrofitClient();
                }
            }
        }
        return RetrofitClient.instance;
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }

}
