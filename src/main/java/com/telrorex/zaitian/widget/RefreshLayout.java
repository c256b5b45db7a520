/*
 * Gives StateLayout's state switches the refresh-style names some screens call. Starting a refresh
 * shows loading, finishing or showing content shows the finished state, and both error names show
 * the error state. The nested listener lets a caller implement either onReloading or onReload.
 */
package com.telrorex.zaitian.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * StateLayout under the names the Java screens use.
 */
public class RefreshLayout extends StateLayout {

    public RefreshLayout(Context context) {
        super(context);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showContent() {
        showFinish();
    }

    public void startRefresh() {
        showLoading();
    }

    public void finishRefresh() {
        showFinish();
    }

    public void finishRefreshing() {
        showFinish();
    }

    public void showErrorView() {
        showError();
    }

    public void showErrorState() {
        showError();
    }

    /**
     * Callers implement either name.
     */
    public interface OnReloadingListener extends StateLayout.OnReloadingListener {
        @Override
        default void onReloading() {
            onReload();
        }

        default void onReload() {
        }
    }
}
