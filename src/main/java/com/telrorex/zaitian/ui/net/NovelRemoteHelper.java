package com.telrorex.zaitian.ui.net;

import com.telrorex.zaitian.network.ServerUrl;
import com.telrorex.zaitian.utils.RetryInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one client of the novel server (book mall, categories, labels, rankings, search:
 * the host of Constant.BOOK_MALL_URL and BOOK_SEARCH_URL), built on first use. Like ReaderRemoteHelper
 * and LogRemoteHelper it retries through RetryInterceptor instead of OkHttp's own connection retry.
 */
public class NovelRemoteHelper {
    private static final String BASE_URL = "https://s1.novel.example";
    private static volatile NovelRemoteHelper sInstance;

    private final Retrofit mRetrofit;

    private NovelRemoteHelper() {
        OkHttpClient client = new OkHttpClient.Builder()
                .retryOnConnectionFailure(false)
                .addInterceptor(new RetryInterceptor(3))
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        mRetrofit = new Retrofit.Builder()
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .baseUrl(ServerUrl.of(BASE_URL))
                .build();
    }

    public static NovelRemoteHelper getInstance() {
        if (sInstance == null) {
            synchronized (NovelRemoteHelper.class) {
                if (sInstance == null) {
                    sInstance = new NovelRemoteHelper();
                }
            }
        }
        return sInstance;
    }

    public Retrofit getRetrofit() {
        return mRetrofit;
    }
}
