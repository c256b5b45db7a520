package com.telrorex.zaitian.network;

import h.x;

import j.s;
import j.v.a.h_2;
import j.w.a.a;

public class RetrofitClient {
    private static RetrofitClient instance;

    private x okHttpClient;
    private s retrofit;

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

    /**
     * Built only once per process, so every ApiService call shares this interceptor, converter,
     * adapter and base URL.
     */
    private RetrofitClient() {
        x.b builder = new x.b();
        // 直接放行请求
        builder.a(chain -> chain.c(chain.e()));
        okHttpClient = builder.b();

        s.b mBuilder = new s.b();
        mBuilder.g(okHttpClient);
        mBuilder.b(a.f());
        mBuilder.a(h_2.d());
        // base url
        mBuilder.c("http://api.example");
        retrofit = mBuilder.e();
    }

    public s getRetrofit() {
        return retrofit;
    }
}
