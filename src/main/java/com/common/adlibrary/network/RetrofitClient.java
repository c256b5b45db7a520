package com.common.adlibrary.network;

import h.x;

import j.s;
import j.v.a.h_2;
import j.w.a.a;

import com.common.adlibrary.util.AdConfig;

import java.util.concurrent.TimeUnit;

/**
 * Process-wide holder of one configured Retrofit instance.
 */
public class RetrofitClient {

    private static RetrofitClient instance = null;
    private s retrofit;

    private x okHttpClient;

    private RetrofitClient() {

        x.b builder = new x.b();
        // Both timeouts are 30000 ms, that is 30 seconds.
        builder.c(30000L, TimeUnit.MILLISECONDS);
        builder.d(30000L, TimeUnit.MILLISECONDS);
        // passes every request on unchanged
        builder.a(chain -> chain.c(chain.e()));


        okHttpClient = builder.b();

        s.b build = new s.b();

        build.g(okHttpClient);
        build.b(a.f());
        build.a(h_2.d());
        // AdConfig.baseUrl is read only here, so changes made after the first getInstance call do
        // not reach requests.
        build.c(AdConfig.baseUrl);


        retrofit = build.e();

    }

    public static RetrofitClient getInstance() {
        // The client is built lazily on first use; later calls return the same instance.
        if (RetrofitClient.instance == null) {
            synchronized (RetrofitClient.class) {
                if (RetrofitClient.instance == null) {
                    RetrofitClient.instance = new RetrofitClient();
                }
            }
        }
        return RetrofitClient.instance;
    }

    public s getRetrofit() {
        return retrofit;
    }

}
