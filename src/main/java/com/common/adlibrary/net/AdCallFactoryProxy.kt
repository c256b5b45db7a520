/*
 * Wraps another Call.Factory so that each outgoing request gets a fixed set of device and app
 * headers plus a Sign header, and can be sent to a different base URL. newCall gathers the header
 * values, adds them, and passes them with a timestamp and the decoded body to append, which
 * produces the signature. Subclasses supply getNewUrl, which turns the NAME_BASE_URL header value
 * into a replacement URL; when it returns null the request keeps its URL.
 */
package com.common.adlibrary.net

import android.text.TextUtils
import android.util.Log

import com.common.adlibrary.adsdk.advertising.AdFactory
import com.common.adlibrary.utils.Constant_Ad
import com.common.adlibrary.utils.ParamUtil
import com.common.adlibrary.utils.RootUtils
import com.common.adlibrary.utils.SharedPreUtils
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.snail.antifake.jni.EmulatorDetectUtil
import com.wandroid.traceroute.TraceRoute

import java.nio.charset.Charset

import okhttp3.Call
import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.Request

import okio.Buffer

/** [Call.Factory]，在请求中添加header的内容，并支持baseUrl的替换 */
abstract class AdCallFactoryProxy(private val delegate: Call.Factory) : Call.Factory {

    override fun newCall(request: Request): Call {
        val isGooglePlay = getGoogle()
        val isEmulator = getEmulator()
        val appName = Constant_Ad.APP
        val rootJudgment = RootUtils.isDeviceRooted2().toString()
        val tr1 = getTR1()
        val tr2 = getTR2()
        // The order of this list is also the order in which the values enter the signature in
        // append, so adding, removing or reordering entries changes the Sign value.
        val headerStr = ArrayList<KeyValBean>().apply {
            this.add(KeyValBean(H_NSC, AdFactory.getNsca()))
            this.add(KeyValBean(H_NCI, AdFactory.getNcia()))
            this.add(KeyValBean(H_PA, isGooglePlay))
            this.add(KeyValBean(H_R, rootJudgment))
            this.add(KeyValBean(H_EM, isEmulator))
            this.add(KeyValBean(H_TR1, tr1))
            this.add(KeyValBean(H_TR2, tr2))
            this.add(KeyValBean(H_APP, appName))
            this.add(KeyValBean(H_PBV, ParamUtil.getVersionName()))
        }
        val rBuilder = request.newBuilder()
        for (value in headerStr) {
            // addHeader appends rather than replaces, so a header of the same name already on the
            // request stays and is sent twice.
            rBuilder.addHeader(value.key, value.value)
        }
        //添加签名到header
        val sign = append(request, headerStr)
        // The signature is computed from the original request, so it covers the URL as it was
        // before any base URL replacement below.
        rBuilder.addHeader(H_SIGN, sign)

        // 通过header取得 baseUrlName
        val baseUrlName = request.header(NAME_BASE_URL)
        if (baseUrlName != null) {
            // 修改 baseUrl
            val url = getNewUrl(baseUrlName, request)
            if (url != null) {
                return delegate.newCall(rBuilder.url(url).build())
            } else {
                Log.w("CallFactoryProxy", "getNewUrl() return null when baseUrlName==$baseUrlName")
            }
        }
        return delegate.newCall(rBuilder.build())
    }

    /**
     * 通过 [baseUrlName] 创建新的 HttpUrl
     *
     * @param baseUrlName 即 [NAME_BASE_URL] 对应的值
     * @return 返回一个新的 HttpUrl
     */
    abstract fun getNewUrl(baseUrlName: String?, request: Request?): HttpUrl?

    private fun append(request: Request, headerStr: ArrayList<KeyValBean>): String {
        //将header数组遍历出来
        val headerArray = ArrayList<String>().apply {
            //添加头内容到list中
            for (keyValBean in headerStr) {
                this.add(keyValBean.value)
            }
        }
        // The loop does not stop at the first match, so if the request carries several Ts headers
        // the last one is signed.
        var currentTime: String? = null
        for (s in request.headers) {
            if (H_TS == s.first) {
                currentTime = s.second
            }
        }
        // With no usable Ts header, the current epoch time in seconds is used; for example,
        // 1700000000123 ms gives "1700000000".
        if (currentTime.isNullOrEmpty()) {
            currentTime = ((System.currentTimeMillis() / 1000)).toString()
        }
        headerArray.add(currentTime.toString())
        // A null body text becomes the string "null" through toString in the signing call below.
        val body = decodeBody(request)
        return try {
            // The application context must already be set, or the !! throws; that exception is
            // caught below, so the Sign header becomes the literal text "exception".
            val string = TraceRoute.callSi2(
                AdFactory.applicationContext!!,
                request.url.toString(),
                headerArray.toTypedArray(),
                body.toString(),
                currentTime.toString()
            )
            string
        } catch (e: Exception) {
            e.printStackTrace()
            "exception"
        }
    }

    companion object {
        /**
         * Name of the request header whose value is handed to getNewUrl as the replacement base
         * URL.
         */
        const val NAME_BASE_URL = "BASE_URL_NAME_CHANGED_READER"
        const val H_NSC = "Nsc"//公共头
        const val H_NCI = "Nci"

        const val H_PA = "Pa"
        const val H_R = "R"
        const val H_EM = "Em"
        const val H_TR1 = "Tr1"
        const val H_TR2 = "Tr2"
        const val H_APP = "App"
        const val H_PBV = "Pbv"

        const val H_SIGN = "Sign"

        /***Request Time*/
        const val H_TS = "Ts"
    }


    /**
     * Checks Google Play services only when nothing is stored under SP_CURRENT_PLAY, then saves
     * "true" or "false"; later calls return the saved text without checking again.
     */
    private fun getGoogle(): String {
        val get = (
                SharedPreUtils.getInstance(
                    AdFactory.applicationContext
                ).getString("SP_CURRENT_PLAY", "")
                )
        if (TextUtils.isEmpty(get)) {
            //判断是否有google
            val googleAPI = GoogleApiAvailability.getInstance()
            val result = googleAPI.isGooglePlayServicesAvailable(
                AdFactory.applicationContext
            )
            val isGooglePlay = result == ConnectionResult.SUCCESS
            SharedPreUtils.getInstance(AdFactory.applicationContext)
                .putString("SP_CURRENT_PLAY", isGooglePlay.toString())
            return isGooglePlay.toString()
        } else {
            return get
        }
    }

    //获取模拟器信息
    private fun getEmulator(): String {
        // Same caching as getGoogle under SP_CURRENT_EMULATOR, so the first result holds for all
        // later requests.
        val get = SharedPreUtils.getInstance(
            AdFactory.applicationContext
        ).getString("SP_CURRENT_EMULATOR", "")
        if (TextUtils.isEmpty(get)) {
            //判断是否为模拟器
            val flag = EmulatorDetectUtil.isEmulator(AdFactory.applicationContext)
            val isEmulator = flag
            SharedPreUtils.getInstance(AdFactory.applicationContext)
                .putString("SP_CURRENT_EMULATOR", isEmulator.toString())
            return isEmulator.toString()
        } else {
            return get
        }
    }

    /**
     * traceroute
     */
    private fun getTR1(): String {
        // Only reads the stored SP_TR1 value and computes nothing; an empty string is sent when
        // nothing is stored.
        return (
                SharedPreUtils.getInstance(
                    AdFactory.applicationContext
                ).getString("SP_TR1", "")
                )
    }

    /**
     * traceroute
     */
    private fun getTR2(): String {
        // Reads SP_TR2 the same way as getTR1.
        return (SharedPreUtils.getInstance(
            AdFactory.applicationContext
        ).getString("SP_TR2", ""))
    }


    private fun decodeBody(request: Request): String? {
        val body = request.body ?: return null
        val buffer = Buffer()
        body.writeTo(buffer)
        val contentType: MediaType? = body.contentType()
        // The charset falls back to UTF-8 when the content type names none; with no content type
        // at all, the method returns null.
        val charset: Charset? = contentType?.charset(Charset.forName("UTF-8"))

        if (charset != null) {
            return buffer.readString(charset)
        }
        return null
    }

}
