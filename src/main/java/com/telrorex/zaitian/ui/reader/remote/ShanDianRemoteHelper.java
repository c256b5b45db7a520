/*
 * Creates one shared OkHttpClient and Retrofit for the book service and exposes them through a
 * lazily created singleton. ShanDianRemoteRepository takes the Retrofit from it to build its
 * ShanDianBookApi. Connect and read each time out after 30 seconds, and an interceptor logs each
 * request URL.
 */
package com.telrorex.zaitian.ui.reader.remote;

import com.telrorex.zaitian.network.ServerUrl;
import com.telrorex.zaitian.utils.LogUtils;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.concurrent.TimeUnit;

public class ShanDianRemoteHelper {
    private static final String TAG = "TransferRemoteHelper";
    /**
     * The field must be volatile for the double-checked locking below to work. Without it, another
     * thread could see a non-null reference to an object that is not yet fully constructed.
     */
    private static volatile ShanDianRemoteHelper sInstance = null;

    private Retrofit mRetrofit;
    private OkHttpClient mOkHttpClient;

    public static ShanDianRemoteHelper getInstance() {
        // The unlocked check skips synchronization once the instance exists. The second check,
        // inside the lock, stops two threads that both saw null from creating two instances.
        if (sInstance == null) {
            synchronized (ShanDianRemoteHelper.class) {
                if (sInstance == null) {
                    sInstance = new ShanDianRemoteHelper();
                }
            }
        }
        return sInstance;
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    public Retrofit getRetrofit() {
        return mRetrofit;
    }

    private ShanDianRemoteHelper() {
        // ---------- okhttp ----------
        OkHttpClient.Builder okHttpclientBuilder = new OkHttpClient.Builder();
        // 30 * 1000 milliseconds means a connect or read that takes longer than 30 seconds fails
        // the call with a timeout error.
        okHttpclientBuilder.connectTimeout(30 * 1000, TimeUnit.MILLISECONDS);
        okHttpclientBuilder.readTimeout(30 * 1000, TimeUnit.MILLISECONDS);
        //------------------------------网络拦截器，打印请求url-------------------------------------
        okHttpclientBuilder.addInterceptor(chain -> {
            //请求器
            Request request = chain.request();
            Response response = chain.proceed(request);
            // The URL is logged only after chain.proceed(request) returns, so if that call throws,
            // nothing is logged.
            LogUtils.logErrorWithTag(TAG, "网络请求url: " + request.url().toString());
            return response;
        });
        mOkHttpClient = okHttpclientBuilder.build();

        // ---------- retrofit ----------
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.client(mOkHttpClient);
        // The Gson converter parses response bodies into the model types that ShanDianBookApi
        // declares. The RxJava3 call adapter lets those methods return Single and Completable.
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
        retrofitBuilder.addCallAdapterFactory(RxJava3CallAdapterFactory.create());
        retrofitBuilder.baseUrl(ServerUrl.of("https://api.reader.example"));
        mRetrofit = retrofitBuilder.build();
    }

}
