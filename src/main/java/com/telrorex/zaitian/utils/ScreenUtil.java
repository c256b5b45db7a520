package com.telrorex.zaitian.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

/**
 * Screen sizes and the status-bar inset, read from the system display metrics.
 */
public class ScreenUtil {

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    public static int dpToPx(int dp) {
        return Math.round(dp * metrics().density);
    }

    public static int widthPixels() {
        return metrics().widthPixels;
    }

    public static int heightPixels() {
        return metrics().heightPixels;
    }

    public static int getStatusBarHeight() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : dpToPx(24);
    }

    public static int getNavigationBarHeight() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /** Pads the view's top by the status bar, so its content starts below it. */
    public static void setStatusBarPaddingTop(View view) {
        setStatusBarPaddingTop(view, 0);
    }

    /** Pads the view's top by the status bar plus extraDp. */
    public static void setStatusBarPaddingTop(View view, int extraDp) {
        view.setPadding(view.getPaddingLeft(), getStatusBarHeight() + dpToPx(extraDp),
                view.getPaddingRight(), view.getPaddingBottom());
    }

    /** Makes the view as tall as the status bar plus extraDp. */
    public static void setStatusBarHeight(View view, int extraDp) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        int height = getStatusBarHeight() + dpToPx(extraDp);
        if (params == null) {
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        } else {
            params.height = height;
            view.setLayoutParams(params);
        }
    }
}
