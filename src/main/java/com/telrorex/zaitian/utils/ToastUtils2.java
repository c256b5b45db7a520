/*
 * Shows a long toast with App.a() as the context, so callers pass only the text.
 */
package com.telrorex.zaitian.utils;

import android.widget.Toast;

import com.telrorex.zaitian.App;

public class ToastUtils2 {

    public static void showToast(String str) {
        Toast.makeText(App.a(), str, Toast.LENGTH_LONG).show();
    }
}
