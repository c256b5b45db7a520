/*
 * Bundles static Android helpers for screen measurement, opening bundled HTML pages, setting up a
 * stored device id, reporting installed apps, sending one-time analytics events, opening
 * subscription management and converting IPv4 strings. The helpers share state through SPUtil
 * preferences. saveUUID writes the "uuid" key, and every event sender reads it, falling back to a
 * device fingerprint when it is empty. The event senders read "First_app_time" as epoch seconds
 * and keep a separate boolean key per destination that marks the event as already sent.
 * queryAppList caches its result under "SP_APP_LIST" and builds it with isAppInstalled.
 */
package com.telrorex.zaitian.myview.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Point
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.view.WindowManager

import com.common.adlibrary.utils.DeviceFingerPrint
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsConstants
import com.facebook.appevents.AppEventsLogger
import com.telrorex.zaitian.App
import com.telrorex.zaitian.R
import com.telrorex.zaitian.guide.util.LogUtil
import com.telrorex.zaitian.model.local.ObjectBox
import com.telrorex.zaitian.ui.activity.HFiveActivity
import com.telrorex.zaitian.utils.FTLogUtils
import com.telrorex.zaitian.utils.SPUtil
import com.telrorex.zaitian.utils.StringUtils
import com.telrorex.zaitian.utils.ToastUtils
import com.google.firebase.analytics.FirebaseAnalytics
import com.kochava.tracker.events.Event

import java.io.DataInputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.net.URLDecoder
import java.nio.file.Files
import java.nio.file.Paths

object Utils {
    /**
     * Returns the width in pixels that Display.getSize reports for the default display; the cast
     * throws if the context supplies no WindowManager.
     */
    @JvmStatic
    fun getScreenWidth(context: Context): Int {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val size = Point()
        wm.getDefaultDisplay().getSize(size)
        return size.x
    }

    fun startActivity(activity: Activity, h5FileName: String) {
        val url = "file:///android_asset/www/$h5FileName"
        val intent = Intent(activity, HFiveActivity::class.java)
        val bundle = Bundle()
        bundle.putString("h5_book_mail_name", url)
        intent.putExtras(bundle)
        activity.startActivity(intent)
        // The transition override is called right after startActivity so the custom enter and exit
        // animations replace the default ones for this switch.
        activity.overridePendingTransition(R.anim.anim_in, R.anim.alpha_out_2)
    }

    /**
     * Fills the "uuid" preference, preferring the first line of a backup file on external storage
     * and otherwise using a DeviceFingerPrint value. ObjectBox.inst().saveRecordSplash() runs when
     * the stored id had to be cleaned, was empty, or the file was absent. It does not run when the
     * file held a clean id or reading failed with IOException.
     */
    @JvmStatic
    fun saveUUID() {
        // Backup directory at the root of external storage; the same path is rebuilt literally
        // when the file is opened below.
        val checkExistsOutsideBook = Environment.getExternalStorageDirectory().toString() + "/bookcase_json/"

        val isExist = File(checkExistsOutsideBook + "uuid.bak").exists()
        if (isExist) {
            var dis: DataInputStream? = null
            var str: String? = null
            try {
                // Both branches open the same file; Files and Paths exist only from API 26, so
                // older devices use FileInputStream.
                dis = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    DataInputStream(
                        Files.newInputStream(
                            Paths.get(
                                Environment.getExternalStorageDirectory()
                                    .toString() + "/bookcase_json/uuid.bak"
                            )
                        )
                    )
                } else {
                    DataInputStream(
                        FileInputStream(
                            Environment.getExternalStorageDirectory()
                                .toString() + "/bookcase_json/uuid.bak"
                        )
                    )
                }
                // Only the first line is read; an empty file yields null, which becomes an empty
                // string so the empty-id branch below handles it.
                str = dis.readLine()
                if (str == null) {
                    str = ""
                }
                // 去掉首尾控制字符及所有空格
                str = str.trim { it <= ' ' }.replace(" ", "")
                if (!TextUtils.isEmpty(str)) {
                    val big = URLDecoder.decode("%00", "UTF-8") //%00解码为空字符，%24是$符号
                    // Any of four markers triggers cleaning: a dollar sign, the NUL character, and
                    // the text sequences %00 and %24 are stripped in that order. Example:
                    // "ab$c%00" becomes "abc%00" after the dollar removal and then "abc".
                    if (str.contains("$") || str.contains(big) || str.contains("%00") || str.contains("%24")) {
                        str = str.replace("$", "")
                        str = str.replace(URLDecoder.decode("%00", "UTF-8"), "")
                        str = str.replace("%00", "")
                        str = str.replace("%24", "")
                        LogUtil.e("uuid    替换后 $str")
                        SPUtil.inst().putString("uuid", str)
                        // Unlike the clean-id branch below, a repaired id also triggers
                        // saveRecordSplash.
                        ObjectBox.inst().saveRecordSplash()
                    } else {
                        SPUtil.inst().putString("uuid", str)
                    }
                } else {
                    // A first line that is empty or only whitespace after trimming is treated like
                    // a missing file: the fingerprint becomes the id.
                    SPUtil.inst()
                        .putString("uuid", DeviceFingerPrint.getDeviceFingerPrint(App.getInstance()))
                    ObjectBox.inst().saveRecordSplash()
                }
            } catch (e: IOException) {
                // A read failure still leaves a usable id by storing the fingerprint, but unlike
                // the other fallbacks it does not call saveRecordSplash.
                FTLogUtils.e(e)
                SPUtil.inst()
                    .putString("uuid", DeviceFingerPrint.getDeviceFingerPrint(App.getInstance()))
            } finally {
                // Closing here releases the stream on both the success path and the IOException
                // path; a failure while closing is only logged.
                if (null != dis) {
                    try {
                        dis.close()
                    } catch (e: IOException) {
                        FTLogUtils.e(e)
                    }
                }
            }
        } else {
            // Without a backup file the fingerprint is stored; any exception from that is logged
            // and swallowed, so saveRecordSplash still runs.
            try {
                SPUtil.inst()
                    .putString("uuid", DeviceFingerPrint.getDeviceFingerPrint(App.getInstance()))
            } catch (e: Exception) {
                FTLogUtils.e(e)
                LogUtil.e("" + e)
            }
            ObjectBox.inst().saveRecordSplash()
        }
    }

    /**
     * Builds a comma-terminated list of the package names of every activity that answers MAIN with
     * LAUNCHER, for example "com.a,com.b,". A package with several launcher activities appears
     * once per activity, and any exception yields an empty string.
     */
    @JvmStatic
    val appProcessName: String
        get() {
            try {
                val pm: PackageManager = App.getInstance().packageManager
                //获得所有启动Activity的信息，类似于Launch界面
                val launchIntent = Intent(Intent.ACTION_MAIN, null)
                launchIntent.addCategory(Intent.CATEGORY_LAUNCHER)
                // Which packages this query can see also depends on the platform's package
                // visibility rules from Android 11 on.
                val apps = pm.queryIntentActivities(launchIntent, 0)

                val sb = StringBuilder()
                for (info in apps) {
                    sb.append(info.activityInfo.packageName)
                    sb.append(",")
                }
                return sb.toString()
            } catch (e: Exception) {
                return ""
            }
        }

    /**
     * Returns a comma-separated list of which of nine fixed packages are installed, computed once
     * and cached in SP_APP_LIST. Every name except the last one checked gets a trailing comma.
     * With only the Play Store and WhatsApp present the result is
     * "com.android.vending,com.whatsapp,", and with all nine it ends without a comma.
     */
    @JvmStatic
    fun queryAppList(): String {
        var appList = SPUtil.inst().getString("SP_APP_LIST", "")
        // A blank cache is recomputed; if none of the apps is installed the stored value is empty,
        // so the checks run again on the next call.
        if (appList == null || appList.isBlank()) {
            val playStore = isAppInstalled("com.android.vending")
            val facebook = isAppInstalled("com.facebook.katana")
            val line = isAppInstalled("jp.naver.line.android")
            val instagram = isAppInstalled("com.instagram.android")
            val telegram = isAppInstalled("org.telegram.messenger")
            val whatsApp = isAppInstalled("com.whatsapp")
            val twitter = isAppInstalled("com.twitter.android")
            val youtube = isAppInstalled("com.google.android.youtube")
            val netflix = isAppInstalled("com.netflix.mediaclient")
            val sb = StringBuilder()
            if (playStore) {
                sb.append("com.android.vending").append(",")
            }
            if (facebook) {
                sb.append("com.facebook.katana").append(",")
            }
            if (line) {
                sb.append("jp.naver.line.android").append(",")
            }
            if (instagram) {
                sb.append("com.instagram.android").append(",")
            }
            if (telegram) {
                sb.append("org.telegram.messenger").append(",")
            }
            if (whatsApp) {
                sb.append("com.whatsapp").append(",")
            }
            if (twitter) {
                sb.append("com.twitter.android").append(",")
            }
            if (youtube) {
                sb.append("com.google.android.youtube").append(",")
            }
            if (netflix) {
                sb.append("com.netflix.mediaclient")
            }

            appList = sb.toString()
            // Once the cached value is non-blank it is returned as is, so apps installed or
            // removed later are not reflected.
            SPUtil.inst().putString("SP_APP_LIST", appList)
        }

        return appList
    }

    /**
     * Sends a one-time retention_2d event to three destinations: a Kochava Event, Facebook App
     * Events and Firebase Analytics. It fires only when the time since First_app_time is above 20
     * hours and at most 48 hours. Each destination has its own sent flag, so one that is skipped,
     * such as Facebook before initialization, can still send on a later call inside the window.
     */
    @JvmStatic
    fun sendFbOrFirebaseLogTo2D(context: Context) {
        // The id is read from preferences, filled with the device fingerprint and read back if
        // empty. Any exception is swallowed and leaves uuid as it was, possibly empty, and the
        // events are still sent with that value.
        var uuid = ""
        try {
            uuid = SPUtil.inst().getString("uuid")
            if (TextUtils.isEmpty(uuid)) {
                SPUtil.inst()
                    .putString("uuid", DeviceFingerPrint.getDeviceFingerPrint(context))
                uuid = SPUtil.inst().getString("uuid")
            }
        } catch (e: Exception) {
        }
        // First_app_time is stored as a string of epoch seconds; with the default "0" the
        // difference is the whole epoch age, far past 48 hours, so nothing is sent.
        val time = SPUtil.inst().getString("First_app_time", "0")
        val firstTime = time.toLong()
        val curTime = System.currentTimeMillis() / 1000
        val diff = curTime - firstTime
        // 48 * 3600 = 172800 seconds and 72000 seconds is 20 hours. A call 100000 seconds (about
        // 27.8 hours) after first launch sends the events; a call at 180000 seconds sends none.
        if (diff <= 48 * 3600L) {
            // TAG_33 guards only the Kochava send; TAG_1 and TAG_2 below guard the Facebook and
            // Firebase sends.
            if (!SPUtil.inst().getBoolean(
                    "SP_IS_SEND_RETAIN_TAG_33", false
                ) && diff > 72000
            ) {
                val event = Event.buildWithEventName("retention_2d")
                event.setCustomStringValue("userId", uuid)
                event.send()
                SPUtil.inst().putBoolean("SP_IS_SEND_RETAIN_TAG_33", true)
            }

            // When the Facebook SDK is not initialized the block is skipped without setting TAG_1,
            // leaving the send to a later call inside the window.
            if (FacebookSdk.isInitialized()) {
                if (!SPUtil.inst().getBoolean(
                        "SP_IS_SEND_RETAIN_TAG_1", false
                    ) && diff > 72000
                ) {
                    val parameters1 = Bundle()
                    parameters1.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, uuid)
                    parameters1.putString(
                        AppEventsConstants.EVENT_PARAM_DESCRIPTION, "retention_2d"
                    )
                    AppEventsLogger.newLogger(context).logEvent("retention_2d", parameters1)

                    SPUtil.inst().putBoolean("SP_IS_SEND_RETAIN_TAG_1", true)
                }
            }

            if (!SPUtil.inst().getBoolean(
                    "SP_IS_SEND_RETAIN_TAG_2", false
                ) && diff > 72000
            ) {
                val parameters = Bundle()
                parameters.putString("userId", uuid)
                parameters.putString("item_name", "retention_2d")
                // The userId and item_name parameters carry the id and the event name, matching
                // the fields used for the other two destinations.
                val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
                firebaseAnalytics.logEvent("retention_2d", parameters)

                SPUtil.inst().putBoolean("SP_IS_SEND_RETAIN_TAG_2", true)
            }
        }
    }

    /**
     * Same scheme as the 2-day sender but for retention_7d, with flags TAG_34, TAG_3 and TAG_4.
     * Events go out only when the elapsed time is above 518400 seconds (6 days) and at most 604800
     * seconds (7 days).
     */
    @JvmStatic
    fun sendFbOrFirebaseLogTo7D(context: Context) {
        var uuid = ""
        try {
            uuid = SPUtil.inst().getString("uuid")
            if (TextUtils.isEmpty(uuid)) {
                SPUtil.inst()
                    .putString("uuid", DeviceFingerPrint.getDeviceFingerPrint(context))
                uuid = SPUtil.inst().getString("uuid")
            }
        } catch (e: Exception) {
        }
        val time = SPUtil.inst().getString("First_app_time", "0")
        val firstTime = time.toLong()
        val curTime = System.currentTimeMillis() / 1000
        val diff = curTime - firstTime
        // Example: a call 6.5 days after first launch (561600 seconds) sends; a call at 7.5 days
        // sends nothing, and later calls never will, because the window has closed.
        if (diff <= 7 * 24 * 3600L) {
            if (!SPUtil.inst().getBoolean(
                    "SP_IS_SEND_RETAIN_TAG_34", false
                ) && diff > 518400
            ) {
                val event = Event.buildWithEventName("retention_7d")
                event.setCustomStringValue("userId", uuid)
                event.send()
                SPUtil.inst().putBoolean("SP_IS_SEND_RETAIN_TAG_34", true)
            }

            if (FacebookSdk.isInitialized()) {
                if (!SPUtil.inst().getBoolean(
                        "SP_IS_SEND_RETAIN_TAG_3", false
                    ) && diff > 518400
                ) {
                    val parameters1 = Bundle()
                    parameters1.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, uuid)
                    parameters1.putString(
                        AppEventsConstants.EVENT_PARAM_DESCRIPTION, "retention_7d"
                    )
                    AppEventsLogger.newLogger(context).logEvent("retention_7d", parameters1)

                    SPUtil.inst().putBoolean("SP_IS_SEND_RETAIN_TAG_3", true)
                }
            }

            if (!SPUtil.inst().getBoolean(
                    "SP_IS_SEND_RETAIN_TAG_4", false
                ) && diff > 518400
            ) {
                val parameters = Bundle()
                parameters.putString("userId", uuid)
                parameters.putString("item_name", "retention_7d")
                val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
                firebaseAnalytics.logEvent("retention_7d", parameters)
                SPUtil.inst().putBoolean("SP_IS_SEND_RETAIN_TAG_4", true)
            }
        }
    }

    /**
     * Sends a one-time is_reader event to Kochava, Facebook and Firebase with no time window,
     * guarded by flags TAG_35, TAG_5 and TAG_6. The first call that reaches each destination
     * sends, and repeat calls after all three flags are set do nothing.
     */
    @JvmStatic
    fun sendFbOrFirebaseLogToReader(context: Context) {
        var uuid = ""
        try {
            uuid = SPUtil.inst().getString("uuid")
            if (TextUtils.isEmpty(uuid)) {
                SPUtil.inst()
                    .putString("uuid", DeviceFingerPrint.getDeviceFingerPrint(context))
                uuid = SPUtil.inst().getString("uuid")
            }
        } catch (e: Exception) {
        }


        // Each of the three blocks checks and sets only its own flag, so the order of the blocks
        // does not affect the once-only rule.
        if (!SPUtil.inst().getBoolean(
                "SP_IS_SEND_RETAIN_TAG_35", false
            )
        ) {
            val event = Event.buildWithEventName("is_reader")
            event.setCustomStringValue("userId", uuid)
            event.send()
            SPUtil.inst().putBoolean("SP_IS_SEND_RETAIN_TAG_35", true)
        }

        if (FacebookSdk.isInitialized()) {
            if (!SPUtil.inst().getBoolean(
                    "SP_IS_SEND_RETAIN_TAG_5", false
                )
            ) {
                val parameters1 = Bundle()
                parameters1.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, uuid)
                parameters1.putString(AppEventsConstants.EVENT_PARAM_DESCRIPTION, "is_reader")
                AppEventsLogger.newLogger(context).logEvent("is_reader", parameters1)

                SPUtil.inst().putBoolean("SP_IS_SEND_RETAIN_TAG_5", true)
            }
        }

        if (!SPUtil.inst().getBoolean(
                "SP_IS_SEND_RETAIN_TAG_6", false
            )
        ) {
            val parameters = Bundle()
            parameters.putString("userId", uuid)
            parameters.putString("item_name", "is_reader")
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
            firebaseAnalytics.logEvent("is_reader", parameters)
            SPUtil.inst().putBoolean("SP_IS_SEND_RETAIN_TAG_6", true)
        }
    }

    /**
     * Same shape as sendFbOrFirebaseLogToReader but for the read5 event, with flags TAG_36, TAG_7
     * and TAG_8; nothing here counts reading, so the call itself is the trigger.
     */
    @JvmStatic
    fun sendFbOrFirebaseLog2Read5(context: Context) {
        var uuid = ""
        try {
            uuid = SPUtil.inst().getString("uuid")
            if (TextUtils.isEmpty(uuid)) {
                SPUtil.inst()
                    .putString("uuid", DeviceFingerPrint.getDeviceFingerPrint(context))
                uuid = SPUtil.inst().getString("uuid")
            }
        } catch (e: Exception) {
        }


        if (!SPUtil.inst().getBoolean(
                "SP_IS_SEND_RETAIN_TAG_36", false
            )
        ) {
            val event = Event.buildWithEventName("read5")
            event.setCustomStringValue("userId", uuid)
            event.send()
            SPUtil.inst().putBoolean("SP_IS_SEND_RETAIN_TAG_36", true)
        }

        if (FacebookSdk.isInitialized()) {
            if (!SPUtil.inst().getBoolean(
                    "SP_IS_SEND_RETAIN_TAG_7", false
                )
            ) {
                val parameters1 = Bundle()
                parameters1.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, uuid)
                parameters1.putString(AppEventsConstants.EVENT_PARAM_DESCRIPTION, "read5")
                AppEventsLogger.newLogger(context).logEvent("read5", parameters1)

                SPUtil.inst().putBoolean("SP_IS_SEND_RETAIN_TAG_7", true)
            }
        }

        if (!SPUtil.inst().getBoolean(
                "SP_IS_SEND_RETAIN_TAG_8", false
            )
        ) {
            val parameters = Bundle()
            parameters.putString("userId", uuid)
            parameters.putString("item_name", "read5")
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
            firebaseAnalytics.logEvent("read5", parameters)
            SPUtil.inst().putBoolean("SP_IS_SEND_RETAIN_TAG_8", true)
        }
    }

    /**
     * read10 variant of the once-per-destination pattern, flagged by TAG_37, TAG_9 and TAG_10.
     * These keys must stay distinct from every other sender's keys, or one event would suppress
     * another.
     */
    @JvmStatic
    fun sendFbOrFirebaseLog2Read10(context: Context) {
        var uuid = ""
        try {
            uuid = SPUtil.inst().getString("uuid")
            if (TextUtils.isEmpty(uuid)) {
                SPUtil.inst()
                    .putString("uuid", DeviceFingerPrint.getDeviceFingerPrint(context))
                uuid = SPUtil.inst().getString("uuid")
            }
        } catch (e: Exception) {
        }


        if (!SPUtil.inst().getBoolean(
                "SP_IS_SEND_RETAIN_TAG_37", false
            )
        ) {
            val event = Event.buildWithEventName("read10")
            event.setCustomStringValue("userId", uuid)
            event.send()
            SPUtil.inst().putBoolean("SP_IS_SEND_RETAIN_TAG_37", true)
        }

        if (FacebookSdk.isInitialized()) {
            if (!SPUtil.inst().getBoolean(
                    "SP_IS_SEND_RETAIN_TAG_9", false
                )
            ) {
                val parameters1 = Bundle()
                parameters1.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, uuid)
                parameters1.putString(AppEventsConstants.EVENT_PARAM_DESCRIPTION, "read10")
                AppEventsLogger.newLogger(context).logEvent("read10", parameters1)

                SPUtil.inst().putBoolean("SP_IS_SEND_RETAIN_TAG_9", true)
            }
        }

        if (!SPUtil.inst().getBoolean(
                "SP_IS_SEND_RETAIN_TAG_10", false
            )
        ) {
            val parameters = Bundle()
            parameters.putString("userId", uuid)
            parameters.putString("item_name", "read10")
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
            firebaseAnalytics.logEvent("read10", parameters)
            SPUtil.inst().putBoolean("SP_IS_SEND_RETAIN_TAG_10", true)
        }
    }

    /**
     * read60 variant of the same pattern, flagged by TAG_38, TAG_11 and TAG_12.
     */
    @JvmStatic
    fun sendFbOrFirebaseLog2Read60(context: Context) {
        var uuid = ""
        try {
            uuid = SPUtil.inst().getString("uuid")
            if (TextUtils.isEmpty(uuid)) {
                SPUtil.inst()
                    .putString("uuid", DeviceFingerPrint.getDeviceFingerPrint(context))
                uuid = SPUtil.inst().getString("uuid")
            }
        } catch (e: Exception) {
        }


        if (!SPUtil.inst().getBoolean(
                "SP_IS_SEND_RETAIN_TAG_38", false
            )
        ) {
            val event = Event.buildWithEventName("read60")
            event.setCustomStringValue("userId", uuid)
            event.send()
            SPUtil.inst().putBoolean("SP_IS_SEND_RETAIN_TAG_38", true)
        }

        if (FacebookSdk.isInitialized()) {
            if (!SPUtil.inst().getBoolean(
                    "SP_IS_SEND_RETAIN_TAG_11", false
                )
            ) {
                val parameters1 = Bundle()
                parameters1.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, uuid)
                parameters1.putString(AppEventsConstants.EVENT_PARAM_DESCRIPTION, "read60")
                AppEventsLogger.newLogger(context).logEvent("read60", parameters1)

                SPUtil.inst().putBoolean("SP_IS_SEND_RETAIN_TAG_11", true)
            }
        }

        if (!SPUtil.inst().getBoolean(
                "SP_IS_SEND_RETAIN_TAG_12", false
            )
        ) {
            val parameters = Bundle()
            parameters.putString("userId", uuid)
            parameters.putString("item_name", "read60")
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
            firebaseAnalytics.logEvent("read60", parameters)
            SPUtil.inst().putBoolean("SP_IS_SEND_RETAIN_TAG_12", true)
        }
    }

    /**
     * Opens the Google Play subscriptions page. It tries the Play Store app first, then a
     * non-browser handler of the web URL, and finally shows a toast asking the user to cancel
     * through Google Play or the web. Any exception is only printed.
     */
    @SuppressLint("QueryPermissionsNeeded")
    fun revokeSubscribe(context: Context) {
        try {
            val URL = "https://play.google.com/store/account/subscriptions"

            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(URL)
            //注意这里指定google play，这样就不会出现选择框后，再次进入到谷歌内部，同时注意的是，判空intent.resolveActivity()
            intent.setPackage("com.android.vending")
            // resolveActivity is checked before each start so a missing handler falls through to
            // the next option instead of throwing ActivityNotFoundException.
            if (intent.resolveActivity(context.packageManager) != null) {
                context.startActivity(intent)
                return
            }
            //若没有谷歌商店 跳转到知道的应用选择界面
            val intentELS = Intent(Intent.ACTION_VIEW)
            intentELS.data = Uri.parse(URL)
            intentELS.addCategory(Intent.CATEGORY_BROWSABLE)
            // FLAG_ACTIVITY_REQUIRE_NON_BROWSER exists only from API 30, so older versions get
            // NEW_TASK alone and may resolve to a browser.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                //仅在有非浏览器应用可以处理时才启动
                intentELS.flags =
                    Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REQUIRE_NON_BROWSER
            } else {
                intentELS.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            if (intentELS.resolveActivity(context.packageManager) != null) {
                context.startActivity(intentELS)
                return
            }
            ToastUtils.show(StringUtils.convertCC("请使用Google Play取消订阅或者使用网页取消订阅！"))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Current time as whole epoch seconds in decimal text, the same unit the retention senders
     * compare against First_app_time; 12345 ms becomes "12".
     */
    @JvmStatic
    fun ts(): String {
        return ((System.currentTimeMillis()) / 1000).toString()
    }

    /**
     * Reports whether getPackageInfo finds the package. A missing package, or one hidden by
     * package visibility rules, makes it throw NameNotFoundException, which is caught, printed and
     * turned into false.
     */
    @JvmStatic
    fun isAppInstalled(pkgName: String): Boolean {
        val packageInfo: PackageInfo?
        try {
            packageInfo = App.getInstance().packageManager.getPackageInfo(pkgName, 0)
            if (packageInfo == null) {
                return false
            } else {
                return true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    fun ipToLong(ipAddress: String): Long {
        val parts = ipAddress.split(".")
        // Exactly four dot-separated parts are required; "1.2.3" or "1.2.3.4.5" throws
        // IllegalArgumentException.
        if (parts.size != 4) {
            throw IllegalArgumentException("Invalid IP address format")
        }
        var result: Long = 0
        for ((i, part) in parts.withIndex()) {
            // toInt throws NumberFormatException for an empty or non-numeric part, as in "1..2.3";
            // a parsed value outside 0..255 is rejected just below.
            val partValue: Int = part.toInt()
            if (partValue < 0 || partValue > 255) {
                throw IllegalArgumentException("Invalid IP segment value")
            }
            // Shifting a Long keeps octets of 128 and above positive; in Int arithmetic 192 shl 24
            // would come out negative.
            result = result.or((partValue.toLong() and 0xFF) shl (24 - (8 * i)))
        }
        return result
    }
}
