/*
 * Supplies WholeAdapter with a single load-more footer view. The view is built once from the
 * Options resource ids, and that same instance is returned on each create, refreshed on bind, and
 * driven by status and listener calls.
 */
package com.telrorex.zaitian.widget.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class LoadMoreDelegate implements WholeAdapter.ItemView {
    public LoadMoreView mLoadMoreView;

    public LoadMoreDelegate(Context context, WholeAdapter.Options options) {
        LoadMoreView loadMoreView = new LoadMoreView(context, options.loadMoreId, options.errorId, options.noMoreId);
        // Full width and wrap-content height, set inside a FrameLayout.
        loadMoreView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mLoadMoreView = loadMoreView;
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        // Returns the same instance each time, so it must not already have a parent when it is
        // added.
        return mLoadMoreView;
    }

    /**
     * Expects the view made by onCreateView, since it casts to LoadMoreView before refreshing it.
     */
    @Override
    public void onBindView(View headerView) {
        ((LoadMoreView) headerView).updateView();
    }

    /**
     * 刷新加载更多View的状态
     */
    public void setLoadMoreStatus(int status) {
        mLoadMoreView.setLoadMoreStatus(status);
    }

    /**
     * 加载更多监听器
     */
    public void setOnLoadMoreListener(LoadMoreView.OnLoadMoreListener listener) {
        mLoadMoreView.setOnLoadMoreListener(listener);
    }
}
