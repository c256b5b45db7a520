package com.telrorex.zaitian.framework.statusbar;

import android.content.Context;

/**
 * The status-bar height for the feedback page (see support.util.StatusBarUtils).
 */
public class StatusBarUtils {
    public static int getStatusBarHeight(Context context) {
        return com.telrorex.zaitian.support.util.StatusBarUtils.getStatusBarHeight(context);
    }
}
