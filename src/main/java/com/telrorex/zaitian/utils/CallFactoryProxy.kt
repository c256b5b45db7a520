/*
 * Wraps another Call.Factory so every outgoing request gains a fixed set of device and app
 * headers, a Sign header and, optionally, a rewritten URL. newCall reads stored flags from SPUtil,
 * computes and caches the Play services and emulator results on first use, and adds all values as
 * headers. It then signs those values through TraceRoute.callSi2 together with the URL, the body
 * and a timestamp. Subclasses decide the URL rewrite in getNewUrl, which newCall consults only
 * when the request has the NAME_BASE_URL header. The built request is then handed to the wrapped
 * factory.
 */
package com.telrorex.zaitian.utils

import android.text.TextUtils
import android.util.Log
import com.common.adlibrary.utils.ParamUtil
import com.common.adlibrary.utils.RootUtils
import com.telrorex.zaitian.App
import com.telrorex.zaitian.model.bean.KeyValBean
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.snail.antifake.jni.EmulatorDetectUtil
import com.wandroid.traceroute.TraceRoute
import java.nio.charset.Charset
import java.util.ArrayList
import okhttp3.Call
import okhttp3.HttpUrl
import okhttp3.Request
import okio.Buffer

/**
 * Retrofit request proxy, supporting dynamic request host switching.
 */
abstract class CallFactoryProxy(private val delegate: Call.Factory) : Call.Factory {

    override fun newCall(request: Request): Call {
        // 请求签名

        var h1 = SPUtil.inst().getString("is_vpn")
        var h2 = SPUtil.inst().getString("is_san")
        var h3 = SPUtil.inst().getString("SP_CURRENT_PLAY", "")
        // Play services availability is computed once and stored as "true" or "false"; later calls
        // reuse the stored string.
        if (TextUtils.isEmpty(h3)) {
            h3 = (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(
                App.getInstance()
            ) == ConnectionResult.SUCCESS).toString()
            SPUtil.inst().putString("SP_CURRENT_PLAY", h3)
        }

        var h4 = SPUtil.inst().getString("SP_CURRENT_EMULATOR", "")
        // Same one-time caching for the emulator check, whereas the root check below is recomputed
        // on every call.
        if (TextUtils.isEmpty(h4)) {
            h4 = EmulatorDetectUtil.isEmulator(App.getInstance()).toString()
            SPUtil.inst().putString("SP_CURRENT_EMULATOR", h4)
        }
        val h5 = RootUtils.isDeviceRooted2().toString()
        val h6 = SPUtil.inst().getString("SP_TR1", "")
        val h7 = SPUtil.inst().getString("SP_TR2", "")

        // append signs these values in list order, with the version added last, so reordering
        // entries changes the Sign value.
        val appParams = arrayListOf(
            KeyValBean(H_NSC, h1!!),
            KeyValBean(H_NCI, h2!!),
            KeyValBean(H_PA, h3),
            KeyValBean(H_R, h5),
            KeyValBean(H_EM, h4),
            KeyValBean(H_TR1, h6!!),
            KeyValBean(H_TR2, h7!!),
            KeyValBean(H_APP, "FTNovel"),
        )
        val versionName = ParamUtil.getVersionName()
        appParams.add(KeyValBean(H_PBV, versionName))
        val builder = request.newBuilder()
        for (keyVal in appParams) {
            builder.addHeader(keyVal.key, keyVal.value)
        }

        // The signature is computed from the original request, so the headers just added to
        // builder are not among those scanned for Ts.
        builder.addHeader(H_SIGN, append(request, appParams))

        // If the header is absent, or getNewUrl returns null, the request keeps its URL; the
        // header itself is left on the request either way.
        val baseUrlName = request.header(NAME_BASE_URL)
        baseUrlName?.let {
            val newUrl = getNewUrl(baseUrlName, request)
            newUrl?.let { newUrl ->
                val newRequest = builder.url(newUrl).build()
                return delegate.newCall(newRequest)
            } ?: run {
                Log.w("CallFactoryProxy", "getNewUrl() return null when baseUrlName==$baseUrlName")
            }
        }

        val newRequest = builder.build()
        return delegate.newCall(newRequest)
    }

    abstract fun getNewUrl(baseUrlName: String?, request: Request?): HttpUrl?

    private fun append(request: Request, appParams: ArrayList<KeyValBean>): String {
        // Collects header values in order, then a timestamp: the request's own Ts header if
        // present and non-empty, otherwise the current epoch seconds. If the native signer throws,
        // the literal "exception" is sent as the Sign value.
        val arrayListPara = ArrayList<String>()
        for (keyValBean in appParams) {
            arrayListPara.add(keyValBean.value as String)
        }

        var k1: String? = null
        for (p: Pair<String, String> in request.headers) {
            if (H_TS == p.first) {
                k1 = (p.second)
            }
        }

        if (k1 == null || k1.isEmpty()) {
            k1 = (System.currentTimeMillis() / 1000).toString()
        }

        arrayListPara.add(k1)
        // A null body string becomes the text "null" through toString before signing.
        val bodyStr = decodeBody(request)
        val sj: String

        try {
            sj = TraceRoute.callSi2(
                App.getInstance(),
                request.url.toString(),
                arrayListPara.toTypedArray(),
                bodyStr.toString(), k1
            )
        } catch (e: Exception) {
            e.printStackTrace()
            return "exception"
        }
        return sj
    }

    /**
     * Returns null when there is no body or no content type; a content type without a charset
     * parameter decodes as UTF-8.
     */
    private fun decodeBody(request: Request): String? {
        var okHeaders = request.body ?: return null

        val bufferedSinkBuffer = Buffer()
        okHeaders.writeTo(bufferedSinkBuffer)
        val charset = okHeaders.contentType()?.charset(
            Charset.forName(
                "UTF-8"
            )
        )
        return if (charset != null) bufferedSinkBuffer.readString(charset) else null

    }

    companion object {

        const val NAME_BASE_URL = "BASE_URL_NAME_CHANGED_READER"

        const val H_NSC = "Nsc"
        const val H_NCI = "Nci"
        const val H_PA = "Pa"
        const val H_R = "R"
        const val H_EM = "Em"
        const val H_TR1 = "Tr1"
        const val H_TR2 = "Tr2"
        const val H_APP = "App"
        const val H_PBV = "Pbv"
        const val H_TS = "Ts"
        const val H_SIGN = "Sign"

    }
}
