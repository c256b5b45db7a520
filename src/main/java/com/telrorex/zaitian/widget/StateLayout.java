/*
 * Keeps a screen's own children and three state views (a progress spinner, an empty text and an
 * error text) in one frame, and shows one state at a time. The state views are created on the
 * first switch and added after the content, so they draw over it. Every show method goes through
 * switchTo, which walks all children. A state view is visible only for its own state, and any
 * other child is visible only in the finished state. Tapping the error text switches to loading
 * and then calls the reload listener, if one is set.
 */
package com.telrorex.zaitian.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Wraps a screen's content and shows one of its states over it: loading, empty, error (tapping it
 * shows loading and calls the reload listener) or finished, which shows the content.
 */
public class StateLayout extends FrameLayout {
    public static final int STATE_FINISH = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_EMPTY = 2;
    public static final int STATE_ERROR = 3;

    private static final String EMPTY_TEXT = "暂无数据";
    private static final String ERROR_TEXT = "加载失败，点击重试";

    private View loadingView;
    private TextView emptyView;
    private TextView errorView;
    private OnReloadingListener reloadingListener;

    public StateLayout(Context context) {
        this(context, null);
    }

    public StateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnReloadingListener(OnReloadingListener listener) {
        reloadingListener = listener;
    }

    public void showLoading() {
        switchTo(STATE_LOADING);
    }

    public void showEmpty() {
        showEmpty(EMPTY_TEXT);
    }

    public void showEmpty(String msg) {
        switchTo(STATE_EMPTY);
        // The text is set after switchTo because the empty view exists only once switchTo has
        // created the state views; the given msg stays until the next showEmpty call replaces it.
        emptyView.setText(msg);
    }

    public void showError() {
        switchTo(STATE_ERROR);
    }

    public void showFinish() {
        switchTo(STATE_FINISH);
    }

    public void showFinishComp() {
        switchTo(STATE_FINISH);
    }

    private void switchTo(int state) {
        // A null loadingView means the state views were never added; all three are created
        // together.
        if (loadingView == null) {
            addStateViews();
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == loadingView) {
                child.setVisibility(state == STATE_LOADING ? VISIBLE : GONE);
            } else if (child == emptyView) {
                child.setVisibility(state == STATE_EMPTY ? VISIBLE : GONE);
            } else if (child == errorView) {
                child.setVisibility(state == STATE_ERROR ? VISIBLE : GONE);
            } else {
                // Content goes INVISIBLE rather than GONE, so it keeps its layout size while a
                // state view covers it.
                child.setVisibility(state == STATE_FINISH ? VISIBLE : INVISIBLE);
            }
        }
    }

    /**
     * Added after the content, so they lie over it.
     */
    private void addStateViews() {
        LayoutParams center = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        loadingView = new ProgressBar(getContext());
        addView(loadingView, center);
        emptyView = stateText(EMPTY_TEXT);
        addView(emptyView, new LayoutParams(center));
        errorView = stateText(ERROR_TEXT);
        errorView.setOnClickListener(v -> {
            showLoading();
            if (reloadingListener != null) {
                reloadingListener.onReloading();
            }
        });
        addView(errorView, new LayoutParams(center));
    }

    private TextView stateText(String text) {
        TextView view = new TextView(getContext());
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        return view;
    }

    public interface OnReloadingListener {
        void onReloading();
    }
}
