/*
 * Builds the OkHttp client and Retrofit instance for the transfer host once per process, and
 * declares the single endpoint fetched through them. getInstance creates the helper on first use.
 * TransferRemoteRepository takes getRetrofit and creates the Api proxy from it. The scalars
 * converter means that endpoint yields the raw response body as a String.
 */
package com.telrorex.zaitian.ui.net.transferNet;

import com.telrorex.zaitian.network.ServerUrl;

import io.reactivex.rxjava3.core.Single;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.http.GET;

import java.util.concurrent.TimeUnit;

public class TransferRemoteHelper {
    /**
     * volatile so the double-checked locking in getInstance never hands another thread a
     * half-built helper.
     */
    private static volatile TransferRemoteHelper sInstance;

    private OkHttpClient mOkHttpClient;
    private Retrofit mRetrofit;

    private TransferRemoteHelper(){
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(30000,TimeUnit.MILLISECONDS);
        builder.readTimeout(30000,TimeUnit.MILLISECONDS);
        // Passes each request on unchanged.
        builder.addInterceptor(chain -> chain.proceed(chain.request()));
        mOkHttpClient = builder.build();

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.client(mOkHttpClient);
        retrofitBuilder.addConverterFactory(ScalarsConverterFactory.create());
        retrofitBuilder.addCallAdapterFactory(RxJava3CallAdapterFactory.create());
        retrofitBuilder.baseUrl(ServerUrl.of("https://transfer.example/"));
        mRetrofit = retrofitBuilder.build();
    }

    public static TransferRemoteHelper getInstance() {
        if (sInstance == null) {
            synchronized (TransferRemoteHelper.class) {
                if (sInstance == null) {
                    sInstance = new TransferRemoteHelper();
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


    /**
     * The GET path starts with '/', so Retrofit resolves it against the host root and drops any
     * path part of the base URL.
     */
    public interface Api {
        //获取新的baseurl
        @GET("/uploads/1a0ertg/e2ba8be3bb0a81f821d6f5b6a0506e35.txt")
        Single<String> getNewBaseUrl();
    }
}
