package com.telrorex.zaitian.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.common.adlibrary.util.DeviceUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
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

    /**
     * uuid (stored once, from the device fingerprint), channel, vs, _t (seconds), pbv, os, mf, app
     * and ml.
     */
    public static Map<String, String> getCommonParams(Context context) {
        Map<String, String> map = new HashMap<>();
        String uuid = SPUtil.inst().getString(Constant.UUID);
        if (TextUtils.isEmpty(uuid)) {
            uuid = getUniqueId(context);
            SPUtil.inst().putString(Constant.UUID, uuid);
        }
        map.put("uuid", uuid);
        map.put("channel", getChannel(context));
        map.put("vs", Build.VERSION.RELEASE);
        map.put("_t", String.valueOf(System.currentTimeMillis() / 1000));
        map.put("pbv", "v" + getVersionName(context));
        map.put("os", "Android");
        map.put("mf", Build.BRAND);
        map.put("app", Constant.APP);
        map.put("ml", Build.MODEL);
        return map;
    }
}
