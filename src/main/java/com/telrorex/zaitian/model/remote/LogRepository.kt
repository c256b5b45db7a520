/*
 * Sends two kinds of log through Retrofit on the log server's client. A permission step goes as a
 * GET query, and an attribution goes as a form POST. Both attach the common fields from FTLogUtils
 * as query parameters. Each call returns a Single, which Retrofit's Rx adapter runs when
 * subscribed.
 */
package com.telrorex.zaitian.model.remote

import android.content.Context
import com.telrorex.zaitian.App
import com.telrorex.zaitian.model.shandian.BaseBookResp
import com.telrorex.zaitian.utils.FTLogUtils
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Logs for the log server (LogRemoteHelper): which permission step the user passed, and the install
 * attribution with the deferred deep link and advertising id. Each carries the common log fields.
 */
class LogRepository private constructor() {
    /**
     * Built once, when the lazy singleton is first read. LogRemoteHelper's retrofit must already
     * exist by then, or the !! throws.
     */
    private val api: Api = LogRemoteHelper.instance.retrofit!!.create(Api::class.java)

    fun sendPermissionLog(permissions: String): Single<BaseBookResp<Any>> =
        api.permission(permissions, FTLogUtils.getLogCommonFields(App.getInstance()))

    /**
     * Null deep link or advertising id are sent as empty form fields, so both fields are always
     * present.
     */
    fun sendAttributionLog(context: Context, attribution: String, deepLink: String?, gaid: String?): Single<BaseBookResp<Any>> =
        api.attribution(attribution, deepLink ?: "", gaid ?: "", FTLogUtils.getLogCommonFields(context))

    interface Api {
        // The leading slash makes Retrofit resolve the path from the host root of the base URL,
        // dropping any path the base URL has.
        @GET("/a4/log/permission")
        fun permission(@Query("act") act: String, @QueryMap common: Map<String, String>): Single<BaseBookResp<Any>>

        @FormUrlEncoded
        @POST("/a4/log/attribution")
        fun attribution(
            @Field("attribution") attribution: String,
            @Field("deeplink") deepLink: String,
            @Field("gaid") gaid: String,
            @QueryMap common: Map<String, String>
        ): Single<BaseBookResp<Any>>
    }

    companion object {
        private val sInstance by lazy { LogRepository() }

        @JvmStatic
        fun getInstance(): LogRepository = sInstance
    }
}
