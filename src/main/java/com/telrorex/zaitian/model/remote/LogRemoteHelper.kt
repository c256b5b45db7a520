/*
 * Builds one shared Retrofit instance for the log server, backed by an OkHttp client that retries
 * through RetryInterceptor(3) and by a proxy call factory that can move requests to another base
 * URL. The constructor runs only once, through SInstanceHolder, so instance always returns the
 * same helper, and retrofit is set before any caller can read it.
 */
package com.telrorex.zaitian.model.remote

import com.telrorex.zaitian.network.ServerUrl
import com.telrorex.zaitian.utils.CallFactoryProxy
import com.telrorex.zaitian.utils.RetryInterceptor
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class LogRemoteHelper {
    /**
     * Assigned only in init; the private setter keeps callers from replacing it.
     */
    var retrofit: Retrofit? = null
        private set
    /**
     * Lazy, but first read inside init, so it is built during construction and the same client is
     * shared by Retrofit and the proxy.
     */
    val mOkHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .retryOnConnectionFailure(false) //不使用自柄的重试拦截器
            .addInterceptor(RetryInterceptor(3))
            .addNetworkInterceptor { chain ->
                val request: Request = chain.request()
                // Forwards every request unchanged.
                chain.proceed(request)
            }
            .build()
    }

    init {
        if (retrofit == null) {
            val builder = Retrofit.Builder()
                .client(mOkHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .baseUrl(ServerUrl.of("https://s1.logserver.example"))
            val mFactoryProxy: CallFactoryProxy =
                object : CallFactoryProxy(mOkHttpClient) {
                    // Replaces the fixed base prefix with newUrl, so a request for path /a/b under
                    // the fixed base with newUrl B becomes B/a/b. It returns null when newUrl is
                    // null or equals the whole request URL. A URL that lacks the prefix comes back
                    // unchanged.
                    override fun getNewUrl(newUrl: String?, request: Request?): HttpUrl? {
                        if (newUrl != null) {
                            val oldUrl: String = request?.url.toString()
                            //只要新旧base不同，就需要切换
                            if (oldUrl != newUrl) {
                                val newFullUrl =
                                    oldUrl.replace("https://s1.logserver.example", newUrl)
                                return newFullUrl.toHttpUrl()
                            }
                        }
                        return null
                    }
                }
            // This replaces the factory set by client(), so every call goes through the proxy,
            // which wraps mOkHttpClient.
            builder.callFactory(mFactoryProxy)
            retrofit = builder.build()
        }
    }

    companion object {
        @JvmStatic
        val instance: LogRemoteHelper
            get() = SInstanceHolder.sInstance
    }

    object SInstanceHolder {
        val sInstance = LogRemoteHelper()
    }
}
