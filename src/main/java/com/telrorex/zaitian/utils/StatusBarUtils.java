/*
 * Clears the translucent-status flag and has the window paint its own bar background, set to
 * transparent. It then asks for layout under the bar with dark icons.
 */
package com.telrorex.zaitian.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;

/**
 * Lays the screen out under a transparent status bar with dark icons.
 */
public class StatusBarUtils {
    public static void setImmersive(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        // The content then starts under the bar, so a screen must pad its own top. LAYOUT_STABLE
        // keeps the insets fixed as bars show or hide.
        SystemUiUtils.addSystemUiFlags(activity, View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
