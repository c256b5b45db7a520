package com.telrorex.zaitian.support.util;

import android.util.Log;

/**
 * Debug logging under one tag.
 */
public class DebugLog {
    public static void log(String message) {
        Log.d("DebugLog", String.valueOf(message));
    }
}
