package com.telrorex.zaitian.network;

import com.telrorex.zaitian.model.shandian.BaseBookResp;
import com.telrorex.zaitian.model.shandian.UserInfoModel;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import java.util.HashMap;
import java.util.Map;

/**
 * 网络请求 service 接口类
 */
public interface ApiService {

    /**
     * 提交反馈接口
     *
     * @param app        app名称
     * @param content    反馈内容
     * @param timestamp  当前时间戳
     * @param contact    联系方式
     * @param bid        书本id
     * @param chapterId  章节id
     * @param chapterTtl 章节名称
     */
    @FormUrlEncoded
    @POST("/v2/others/fd?")
    Single<BaseBookResp> submitFeedback(
            @QueryMap HashMap<String, String> params,
            @Field("app") String app,
            @Field("content") String content,
            @Field("timestamp") String timestamp,
            @Field("contact") String contact,
            @Field("bid") String bid,
            @Field("chapter_id") String chapterId,
            @Field("title") String chapterTtl
    );


    /**
     * The body is the encrypted query string built by ApiRepository.reportReadStats, not plain
     * fields. Completable means callers get no response content.
     */
    @POST("/server/v3/openlog")
    Completable reportOpenLog(
            @QueryMap HashMap<String, String> params,
            @Body RequestBody body
    );

    /**
     * @param params 通用参数
     * @param body   密文
     */
    @POST("/server/v3/share")
    Single<UserInfoModel> submitShare(
            @QueryMap HashMap<String, String> params,
            @Body RequestBody body
    );


    /**
     * @param params            通用参数
     * @param firstOpenTime     第一次激活时间
     * @param firstOpenDeeplink 首次打开的 deeplink
     */
    @GET("/v2/log/firstopen")
    Completable logFirstOpen(
            @QueryMap HashMap<String, String> params,
            @Query("first_open_time") String firstOpenTime,
            @Query("first_open_deeplink") String firstOpenDeeplink
    );


    /**
     * 上报活跃日志
     *
     * @param act               用户活跃行为
     * @param firstOpenTime     第一次激活时间
     * @param firstOpenDeeplink 首次打开的 deeplink
     */
    @GET("/v2/log/active")
    Completable logActive(
            @QueryMap HashMap<String, String> params,
            @Query("act") String act,
            @Query("first_open_time") String firstOpenTime,
            @Query("first_open_deeplink") String firstOpenDeeplink
    );

    /**
     * Unlike the other log calls, this takes no common parameter map. ApiRepository always passes
     * a fixed app value here.
     */
    @GET("/v2/log/fo")
    Completable logFunnelStep(
            @Query("app") String app,
            @Query("act") String act
    );

    /**
     * 崩溃汇报
     *
     * @param app       项目端
     * @param pbv       版本
     * @param timestamp 时间戳
     * @param info      崩溃信息
     */
    @FormUrlEncoded
    @POST("/?s=/v2/crash/index")
    Single<BaseBookResp> reportCrash(
            @QueryMap Map<String, String> params,
            @Field("app") String app,
            @Field("pbv") String pbv,
            @Field("timestamp") String timestamp,
            @Field("info") String info
    );

}
