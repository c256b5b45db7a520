package com.telrorex.zaitian.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.common.adlibrary.util.DeviceUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * The app's package, version, channel and device ids, and the common fields every request carries.
 */
public class AppInfoUtils {

    /** The CHANNEL meta-data of the manifest, "store" without it. */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get("CHANNEL") != null) {
                return info.metaData.get("CHANNEL").toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "store";
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /** The version name, "" when it cannot be read. */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }

    /** Shows the chosen language in context (see LocalManageUtil). */
    public static void switchLanguage(Context context) {
        LocalManageUtil.setApplicationLanguage(context);
    }

    /** UTF-8 URL encoding; null gives "". */
    public static String urlEncode(String text) {
        if (text == null) {
            return "";
        }
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    /** The device fingerprint id. */
    public static String getUniqueId(Context context) {
        return DeviceUtil.getUuid(context);
    }

    public static String getImei(Context context) {
        return DeviceUtil.getImei(context);
    }

    /** The common fields every request carries (see LogUtils.buildCommonParams). */
    public static Map<String, String> getCommonParams(Context context) {
        return LogUtils.buildCommonParams(context);
    }
}
