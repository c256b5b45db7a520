/*
 * Builds a load-more row from a small spinner and a hint text, and shows whatever state
 * XRefreshView sets: the spinner only while loading, plus one of four texts.
 */
package com.telrorex.zaitian.widget.refreshview;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Load-more row at the end of a list: shows what XRefreshView reports: STATE_LOADING, STATE_FINISHED
 * (the load failed: tap to retry), STATE_COMPLETE (no more data), else a pull-up hint.
 */
public class XRefreshViewFooter extends LinearLayout {
    static final String TEXT_NORMAL = "上拉加载更多";
    static final String TEXT_LOADING = "正在加载...";
    static final String TEXT_ERROR = "加载失败，点击重试";
    static final String TEXT_COMPLETE = "没有更多了";

    private final ProgressBar progressBar;
    private final TextView hintView;
    /**
     * Starts as STATE_NORMAL, which matches the text the constructor sets.
     */
    private XRefreshViewState state = XRefreshViewState.STATE_NORMAL;

    public XRefreshViewFooter(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        addView(progressBar);
        hintView = new TextView(context);
        // Only left padding, which separates the text from the spinner.
        hintView.setPadding(pad, 0, 0, 0);
        addView(hintView);
        setState(XRefreshViewState.STATE_NORMAL);
    }

    void setState(XRefreshViewState state) {
        this.state = state;
        // GONE rather than INVISIBLE frees the spinner's space, so the hint is centred on its own.
        progressBar.setVisibility(state == XRefreshViewState.STATE_LOADING ? VISIBLE : GONE);
        // Any state other than loading, failed or complete, including STATE_NORMAL, falls through
        // to the pull-up hint.
        switch (state) {
            case STATE_LOADING:
                hintView.setText(TEXT_LOADING);
                break;
            case STATE_FINISHED:
                hintView.setText(TEXT_ERROR);
                break;
            case STATE_COMPLETE:
                hintView.setText(TEXT_COMPLETE);
                break;
            default:
                hintView.setText(TEXT_NORMAL);
        }
    }

    XRefreshViewState getState() {
        return state;
    }
}
