/*
 * Reports whether the active network is Wi-Fi.
 */
package com.telrorex.zaitian.utils;

import android.content.Context;
import android.net.ConnectivityManager;

public class NetworkUtils3 {

    /**
     * Wifi是否连接
     */
    public static boolean isWifiConnected(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // A missing manager, no active network, another network type or any exception all give
            // false.
            if (cm != null && cm.getActiveNetworkInfo() != null
                    && cm.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_WIFI) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }
}
