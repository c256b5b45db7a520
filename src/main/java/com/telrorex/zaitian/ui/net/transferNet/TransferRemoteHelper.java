package com.telrorex.zaitian.ui.net.transferNet;

import e.a.j_2;

import h.x;

import j.s;
import j.v.a.h_2;
import j.w.b.k_2;
import j.x.f_2;

import java.util.concurrent.TimeUnit;

/**
 * Single shared instance holding one client and one service builder that always uses a fixed base
 * URL. It is created on the first getInstance call.
 */
public class TransferRemoteHelper {
    private static TransferRemoteHelper sInstance;

    private x mOkHttpClient;
    private s mRetrofit;

    private TransferRemoteHelper(){
        x.b builder = new x.b();
        // Both builder values are 30000 ms, which is 30 seconds.
        builder.c(30000,TimeUnit.MILLISECONDS);
        builder.d(30000,TimeUnit.MILLISECONDS);
        builder.a(chain -> chain.c(chain.e()));
        mOkHttpClient = builder.b();

        s.b retrofitBuilder = new s.b();
        retrofitBuilder.g(mOkHttpClient);
        retrofitBuilder.b(k_2.f());
        retrofitBuilder.a(h_2.d());
        retrofitBuilder.c("https://transfer.example/");
        mRetrofit = retrofitBuilder.e();
    }

    public static TransferRemoteHelper getInstance() {
        // The check runs twice so the lock is only taken while no instance exists yet.
        if (sInstance == null) {
            synchronized (TransferRemoteHelper.class) {
                if (sInstance == null) {
                    sInstance = new TransferRemoteHelper();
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


    public interface Api {
        //获取新的baseurl
        @f_2("/uploads/1a0ertg/e2ba8be3bb0a81f821d6f5b6a0506e35.txt")
        j_2<String> getNewBaseUrl();
    }
}
