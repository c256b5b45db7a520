/*
 * Receives the drawable that an ImageLoader request produces when blurring finishes.
 */
package com.telrorex.zaitian.utils;

import android.graphics.drawable.BitmapDrawable;

public interface BitmapCallback {
    void onResult(BitmapDrawable drawable);
}
