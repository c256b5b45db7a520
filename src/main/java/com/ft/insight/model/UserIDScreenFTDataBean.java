/*
 * Records the safe insets, cutout rectangles and waterfall insets of a DisplayCutout, gating each
 * group on the API level that added its getters. Groups that are skipped leave their fields at 0
 * or null.
 */
package com.ft.insight.model;

import android.graphics.Insets;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;

import java.util.List;

public class UserIDScreenFTDataBean {

    public int getSafeInsetLeft;
    public int getSafeInsetTop;
    public int getSafeInsetRight;
    public int getSafeInsetBottom;
    public List<Rect> getBoundingRects;

    public Rect getBoundingRectLeft;
    public Rect getBoundingRectTop;
    public Rect getBoundingRectRight;
    public Rect getBoundingRectBottom;

    public Insets getWaterfallInsets;
    public String toString;

    public UserIDScreenFTDataBean(DisplayCutout cutout) {

        // Safe insets and the rect list need API 28 (P); below that the four ints stay 0 and the
        // list stays null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getSafeInsetLeft = cutout.getSafeInsetLeft();
            getSafeInsetTop = cutout.getSafeInsetTop();
            getSafeInsetRight = cutout.getSafeInsetRight();
            getSafeInsetBottom = cutout.getSafeInsetBottom();
            getBoundingRects = cutout.getBoundingRects();
        }
        // Per-side rects need API 29 (Q); below that all four stay null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            getBoundingRectLeft = cutout.getBoundingRectLeft();
            getBoundingRectTop = cutout.getBoundingRectTop();
            getBoundingRectRight = cutout.getBoundingRectRight();
            getBoundingRectBottom = cutout.getBoundingRectBottom();
        }

        // Waterfall insets need API 30 (R).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            getWaterfallInsets = cutout.getWaterfallInsets();
        }

        // toString is read on every API level, so the cutout passed in must be non-null even when
        // every gated block is skipped.
        toString = cutout.toString();
    }
}
