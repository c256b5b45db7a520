/*
 * Wraps a swipe-to-refresh layout around the first RecyclerView found by a depth-first search of
 * its descendants, and adds load-more when the list reaches its end. A pull calls onRefresh(true).
 * Reaching the last row while scrolling down or coming to rest calls onLoadMore(false), but only
 * while the pullLoadEnable, loadingMore and loadComplete flags allow it. The caller ends loads
 * with stopRefresh, stopLoadMore or setLoadComplete, which update those flags and push a state to
 * the adapter's footer. The list is looked up lazily, so a setter or window attachment must run
 * after the list is in the layout.
 */
package com.telrorex.zaitian.widget.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telrorex.zaitian.widget.refreshview.recyclerview.YLRecyclerAdapter;

/**
 * Pull-to-refresh around a list (the first RecyclerView inside it), with load-more when the list
 * is scrolled to its end: the listener's onRefresh/onLoadMore start the loads, stopRefresh,
 * stopLoadMore and setLoadComplete end them. The adapter's XRefreshViewFooter shows the
 * load-more state; after a failed load, tapping it loads again.
 */
public class XRefreshView extends SwipeRefreshLayout {
    private XRefreshViewListener listener;
    private RecyclerView recyclerView;
    private boolean pullLoadEnable;
    private boolean moveForHorizontal;
    /**
     * True from startLoadMore until stopLoadMore or setLoadComplete. While it is set, no further
     * load-more starts and a retry tap is ignored.
     */
    private boolean loadingMore;
    /**
     * Set by setLoadComplete(true) and cleared by a successful stopRefresh. While it is set,
     * load-more never starts and stopLoadMore leaves the footer on its complete text.
     */
    private boolean loadComplete;
    private int pinnedTime;
    private float downX;
    private float downY;

    public XRefreshView(@NonNull Context context) {
        this(context, null);
    }

    public XRefreshView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each pull the parent layout accepts is passed on as onRefresh(true). Without a listener,
        // nothing is passed on.
        setOnRefreshListener(() -> {
            if (listener != null) {
                listener.onRefresh(true);
            }
        });
    }

    public void setXRefreshViewListener(XRefreshViewListener listener) {
        this.listener = listener;
        // Each of these setters retries the lookup, because the list may not yet be a child when
        // the view is constructed.
        findRecyclerView();
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        findRecyclerView();
    }

    /**
     * Milliseconds the refresh indicator stays after a refresh ends.
     */
    public void setPinnedTime(int pinnedTime) {
        this.pinnedTime = pinnedTime;
    }

    /**
     * With true, a drag more sideways than down is left to the children (horizontal lists).
     */
    public void setMoveForHorizontal(boolean moveForHorizontal) {
        this.moveForHorizontal = moveForHorizontal;
    }

    public void stopRefresh() {
        stopRefresh(true);
    }

    /**
     * A successful refresh loaded a first page again, so loading more is possible again.
     */
    public void stopRefresh(boolean success) {
        if (success) {
            setLoadComplete(false);
        }
        // A failed refresh hides the indicator at once. With pinnedTime 500, a successful one
        // stays visible for 500 ms more.
        if (success && pinnedTime > 0) {
            postDelayed(() -> setRefreshing(false), pinnedTime);
        } else {
            setRefreshing(false);
        }
    }

    public void stopLoadMore() {
        stopLoadMore(true);
    }

    public void stopLoadMore(boolean success) {
        // This is cleared first, so the footer's retry tap, which checks this flag, can start a
        // new load.
        loadingMore = false;
        // Once all pages are loaded, the complete text is kept. Otherwise success returns the
        // footer to the pull-up hint and failure shows tap-to-retry.
        if (!loadComplete) {
            setFooterState(success ? XRefreshViewState.STATE_NORMAL : XRefreshViewState.STATE_FINISHED);
        }
    }

    /**
     * true: every page is loaded; the footer says so and no more loads start.
     */
    public void setLoadComplete(boolean complete) {
        loadComplete = complete;
        // This also ends a load-more that was still in progress.
        loadingMore = false;
        setFooterState(complete ? XRefreshViewState.STATE_COMPLETE : XRefreshViewState.STATE_NORMAL);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        findRecyclerView();
    }

    @Override
    public boolean canChildScrollUp() {
        // Asking the inner list rather than the direct child lets the pull start only when that
        // list is at its top, even when it is nested in other layouts.
        if (recyclerView != null) {
            return recyclerView.canScrollVertically(-1);
        }
        return super.canChildScrollUp();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The down position is kept so later moves can be compared with it. For example, with
        // moveForHorizontal set, a move of 40 px sideways and 10 px down is left to the children.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        } else if (moveForHorizontal && ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private void findRecyclerView() {
        // The scroll listener is added at most once; later calls return here.
        if (recyclerView != null) {
            return;
        }
        recyclerView = firstRecyclerView(this);
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                    // Only downward scrolls (positive dy) check for the end. The idle check covers
                    // a fling that stops on the last row.
                    if (dy > 0) {
                        loadMoreAtEnd();
                    }
                }

                @Override
                public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        loadMoreAtEnd();
                    }
                }
            });
        }
    }

    private static RecyclerView firstRecyclerView(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RecyclerView) {
                return (RecyclerView) child;
            }
            if (child instanceof ViewGroup) {
                RecyclerView found = firstRecyclerView((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void loadMoreAtEnd() {
        // Besides the flags, a refresh in progress or a layout manager that is not a
        // LinearLayoutManager blocks load-more. GridLayoutManager extends LinearLayoutManager, so
        // it passes.
        if (!pullLoadEnable || loadComplete || loadingMore || isRefreshing() || listener == null
                || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int count = manager.getItemCount();
        // With a YLRecyclerAdapter footer, the footer counts as an item. For example, 20 rows plus
        // the footer give a count of 21, and load-more starts once position 20, the footer, is
        // visible.
        if (count > 0 && manager.findLastVisibleItemPosition() >= count - 1) {
            startLoadMore();
        }
    }

    private void startLoadMore() {
        // The flag is set before the callback, so a scroll event raised during onLoadMore cannot
        // start a second load.
        loadingMore = true;
        setFooterState(XRefreshViewState.STATE_LOADING);
        listener.onLoadMore(false);
    }

    private void setFooterState(XRefreshViewState state) {
        // Without a YLRecyclerAdapter, or when its footer is not an XRefreshViewFooter, the state
        // lives only in the flags and nothing is shown.
        if (recyclerView == null || !(recyclerView.getAdapter() instanceof YLRecyclerAdapter)) {
            return;
        }
        View footer = ((YLRecyclerAdapter<?>) recyclerView.getAdapter()).getCustomLoadMoreView();
        if (footer instanceof XRefreshViewFooter) {
            ((XRefreshViewFooter) footer).setState(state);
            // A click listener exists only in the failed state. Tapping the footer therefore
            // retries a failed load and does nothing in the other states.
            footer.setOnClickListener(state != XRefreshViewState.STATE_FINISHED ? null : v -> {
                if (!loadingMore && listener != null) {
                    startLoadMore();
                }
            });
        }
    }

    public interface XRefreshViewListener {
        void onRefresh(boolean isPullDown);

        void onLoadMore(boolean isSilence);
    }

    /**
     * XRefreshViewListener with empty methods: override the ones needed.
     */
    public static class SimpleXRefreshListener implements XRefreshViewListener {
        @Override
        public void onRefresh(boolean isPullDown) {
        }

        @Override
        public void onLoadMore(boolean isSilence) {
        }
    }
}
