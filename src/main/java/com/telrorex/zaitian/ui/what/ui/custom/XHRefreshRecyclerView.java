package com.telrorex.zaitian.ui.what.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 滑动到底部时加载更多的ListView
 */
public class XHRefreshRecyclerView extends ListView implements AbsListView.OnScrollListener {

    private int totalItemCount;
    private int lastVisibleItem;
    private boolean isLoading;
    private OnLoadMoreListener loadMoreListener;
    private View loadingView;

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        this.totalItemCount = totalItemCount;
        // One past the last visible position, so it equals totalItemCount once the last row is on
        // screen.
        lastVisibleItem = firstVisibleItem + visibleItemCount;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Fires only when scrolling stops with the last row visible and no load running. An empty
        // list also matches, since 0 == 0. The listener from setInterface must be set by then;
        // loadingView is shown only when one is set.
        if (lastVisibleItem == totalItemCount && scrollState == SCROLL_STATE_IDLE) {
            if (!isLoading) {
                isLoading = true;
                if (loadingView != null) {
                    loadingView.setVisibility(VISIBLE);
                }
                loadMoreListener.onLoadMore();
            }
        }
    }

    public void setInterface(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    protected XHRefreshRecyclerView(){ super(null); }

    public XHRefreshRecyclerView(Context context, AttributeSet attrs){ super(context, attrs); }

}
