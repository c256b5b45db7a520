/*
 * Retries an OkHttp request when it throws an IOException or returns a non-2xx response, making up
 * to maxRetries + 1 attempts with a fixed 900 ms pause between them. The first successful response
 * is returned at once. Every failed response has its body closed before the next try. When all
 * attempts fail, the call ends by throwing an IOException.
 */
package com.telrorex.zaitian.utils

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Response

class RetryInterceptor(private val maxRetries: Int) : Interceptor {

    private val retryIntervalMillis = 900L

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        var response: Response? = null
        var tryCount: Int

        // The inclusive range gives maxRetries + 1 attempts: with maxRetries = 2, up to three
        // calls and two 900 ms waits. A negative value runs no attempt and goes straight to the
        // throw below.
        for (i in 0..maxRetries) {
            tryCount = i
            return try {
                response = chain.proceed(request)
                if (response.isSuccessful) {
                    response
                } else {
                    println("Request failed with code: ${response.code}. Retrying...")
                    response.closeQuietly()
                    // Clearing the reference means only a successful response can leave this
                    // method.
                    response = null
                    // No sleep after the final attempt, so the loop ends without a useless wait.
                    if (tryCount < maxRetries) {
                        try {
                            Thread.sleep(retryIntervalMillis)
                        } catch (e: InterruptedException) {
                            // Restores the interrupt flag the catch cleared, so callers can still
                            // see the interruption.
                            Thread.currentThread().interrupt()
                        }
                    }
                    continue
                }
            } catch (e: IOException) {
                println("Request failed with exception: ${e.message}. Retrying...")
                if (tryCount < maxRetries) {
                    try {
                        Thread.sleep(retryIntervalMillis)
                    } catch (e: InterruptedException) {
                        Thread.currentThread().interrupt()
                    }
                }
                continue
            }
        }

        return response ?: throw IOException("All retries failed")
    }

    private fun Response?.closeQuietly() {
        // Closes only the body, which frees the underlying connection; it does nothing when the
        // response or its body is null.
        this?.body?.close()
    }
}
