/*
 * Stand-in for SafeDK's Logger (com.safedk.android.utils), injected by AppLovin's SafeDK build
 * plugin and not served as an artifact. Writes to logcat under the tag "SafeDK".
 */
package com.safedk.android.utils;

import android.util.Log;

public class Logger {
    public static void d(String message) {
        Log.d("SafeDK", message);
    }
}
