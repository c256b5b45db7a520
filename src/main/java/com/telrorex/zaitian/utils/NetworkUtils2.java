/*
 * Asks the connectivity service of the application context. isNetworkAvailable is the same check
 * under another name.
 */
package com.telrorex.zaitian.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.telrorex.zaitian.App;

/** Whether the device has a connected network now (any kind). */
public class NetworkUtils2 {

    public static boolean isConnected() {
        try {
            // A missing service, no active network or any exception while asking all count as
            // offline.
            ConnectivityManager cm = (ConnectivityManager) App.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isNetworkAvailable() {
        return isConnected();
    }
}
