/*
 * Sets and clears system UI visibility flags on an activity's decor view to hide or show the
 * status and navigation bars. Every public method goes through addSystemUiFlags or
 * clearSystemUiFlags, which change only the given bits and keep the rest, so calls can be
 * combined. hideSystemUi and enterImmersiveMode share LAYOUT_STABLE and IMMERSIVE_STICKY. Exiting
 * either mode therefore also clears those bits for the other.
 */
package com.telrorex.zaitian.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * Helper methods for showing and hiding system UI elements
 */
public class SystemUiUtils {

    public static void hideSystemUi(Activity activity) {
        addSystemUiFlags(activity, View.SYSTEM_UI_FLAG_FULLSCREEN |
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * Undoes hideSystemUi: clears the flags it sets.
     */
    public static void showSystemUi(Activity activity) {
        clearSystemUiFlags(activity, View.SYSTEM_UI_FLAG_FULLSCREEN |
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public static void showStatusBar(Activity activity) {
        // Clears only the fullscreen bit; the layout flags remain, so content still lays out as if
        // the status bar were hidden.
        clearSystemUiFlags(activity, View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    public static void showNavigationBar(Activity activity) {
        clearSystemUiFlags(activity, View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    /**
     *
     * 进入沉浸模式
     */
    public static void enterImmersiveMode(Activity activity) {
        // Hides the navigation bar; with IMMERSIVE_STICKY, a swipe shows the bars only briefly and
        // the flags stay set.
        addSystemUiFlags(
                activity,
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * 退出沉浸模式
     */
    public static void exitImmersiveMode(Activity activity) {
        clearSystemUiFlags(activity, View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public static void clearSystemUiFlags(Activity activity, int flags) {
        // Nothing changes below KitKat, where IMMERSIVE_STICKY first exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            final View decorView = activity.getWindow().getDecorView();
            int visibility = decorView.getSystemUiVisibility();
            // ANDing with the complement clears only the named bits: visibility
            // FULLSCREEN|HIDE_NAVIGATION cleared with FULLSCREEN leaves HIDE_NAVIGATION.
            int newSystemUiVisibility = visibility & ~flags;
            decorView.setSystemUiVisibility(newSystemUiVisibility);
        }
    }

    public static void addSystemUiFlags(Activity activity, int flags) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            final View decorView = activity.getWindow().getDecorView();
            int visibility = decorView.getSystemUiVisibility();
            int newSystemUiVisibility = visibility | flags;
            decorView.setSystemUiVisibility(newSystemUiVisibility);
        }
    }
}
