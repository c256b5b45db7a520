/*
 * Lazily builds a single OkHttp client and Retrofit instance behind a double-checked singleton,
 * with Gson conversion and RxJava3 call adapters so that ApiService methods can return Single and
 * Completable.
 */
package com.telrorex.zaitian.network;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {
    private static volatile RetrofitClient instance;

    private OkHttpClient okHttpClient;
    private Retrofit retrofit;

    public static RetrofitClient getInstance() {
        if (instance == null) {
            synchronized (RetrofitClient.class) {
                if (instance == null) {
                    instance = new RetrofitClient();
                }
            }
        }

        return instance;
    }

    private RetrofitClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // 直接放行请求
        builder.addInterceptor(chain -> chain.proceed(chain.request()));
        okHttpClient = builder.build();

        Retrofit.Builder mBuilder = new Retrofit.Builder();
        mBuilder.client(okHttpClient);
        mBuilder.addConverterFactory(GsonConverterFactory.create());
        mBuilder.addCallAdapterFactory(RxJava3CallAdapterFactory.create());
        // base url
        mBuilder.baseUrl(ServerUrl.of("http://api.example"));
        retrofit = mBuilder.build();
    }

    /**
     * Returns the same instance on every call, so every service built from it shares one client.
     */
    public Retrofit getRetrofit() {
        return retrofit;
    }
}
