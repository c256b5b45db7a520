package com.telrorex.zaitian.ui.reader.remote;

import com.telrorex.zaitian.utils.LogUtils;

import h.a0;
import h.c0;
import h.x;

import j.s;
import j.v.a.h_2;
import j.w.a.a;

import java.util.concurrent.TimeUnit;

/**
 * Holds the one shared HTTP client and Retrofit instance. Every API created from getRetrofit()
 * shares the timeouts, interceptor and base URL set in the constructor.
 */
public class ShanDianRemoteHelper {
    private static final String TAG = "TransferRemoteHelper";
    private static ShanDianRemoteHelper sInstance = null;

    private s mRetrofit;
    private x mOkHttpClient;

    /**
     * Double-checked creation. The constructor is private, so this is the only way to obtain an
     * instance.
     */
    public static ShanDianRemoteHelper getInstance() {
        if (sInstance == null) {
            synchronized (ShanDianRemoteHelper.class) {
                if (sInstance == null) {
                    sInstance = new ShanDianRemoteHelper();
                }
            }
        }
        return sInstance;
    }

    public x getOkHttpClient() {
        return mOkHttpClient;
    }

    public s getRetrofit() {
        return mRetrofit;
    }

    private ShanDianRemoteHelper() {
        // ---------- okhttp ----------
        x.b okHttpclientBuilder = new x.b();
        // 30 * 1000 ms = 30 000 ms, i.e. 30 seconds, for both settings.
        okHttpclientBuilder.c(30 * 1000, TimeUnit.MILLISECONDS);
        okHttpclientBuilder.d(30 * 1000, TimeUnit.MILLISECONDS);
        //------------------------------网络拦截器，打印请求url-------------------------------------
        okHttpclientBuilder.a(chain -> {
            //请求器
            a0 request = chain.e();
            c0 response = chain.c(request);
            // The URL is logged only after chain.c(request) returns, so if that call throws,
            // nothing is logged.
            LogUtils.logErrorWithTag(TAG, "网络请求url: " + request.h().toString());
            return response;
        });
        mOkHttpClient = okHttpclientBuilder.b();

        // ---------- retrofit ----------
        s.b retrofitBuilder = new s.b();
        retrofitBuilder.g(mOkHttpClient);
        retrofitBuilder.b(a.f());
        retrofitBuilder.a(h_2.d());
        retrofitBuilder.c("https://api.reader.example");
        mRetrofit = retrofitBuilder.e();
    }

}
