package com.telrorex.zaitian.ui.net.transferNet;

import e.a.j_2;

import j.s;

/**
 * Lazily created single instance wrapping the Api built from TransferRemoteHelper. Its lock is
 * TransferRemoteHelper.class, the same lock that helper's getInstance uses.
 */
public class TransferRemoteRepository {
    private static TransferRemoteRepository sInstance;

    private s mRetrofit;
    private TransferRemoteHelper.Api mApi;

    private TransferRemoteRepository(){
        mRetrofit = TransferRemoteHelper.getInstance().getRetrofit();
        mApi= mRetrofit.b(TransferRemoteHelper.Api.class);
    }

    public static TransferRemoteRepository getInstance(){
        if (sInstance == null) {
            synchronized (TransferRemoteHelper.class) {
                if (sInstance == null) {
                    sInstance = new TransferRemoteRepository();
                }
            }
        }
        return sInstance;
    }

    public j_2<String> getNewBaseUrl(){
        return mApi.getNewBaseUrl();
    }
}
