package com.telrorex.zaitian.utils;

import android.content.Context;

import com.telrorex.zaitian.App;

import java.util.Map;

/**
 * Channel and device fields for the server requests; a null context means the application's.
 */
public class DeviceUtils {

    public static String getChannelCode(Context context) {
        return AppInfoUtils.getChannel(context != null ? context : App.getInstance());
    }

    public static String toURLEncoded(String text) {
        return AppInfoUtils.urlEncode(text);
    }

    public static Map<String, String> getDeviceInfoMap(Context context) {
        return AppInfoUtils.getCommonParams(context != null ? context : App.getInstance());
    }

    /** Keeps the mall's latest list cursor of a channel ("2" girls, else boys). */
    public static void savePublicV(String tap, String v) {
        SPUtil.inst().putString("2".equals(tap) ? Constant.GENDER_GIRL_K : Constant.GENDER_BOY_K, v);
    }
}
