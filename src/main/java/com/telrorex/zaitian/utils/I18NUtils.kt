/*
 * Supplies the device time zone and locale as strings, each computed once on first request and
 * then kept in SPUtil under its own key, so later calls return the stored value even if system
 * settings change.
 */
package com.telrorex.zaitian.utils

import android.content.Context
import java.net.URLEncoder
import java.util.Locale
import java.util.TimeZone

object I18NUtils {

    @JvmStatic
    fun getCurrentTimeZone(): String? {
        var currentTimeZone = SPUtil.inst().getString("SP_CURRENT_TIME_ZONE", "")
        if (currentTimeZone.isNullOrBlank()) {
            val tz = TimeZone.getDefault()
            // Uses the short standard-time display name, URL-encoded as UTF-8, so a name like
            // GMT+08:00 is stored as GMT%2B08%3A00.
            currentTimeZone = URLEncoder.encode(tz.getDisplayName(false, TimeZone.SHORT), "UTF-8")
            SPUtil.inst().putString("SP_CURRENT_TIME_ZONE", currentTimeZone!!)
        }

        return currentTimeZone
    }

    @JvmStatic
    fun getCurrentLanguage(mContext: Context): String {
        var currentLocal = SPUtil.inst().getString("SP_CURRENT_LOCALE", "")
        if (currentLocal.isNullOrBlank()) {
            // Stored as language_country, e.g. zh_CN; a locale with no country gives a trailing
            // underscore, as in en_.
            currentLocal = mContext.resources.configuration.locale.let {
                "${it.language}_${it.country}"
            }
            SPUtil.inst().putString("SP_CURRENT_LOCALE", currentLocal)
        }

        return currentLocal
    }

}
