/*
 * Holds one Retrofit instance, reached through getInstance. It is built on an OkHttpClient with
 * 30-second timeouts and AdRetryInterceptor. Its call factory is an AdCallFactoryProxy around that
 * same client, so the proxy adds headers and the signature to each call first, and the interceptor
 * then retries it with those same headers.
 */
package com.common.adlibrary.net

import com.common.adlibrary.utils.Constant_Ad

import java.util.concurrent.TimeUnit

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request

import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class AdRemoteHelper private constructor() {

    private object SInstanceHolder {
        val sInstance = AdRemoteHelper()
    }

    private val mOkHttpClient: OkHttpClient by lazy {
        val builder = OkHttpClient.Builder()
        builder.connectTimeout(30 * 1000, TimeUnit.MILLISECONDS)
            .readTimeout(30 * 1000, TimeUnit.MILLISECONDS)
        builder.retryOnConnectionFailure(false)
        builder.addInterceptor(AdRetryInterceptor(3))
        builder.addNetworkInterceptor { chain -> chain.proceed(chain.request()) }
        return@lazy builder.build()
    }

    /**
     * This line and mOkHttpClient must stay above the init block: initializers run in declaration
     * order, so an mRetrofit = null placed later would discard the instance built in init.
     */
    private var mRetrofit: Retrofit? = null

    /**
     * 初始化
     */
    init {

        if (mRetrofit == null) {
            mRetrofit = Retrofit.Builder()
                .client(mOkHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .baseUrl(Constant_Ad.BASK_URL)
                //重点在这里 为上面创建的Call.Factory
                .callFactory(object : AdCallFactoryProxy(mOkHttpClient) {
                    override fun getNewUrl(baseUrlName: String?, request: Request?): HttpUrl? {
                        // Replaces the BASK_URL text inside the full URL with the header value;
                        // for example, BASK_URL + "ad/list" becomes baseUrlName + "ad/list".
                        // toHttpUrl throws if the result is not a valid URL.
                        if (baseUrlName != null && request?.url.toString() != baseUrlName) {
                            val urlStr =
                                request?.url.toString().replace(Constant_Ad.BASK_URL, baseUrlName)
                            return urlStr.toHttpUrl()
                        }

                        return null
                    }
                })
                .build()
        }
    }


    /** 获取 Retrofit 实例 */
    val retrofit get() = mRetrofit

    companion object {
        @JvmStatic
        fun getInstance(): AdRemoteHelper = SInstanceHolder.sInstance
    }

}
