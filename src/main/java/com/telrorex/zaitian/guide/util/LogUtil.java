/*
 * Sends debug and error messages to Logcat under the tag "LogUtil".
 */
package com.telrorex.zaitian.guide.util;

import android.util.Log;

/**
 * Debug logging under one tag.
 */
public class LogUtil {
    private static final String TAG = "LogUtil";

    public static void d(String message) {
        // A null message is logged as the text "null".
        Log.d(TAG, String.valueOf(message));
    }

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
