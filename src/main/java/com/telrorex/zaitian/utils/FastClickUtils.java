/*
 * Debounces clicks with one static timestamp that both overloads share, and returns true when less
 * than the interval has passed since the previous call.
 */
package com.telrorex.zaitian.utils;

/**
 * 快速点击处理工具类
 *
 */
public class FastClickUtils {

    private static long lastClickTime;

    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        // Every call updates the timestamp, whether the click was fast or not. For example, calls
        // at 0, 800 and 1700 ms give false, true, true.
        boolean flag = (time - lastClickTime) < 1000;
        lastClickTime = time;
        return flag;
    }

    /**
     * As isFastClick(), with the given interval in ms.
     */
    public static boolean isFastClick(long interval) {
        long time = System.currentTimeMillis();
        boolean flag = (time - lastClickTime) < interval;
        lastClickTime = time;
        return flag;
    }

}
