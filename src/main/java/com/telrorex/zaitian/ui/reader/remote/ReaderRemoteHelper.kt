/*
 * Builds, once per process, the Retrofit instance used for reader requests. It pairs an OkHttp
 * client that has a RetryInterceptor built with 3, 30-second timeouts and URL logging with Gson
 * using a custom chapter deserializer and RxJava 3 call adapters. Calls are created through a
 * CallFactoryProxy subclass, so each request gets the proxy's extra headers and signature and may
 * have its base URL swapped before reaching the client. The singleton lives in the SInstanceHolder
 * object, which the JVM initializes on first access through the instance getter.
 */
package com.telrorex.zaitian.ui.reader.remote

import com.google.gson.GsonBuilder
import com.telrorex.zaitian.network.ServerUrl
import com.telrorex.zaitian.ui.reader.model.chapter.BookChapterDeserializer
import com.telrorex.zaitian.ui.reader.model.chapter.BookChapterModel
import com.telrorex.zaitian.utils.CallFactoryProxy
import com.telrorex.zaitian.utils.FTLogUtils
import com.telrorex.zaitian.utils.RetryInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class ReaderRemoteHelper private constructor() {

    private val mRetrofit: Retrofit

    init {
        val builder = OkHttpClient.Builder()
        // OkHttp's built-in connection retry is turned off; retrying is left to the
        // RetryInterceptor added next.
        builder.retryOnConnectionFailure(false)
        builder.addInterceptor(RetryInterceptor(3))
        builder.connectTimeout(/*timeout=*/30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
        // As a network interceptor this sees the request actually sent, after application
        // interceptors such as the retry one, and logs its URL once the response has come back.
        val client = builder.addNetworkInterceptor { chain ->
            val realRequest = chain.request()
            val realResponse = chain.proceed(realRequest)
            FTLogUtils.e(TAG, "网络请求url: " + realRequest.url)
            realResponse
        }.build()
        mRetrofit = Retrofit.Builder()
                .client(client)
                // chapter lists go through their own deserializer (a chapter's JSON id is not the store id)
                .addConverterFactory(GsonConverterFactory.create(GsonBuilder()
                        .registerTypeAdapter(BookChapterModel::class.java, BookChapterDeserializer()).create()))
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .baseUrl(ServerUrl.of("https://s1.novel-api.example"))
                .callFactory(
                        object : CallFactoryProxy(client) {
                            // When the proxy passes a base-URL header value, the default prefix in
                            // the full URL is replaced by that value, keeping path and query;
                            // returning null makes the proxy keep the original URL.
                            override fun getNewUrl(originHost: String?, request: Request?): HttpUrl? {
                                originHost?.let {
                                    val url = request?.url.toString()
                                    val targetUrl: String = url.replace("https://s1.novel-api.example", originHost)
                                    if (url != originHost) {
                                        return targetUrl.toHttpUrl()
                                    }
                                }
                                return null
                            }
                        })
                .build()
    }

    val retrofit: Retrofit
        get() = mRetrofit

    /**
     * Holder-object idiom: sInstance is created when SInstanceHolder is first touched, which only
     * happens in the instance getter.
     */
    object SInstanceHolder {
        val sInstance = ReaderRemoteHelper()
    }

    companion object {

        private const val TAG = "TransferRemoteHelper"

        @JvmStatic val instance: ReaderRemoteHelper
            get() = SInstanceHolder.sInstance
    }
}
