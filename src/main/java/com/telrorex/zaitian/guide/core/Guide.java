/*
 * Lays a full-screen FrameLayout over the activity's content view and inflates one highlight
 * layout into it at a time; page holds the current index and each tap asks for the next. setup()
 * marks the label as shown in SPUtil, and stepping past the last page calls remove(), which
 * detaches the overlay and tells the callback.
 */
package com.telrorex.zaitian.guide.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.telrorex.zaitian.utils.SPUtil;

/**
 * Shows the builder's pages one after another over the activity's content; a tap moves on, and
 * after the last page the overlay goes. Unless alwaysShow is set, a guide shows once per label.
 */
public class Guide {
    private static final String KEY_PREFIX = "guide_shown_";

    private final GuideBuilder builder;
    private FrameLayout overlay;
    private int page;

    public Guide(GuideBuilder builder) {
        this.builder = builder;
    }

    public void setup() {
        if (!builder.alwaysShow && SPUtil.inst().getBoolean(KEY_PREFIX + builder.label, false)) {
            return;
        }
        // With no pages nothing is attached and the label is not marked, so the guide can still
        // show later.
        if (builder.highlights.isEmpty()) {
            return;
        }
        ViewGroup content = builder.activity.findViewById(android.R.id.content);
        overlay = new FrameLayout(builder.activity);
        overlay.setClickable(true);
        overlay.setOnClickListener(v -> showPage(page + 1));
        content.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The label is marked before the first page shows, so a guide the user leaves unfinished
        // still counts as shown.
        SPUtil.inst().putBoolean(KEY_PREFIX + builder.label, true);
        showPage(0);
        if (builder.callback != null) {
            builder.callback.onShowed(this);
        }
    }

    /** True while the overlay is on screen. */
    public boolean isShowing() {
        return overlay != null && overlay.getParent() != null;
    }

    private void showPage(int index) {
        // A tap on the last of three pages asks for index 3, which equals the size, so the overlay
        // is removed.
        if (index >= builder.highlights.size()) {
            remove();
            return;
        }
        page = index;
        overlay.removeAllViews();
        View view = LayoutInflater.from(builder.activity)
                .inflate(builder.highlights.get(index).getLayoutRes(), overlay, false);
        overlay.addView(view);
    }

    public void remove() {
        // Before setup, or once removed, the overlay has no parent, so a repeat call returns
        // without calling onRemoved again.
        if (!isShowing()) {
            return;
        }
        ((ViewGroup) overlay.getParent()).removeView(overlay);
        if (builder.callback != null) {
            builder.callback.onRemoved(this);
        }
    }
}
