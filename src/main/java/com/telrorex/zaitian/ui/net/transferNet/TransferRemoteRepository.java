/*
 * Creates the transfer Api proxy on first use from TransferRemoteHelper's Retrofit and exposes the
 * new-base-URL fetch as a Single<String>.
 */
package com.telrorex.zaitian.ui.net.transferNet;

import io.reactivex.rxjava3.core.Single;

import retrofit2.Retrofit;

public class TransferRemoteRepository {
    private static volatile TransferRemoteRepository sInstance;

    private Retrofit mRetrofit;
    private TransferRemoteHelper.Api mApi;

    private TransferRemoteRepository(){
        mRetrofit = TransferRemoteHelper.getInstance().getRetrofit();
        mApi= mRetrofit.create(TransferRemoteHelper.Api.class);
    }

    public static TransferRemoteRepository getInstance(){
        if (sInstance == null) {
            // Double-checked lazy creation that locks on TransferRemoteHelper's class object;
            // sInstance is volatile so the finished instance is visible to other threads.
            synchronized (TransferRemoteHelper.class) {
                if (sInstance == null) {
                    sInstance = new TransferRemoteRepository();
                }
            }
        }
        return sInstance;
    }

    public Single<String> getNewBaseUrl(){
        return mApi.getNewBaseUrl();
    }
}
