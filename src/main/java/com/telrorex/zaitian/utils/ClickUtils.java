package com.telrorex.zaitian.utils;

/**
 * Guards a button against a second tap within a second (see FastClickUtils).
 */
public class ClickUtils {
    public static boolean isFastDoubleClick() {
        return FastClickUtils.isFastClick();
    }
}
