package com.telrorex.zaitian.utils;

/**
 * Shows a message in a toast (see ToastUtils2).
 */
public class ToastUtils {
    public static void show(String message) {
        ToastUtils2.showToast(message);
    }
}
