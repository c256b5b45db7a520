package com.common.adlibrary.utils;

import android.util.Log;

/**
 * The ad library's log calls, written to logcat under one tag.
 */
public class LogUtil {
    private static final String TAG = "AdLib";

    public static void LOGD(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void LOGW(String message) {
        Log.w(TAG, String.valueOf(message));
    }

    public static void LOGE(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void LOGE(Throwable e) {
        Log.e(TAG, String.valueOf(e), e);
    }
}
