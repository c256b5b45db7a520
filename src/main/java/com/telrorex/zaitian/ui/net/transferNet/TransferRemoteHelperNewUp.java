/*
 * Holds an OkHttp client and a Retrofit instance, both created on first use, plus the form-encoded
 * sync endpoint that returns UserInfoModel. The Gson converter turns the JSON response into that
 * model. TransferRemoteRepositoryNewUp takes getRetrofit, builds the Api proxy and fills in the
 * signature before calling it. AppConfig.baseUrl is read only once, when the first instance is
 * built, so later changes to it do not reach this Retrofit.
 */
package com.telrorex.zaitian.ui.net.transferNet;

import com.telrorex.zaitian.model.shandian.UserInfoModel;
import com.telrorex.zaitian.network.ServerUrl;
import com.telrorex.zaitian.utils.AppConfig;

import io.reactivex.rxjava3.core.Single;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Same lazy single-instance setup as TransferRemoteHelper. Here the base URL comes from
 * AppConfig.baseUrl (the stored upgrade host, else the default), and the Gson converter is
 * registered where that helper uses the scalars one.
 */
public class TransferRemoteHelperNewUp {
    /**
     * volatile for the double-checked locking in getInstance, so a fully built instance is what
     * other threads see.
     */
    private static volatile TransferRemoteHelperNewUp sInstance;
    private OkHttpClient mOkHttpClient;
    private Retrofit mRetrofit;

    private TransferRemoteHelperNewUp(){
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Connecting and reading each give up after 30 seconds.
        builder.connectTimeout(30000,TimeUnit.MILLISECONDS);
        builder.readTimeout(30000,TimeUnit.MILLISECONDS);
        // Forwards each request unchanged.
        builder.addInterceptor(chain -> chain.proceed(chain.request()));
        mOkHttpClient = builder.build();

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.client(mOkHttpClient);
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
        retrofitBuilder.addCallAdapterFactory(RxJava3CallAdapterFactory.create());
        retrofitBuilder.baseUrl(ServerUrl.of(AppConfig.baseUrl));
        mRetrofit = retrofitBuilder.build();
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

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    public Retrofit getRetrofit() {
        return mRetrofit;
    }

    public interface Api {
        @FormUrlEncoded
        @POST("v3/log/sync")
        Single<UserInfoModel> getVersion(
                @Field("app") String app,
                @Field("pbv") String pbv,
                @Field("channel") String channel,
                @Field("nsc") String nsc,
                @Field("nci") String nci,
                @Field("timestamp") String timestamp,
                @QueryMap  Map<String , String> map,
                @Query("sign") String sign
        );
    }
}
