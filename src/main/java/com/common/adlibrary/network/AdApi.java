/*
 * Retrofit declarations for the ad server's three calls: a form-encoded POST that pulls
 * configuration, and two GET log calls for clicks and usage. Each returns an RxJava Single of
 * AdBean, decoded by the converter set in RetrofitClient. Each call also adds the shared base
 * parameters as extra query entries through a QueryMap.
 */
package com.common.adlibrary.network;

import com.common.adlibrary.adsdk.bean.AdBean;

import io.reactivex.rxjava3.core.Single;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import java.util.HashMap;
import java.util.Map;

public interface AdApi {

    /**
     * Arguments map by position: the fourth becomes the nsc field and the fifth, named debug here,
     * becomes nci. The sign travels in the query string next to the base params, not in the form
     * body.
     */
    @FormUrlEncoded
    @POST("ssp/v3/configpull")
    Single<AdBean> fetchConfig(@Field("pbv") String appName, @Field("channel") String channel,
                            @Field("timestamp") String timestamp, @Field("nsc") String nsc,
                            @Field("nci") String debug, @Query("sign") String sign,
                            @QueryMap Map<String, String> baseParams);

    /**
     * The path already carries type and act, so Retrofit appends the named queries and the map
     * after them.
     */
    @GET("ssp/v1/clicklog?type=ad&act=click")
    Single<AdBean> sendClickLog(@Query("nsc") String nsc,
                             @Query("nci") String nci,
                             @Query("imp_id") String impId,
                             @Query("position") String position,
                             @Query("adnetwork") String adnetwork,
                             @Query("adtype") String adtype,
                             @Query("adid1") String adid1,
                             @QueryMap HashMap<String, String> baseParams);

    /**
     * Uses the same fixed type and act as the click log, with the keep and resume times passed as
     * strings.
     */
    @GET("ssp/v1/punilog?type=ad&act=click")
    Single<AdBean> sendUsageLog(@Query("nsc") String nsc,
                             @Query("nci") String nci,
                             @Query("ptype") String ptype,
                             @Query("keep_time") String keep_time,
                             @Query("resume_time") String resume_time,
                             @QueryMap HashMap<String, String> baseParams);

}
