/*
 * Reports whether the device's currently active network is Wi-Fi by asking the system connectivity
 * service, treating a missing service, no active network or any exception as not connected.
 */
package com.telrorex.zaitian.utils;

import android.content.Context;
import android.net.ConnectivityManager;

/**
 *<p> 概述:
 *网络工具
 *
 */

public class NetworkUtils {
    /**
     * 判断WIFI网络是否可用
     *
     * @param context 上下文
     * @return boolean
     */
    public static boolean isWifiConnected(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A null active network, meaning nothing is connected, falls through to false.
            if (cm != null && cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_WIFI) {
                return true;
            }
        } catch (Exception ignored) {
        }
        return false;
    }
}
