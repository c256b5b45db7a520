package com.telrorex.zaitian.guidekit.util;

import android.util.Log;

/**
 * Debug logging of the guide overlay.
 */
public class DebugLog {
    public static void log(String message) {
        Log.d("Guide", String.valueOf(message));
    }
}
