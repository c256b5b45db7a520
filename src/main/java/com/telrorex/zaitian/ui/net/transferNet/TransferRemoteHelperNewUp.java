package com.telrorex.zaitian.ui.net.transferNet;

import com.telrorex.zaitian.model.shandian.UserInfoModel;
import com.telrorex.zaitian.utils.AppConfig;

import e.a.j_2;

import h.x;

import j.s;
import j.v.a.h_2;
import j.w.a.a;
import j.x.c;
import j.x.e_2;
import j.x.o;
import j.x.t;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Same lazy single-instance setup as TransferRemoteHelper. Here the base URL comes from
 * AppConfig.BASE_URL, and a.f() is registered where that helper uses k_2.f().
 */
public class TransferRemoteHelperNewUp {
    private static TransferRemoteHelperNewUp sInstance;
    private x mOkHttpClient;
    private s mRetrofit;

    private TransferRemoteHelperNewUp(){
        x.b builder = new x.b();
        // Both values are 30000 ms, which is 30 seconds.
        builder.c(30000,TimeUnit.MILLISECONDS);
        builder.d(30000,TimeUnit.MILLISECONDS);
        builder.a(chain -> chain.c(chain.e()));
        mOkHttpClient = builder.b();

        s.b retrofitBuilder = new s.b();
        retrofitBuilder.g(mOkHttpClient);
        retrofitBuilder.b(a.f());
        retrofitBuilder.a(h_2.d());
        retrofitBuilder.c(AppConfig.BASE_URL);
        mRetrofit = retrofitBuilder.e();
    }

    public static TransferRemoteHelperNewUp getInstance() {
        if (sInstance == null) {
            synchronized (TransferRemoteHelperNewUp.class) {
                if (sInstance == null) {
                    sInstance = new TransferRemoteHelperNewUp();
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

    /**
     * The six named values are the ones the repository signs. The map and sign travel as separate
     * arguments, so sign has to be built from exactly these six values.
     */
    public interface Api {
        @e_2
        @o("v3/log/sync")
        j_2<UserInfoModel> getVersion(
                @c("app") String app,
                @c("pbv") String pbv,
                @c("channel") String channel,
                @c("nsc") String nsc,
                @c("nci") String nci,
                @c("timestamp") String timestamp,
                @j.x.u  Map<String , String> map,
                @t("sign") String sign
        );
    }
}
