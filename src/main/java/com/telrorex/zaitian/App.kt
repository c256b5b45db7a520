package com.telrorex.zaitian

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.common.adlibrary.local.AdDbManager
import com.telrorex.zaitian.model.local.ObjectBox
import com.telrorex.zaitian.utils.billing.BillingEasy
import com.telrorex.zaitian.ui.reader.model.book.BookBean
import com.telrorex.zaitian.ui.reader.model.book.ShanDianBook
import java.io.File
import com.facebook.FacebookSdk

/**
 * The application: process-wide state its screens share, and the start duties (crash log file,
 * foreground/background tracking, the current activity).
 */
class App : Application() {

    override fun onCreate() {
        super.onCreate()
        app = this
        installCrashLog()
        ObjectBox.inst().init(this)
        AdDbManager.getInstance().init(this)
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            private var started = 0
            override fun onActivityStarted(activity: Activity) { started++ }
            // Set when the last activity stops, so the screens' onRestart (before onStart) sees the return.
            override fun onActivityStopped(activity: Activity) {
                if (--started == 0) {
                    isFromBackground = true
                    returnedFromBackground = true
                }
            }
            override fun onActivityResumed(activity: Activity) { topActivity = activity }
            override fun onActivityPaused(activity: Activity) { if (topActivity === activity) topActivity = null }
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
        // facebook-core starts itself from its manifest provider on a device; the app starts it here
        // (app id and client token are placeholders: the product's own are not in the code)
        FacebookSdk.setApplicationId("0")
        FacebookSdk.setClientToken("CLIENT_TOKEN_PLACEHOLDER")
        @Suppress("DEPRECATION") FacebookSdk.sdkInitialize(this)
        // Ad SDKs and click protection (needs the ad store opened above); the Pangle id falls back to the app id.
        com.common.adlibrary.adsdk.advertising.AdFactory.adInit(this, "YOUR_APP_ID")
        // Membership (isMember) is read from the store's active subscriptions.
        BillingEasy.start(this)
    }

    /** Uncaught exceptions go to filesDir/crash_log/log.nb, which MainActivity uploads on the next start. */
    private fun installCrashLog() {
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, e ->
            try {
                val file = crashLogFile(this)
                file.parentFile?.mkdirs()
                file.appendText(android.util.Log.getStackTraceString(e) + "\n")
            } catch (ignored: Exception) {
            }
            previous?.uncaughtException(thread, e)
        }
    }

    companion object {
        private lateinit var app: App
        @get:JvmName("instance") val instance: App get() = app
        @JvmField var isFromBackground = false
        @JvmField var returnedFromBackground = false
        @JvmField var isMember = false
        @JvmField var isCloseSubscribeBtn = false
        @JvmField var isIsUpdateBookshelf = false
        @JvmField var mIsDeepLinkEmpty = false
        @JvmField var isJumpDeeplinkView = false
        @JvmField var topActivity: Activity? = null
        @JvmField val selectBooks: MutableMap<Int, Boolean> = HashMap()
        @JvmField val checkbox_select_book: MutableList<BookBean> = ArrayList()
        @JvmField val checkStates: MutableMap<Int, Boolean> = HashMap()
        @JvmField val selectedBooks: MutableList<ShanDianBook> = ArrayList()
        private val handler by lazy { Handler(Looper.getMainLooper()) }

        @JvmStatic fun getInstance(): App = app
        @JvmStatic fun getContext(): Context = app
        @JvmStatic fun a(): Context = app

        @JvmStatic fun setIsUpdateBookshelf(update: Boolean) { isIsUpdateBookshelf = update }

        @JvmStatic fun runOnUiThread(runnable: Runnable, delayMillis: Long) {
            handler.postDelayed(runnable, delayMillis)
        }

        @JvmStatic fun crashLogFile(context: Context) = File(context.filesDir, "crash_log/log.nb")
    }
}
