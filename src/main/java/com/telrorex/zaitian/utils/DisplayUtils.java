package com.telrorex.zaitian.utils;

/**
 * Screen measures for the detail page and the reader (see ScreenUtil).
 */
public class DisplayUtils {
    public static int dpToPx(int dp) {
        return ScreenUtil.dpToPx(dp);
    }

    public static int getStatusBarHeight() {
        return ScreenUtil.getStatusBarHeight();
    }

    public static int getNavigationBarHeight() {
        return ScreenUtil.getNavigationBarHeight();
    }
}
