/*
 * Collects the device and app parameters sent with ad server requests. buildParams builds a fresh
 * map on each call. It includes a uuid kept in PrefsHelper, the channel from manifest metadata,
 * the OS version, the current time in milliseconds, the app version, brand, model and
 * AdConfig.appName. As a side effect it also stores the version name in preferences. readMetaData
 * and getVersionName catch their failures and return null or an empty string.
 */
package com.common.adlibrary.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.blankj.utilcode.util.StringUtils;

import java.util.HashMap;

public class CommonParams {

    /**
     * Falls back to "store" when there is no CHANNEL metadata or reading it fails.
     */
    public static String getChannel(Context context) {
        String channel = readMetaData(context, "CHANNEL");

        if (channel != null) {
            return channel;
        }
        return "store";
    }

    public static HashMap<String, String> buildParams(Context context) {
        HashMap<String, String> commonParams = new HashMap<>();

        try {
            String uuid = PrefsHelper.getInstance(context).getString("uuid");
            // When the stored value is empty, an id is derived by DeviceUtil, stored and read
            // back. If this step throws, the map has no "uuid" entry.
            if (StringUtils.isEmpty(uuid)) {
                PrefsHelper.getInstance(context).putString("uuid", DeviceUtil.getUuid(context));
                uuid = PrefsHelper.getInstance(context).getString("uuid");
            }
            commonParams.put("uuid", uuid);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The uuid block above is wrapped in its own try, so these entries are added even when
        // that step fails.
        commonParams.put("channel", getChannel(context));
        commonParams.put("vs", Build.VERSION.RELEASE);
        // AdRepository.requestConfig reads this "_t" entry as the timestamp it signs and sends.
        commonParams.put("_t", String.valueOf(System.currentTimeMillis()));
        // Prefixed with "v"; for example, version name 1.2 becomes "v1.2".
        commonParams.put("pbv", "v" + getVersionName(context));
        PrefsHelper.getInstance(context).putString("version", getVersionName(context));
        commonParams.put("os", "Android");
        commonParams.put("mf", android.os.Build.BRAND);
        commonParams.put("app", AdConfig.appName);
        commonParams.put("ml", android.os.Build.MODEL);
        return commonParams;
    }

    private static String readMetaData(Context context, String metaKey) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the app declares none; the resulting exception is caught and
            // the method returns null.
            Object value = info.metaData.get(metaKey);
            if (value != null) {
                return value.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getVersionName(Context mContext) {
        if (mContext == null) {
            return "";
        }
        PackageManager manager = mContext.getPackageManager();
        String versionName = "";

        try {
            //getPackageInfo(packageName, flags)方法,第二个参数代表额外的信息.如果是0代表返回基本信息
            PackageInfo info = manager.getPackageInfo(mContext.getPackageName(), 0);
            versionName = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }
}
