/*
 * Repeats a request when it throws IOException or returns a non-2xx response, pausing 900 ms
 * between attempts. It throws IOException once every attempt has failed, so a final error status
 * is never returned.
 */
package com.common.adlibrary.net

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Response

class AdRetryInterceptor(private var maxRetries: Int) : Interceptor {
    private val retryIntervalMillis: Long = 900

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        var response: Response? = null

        // The range is inclusive, so maxRetries = 3 allows up to four attempts and three pauses,
        // about 2.7 s of waiting.
        for (i in 0..maxRetries) {
            try {
                val currResponse = chain.proceed(request)
                if (currResponse.isSuccessful) {
                    response = currResponse
                    break
                } else {
                    println("Request failed with code: ${currResponse.code}. Retrying...")
                    // 关闭当前失败的响应
                    closeResponse(currResponse)
                }
            } catch (e: IOException) {
                // 捕获 IOException 后重试
                println("Request failed with exception: ${e.message}. Retrying...")
            }

            // 在每次重试时暂停一段时间
            if (i < maxRetries) {
                try {
                    Thread.sleep(retryIntervalMillis)
                } catch (e: InterruptedException) {
                    // The interrupt flag is restored, and the loop goes on to the next attempt
                    // without waiting.
                    Thread.currentThread().interrupt()
                }
            }
        }

        // 如果最终还是失败，抛出异常
        return response ?: throw IOException("All retries failed")
    }

    private fun closeResponse(response: Response?) {
        response?.body?.close()
    }

}
