package com.telrorex.zaitian.utils;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Debug logging under one tag, and the common fields the log requests carry.
 */
public class FTLogUtils {
    private static final String TAG = "FTNovel";

    public static void d(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void w(String message) {
        Log.w(TAG, String.valueOf(message));
    }

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void e(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable), throwable);
    }

    /** The common request fields (see AppInfoUtils.getCommonParams). */
    public static Map<String, String> getLogCommonFields(Context context) {
        return AppInfoUtils.getCommonParams(context);
    }
}
