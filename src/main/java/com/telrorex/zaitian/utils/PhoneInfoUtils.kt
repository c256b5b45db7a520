/*
 * Reads SIM and network operator data through TelephonyManager for the supplied context.
 * getProvidersName and isSan both classify the MCC+MNC string from networkOperator against the
 * same set of codes: the first returns a carrier label, the second a flag. Each call refreshes the
 * shared networkOperator field. getPhoneInfo builds a newline-separated report, adds the
 * subscriber identifiers only when checkPermission1 finds every entry of permissionsArray granted,
 * and logs the report before returning it.
 */
package com.telrorex.zaitian.utils

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.telephony.TelephonyManager
import android.util.Log
import androidx.core.content.ContextCompat
import com.telrorex.zaitian.guide.util.LogUtil

class PhoneInfoUtils(private val context: Context) {

    private var networkOperator: String? = null
    /**
     * Created on first use by getProvidersName or isSan; getPhoneInfo fetches its own manager
     * instead.
     */
    private val telephonyManager: TelephonyManager by lazy {
        context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    }

    /**
     * The permissions that getPhoneInfo checks before it reads the line number, SIM serial and
     * subscriber ID.
     */
    var permissionsArray = arrayOf<String>(
        Manifest.permission.READ_PHONE_STATE
    )

    fun getProvidersName(): String {
        networkOperator = telephonyManager.networkOperator

        // An empty code gets its own label, and any code not listed falls to the else label.
        return when (networkOperator) {
            "46000", "46002", "46004", "46007", "46008" -> "中国移动"
            "46001", "46006", "46009" -> "中国联通"
            "46003", "46011", "46005" -> "中国电信"
            "46015" -> "中国广电"
            "46020" -> "中国铁通"
            "" -> "没卡"
            else -> "其他"
        }
    }

    /**
     * Returns "1" for any code in the getProvidersName table, "2" for an empty code and "0"
     * otherwise; e.g. "46011" gives "1" and "31026" gives "0".
     */
    fun isSan(): String {
        networkOperator = telephonyManager.networkOperator

        return if (networkOperator == "46000" ||
            networkOperator == "46002" ||
            networkOperator == "46004" ||
            networkOperator == "46007" ||
            networkOperator == "46008" ||
            networkOperator == "46001" ||
            networkOperator == "46006" ||
            networkOperator == "46009" ||
            networkOperator == "46003" ||
            networkOperator == "46011" ||
            networkOperator == "46005" ||
            networkOperator == "46015" ||
            networkOperator == "46020"
        ) {
            "1"
        } else {
            // A null operator makes this comparison false, so null yields "0", not "2".
            if (networkOperator?.isEmpty() == true) {
                "2"
            } else {
                "0"
            }
        }
    }

    @SuppressLint("MissingPermission", "HardwareIds")
    fun getPhoneInfo(): String {
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val sb = StringBuilder()
        // If any listed permission is missing, these three fields are left out and the report
        // starts at NetworkOperator.
        if (checkPermission1(context, permissionsArray)) {
            sb.append("\nLine1Number = ").append(telephonyManager.line1Number)
                .append("\nSimSerialNumber = ").append(telephonyManager.simSerialNumber)
                .append("\nSubscriberId(IMSI) = ").append(telephonyManager.subscriberId)
        }
        sb.append("\nNetworkOperator = ").append(telephonyManager.networkOperator)
            .append("\nNetworkOperatorName = ").append(telephonyManager.networkOperatorName)
            .append("\nSimCountryIso = ").append(telephonyManager.simCountryIso)
            .append("\nSimOperator = ").append(telephonyManager.simOperator)
            .append("\nSimOperatorName = ").append(telephonyManager.simOperatorName)

        // The whole report, identifiers included, goes to the error log as well as to the caller.
        LogUtil.e(sb.toString())

        return sb.toString()
    }

    /**
     * 获取手机上Gmail邮箱地址
     */
    @SuppressLint("Range", "Recycle")
    private fun getGmail(context: Context): String? {
        val cursor = context.contentResolver.query(Uri.parse("data1"), null, null, null, null)
        var account: String? = null
        if (cursor != null && cursor.count > 0) {
            cursor.moveToFirst()
            account = cursor.getString(cursor.getColumnIndex("name"))
            Log.i("QQ", account)
        }
        // An account named mycalendar becomes an empty string; a null cursor or zero rows returns
        // null.
        return if (account == "mycalendar") "" else account
    }

    companion object {
        private val TAG = "PhoneInfoUtils"
        /**
         * 判断手机是否拥有指定的权限
         */
        fun checkPermission1(context: Context, permissions: Array<String>): Boolean {
            val pm = context.packageManager
            val myPackageName = context.packageName
            // Stops at the first permission the PackageManager reports as denied for this package;
            // an empty array returns true.
            for (permission in permissions) {
                val checkPermission = pm.checkPermission(permission, myPackageName)
                if (PackageManager.PERMISSION_DENIED == checkPermission) {
                    Log.w(TAG, "required permission not granted . permission = $permission")
                    return false
                }
            }
            return true
        }

        /**
         * 判断手机是否拥有指定的权限
         */
        fun checkPermission3(context: Context, permissions: Array<String>): Boolean {
            // Same contract as checkPermission1, but any result other than PERMISSION_GRANTED
            // counts as missing.
            for (permission in permissions) {
                val checkPermission = ContextCompat.checkSelfPermission(context, permission)
                if (checkPermission != PackageManager.PERMISSION_GRANTED) {
                    Log.w(TAG, "required permission not granted . permission = $permission")
                    return false
                }
            }
            return true
        }
    }
}
