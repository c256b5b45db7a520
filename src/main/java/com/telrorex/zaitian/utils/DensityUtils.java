package com.telrorex.zaitian.utils;

import android.content.Context;

/**
 * dp to pixels with the density of the given context.
 */
public class DensityUtils {
    public static int dp2px(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
