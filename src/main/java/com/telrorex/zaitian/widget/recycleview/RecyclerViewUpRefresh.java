/*
 * RecyclerView that wraps any adapter set on it in a FooterAdapter carrying a LoadingMoreFooter,
 * and asks a LoadMoreListener for more data when scrolling stops within ten rows of the end. The
 * isLoadingData flag blocks further requests until loadMoreComplete or refreshComplete clears it,
 * and canloadMore can switch loading off. An observer on the wrapped adapter passes each change
 * notification on to the footer wrapper so the list redraws. Image loading through Glide is paused
 * while the user drags and resumed when scrolling goes idle.
 */
package com.telrorex.zaitian.widget.recycleview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.telrorex.zaitian.utils.DebugLog;

import com.bumptech.glide.Glide;

public class RecyclerViewUpRefresh extends RecyclerView {

    /**
     * Created in init before any adapter is set, so setAdapter can hand it to the FooterAdapter.
     */
    private LoadingMoreFooter loadingMoreFooter;
    private Context mContext;

    private FooterAdapter mFooterAdapter;


    private LoadMoreListener loadMoreListener;

    private boolean canloadMore = true;
    /**
     * Set when a load is requested and cleared by loadMoreComplete or refreshComplete; it is
     * public, so callers can also read or reset it.
     */
    public boolean isLoadingData = false;

    /**
     * The caller's adapter, kept so its data observer can be removed when another adapter is set.
     */
    private Adapter mAdapter;

    public RecyclerViewUpRefresh(Context context) {
        this(context, null);
    }

    public RecyclerViewUpRefresh(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerViewUpRefresh(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mContext = context;

        // Every constructor path reaches this, so a footer exists before the first setAdapter
        // call.
        LoadingMoreFooter footView = new LoadingMoreFooter(mContext);
        addFootView(footView);
        footView.e();
    }


    /**
     * Replaces the footer used by later setAdapter calls; an adapter already set keeps the footer
     * it was built with.
     */
    public void addFootView(LoadingMoreFooter footView) {
        loadingMoreFooter = footView;
    }

    public void loadMoreComplete() {
        if (null != loadingMoreFooter) {
            loadingMoreFooter.e();
        }
        // Clearing the flag lets the next idle scroll near the end request more data again.
        isLoadingData = false;
    }

    /**
     * Leaves isLoadingData set, so no further load is requested until loadMoreComplete or
     * refreshComplete runs.
     */
    public void loadMoreEnd() {
        if (null != loadingMoreFooter) {
            loadingMoreFooter.d();
        }
    }

    /**
     * Returns the largest entry, the lowest visible row across all staggered spans; for {7, 9, 8}
     * it returns 9. The array must hold at least one element.
     */
    private int last(int[] lastPositions) {
        int last = lastPositions[0];
        for (int value : lastPositions) {
            if (value > last) {
                last = value;
            }
        }
        return last;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        DebugLog.debug("onScrollStateChanged state:" + state);
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            // Loading is checked only when scrolling has stopped, a listener exists, no load is
            // pending and loading is enabled.
            if (loadMoreListener != null && !isLoadingData && canloadMore) {
                RecyclerView.LayoutManager layoutManager = getLayoutManager();
                int lastVisibleItemPosition;
                if (layoutManager instanceof GridLayoutManager) {
                    lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                    int[] into = new int[((StaggeredGridLayoutManager) layoutManager).getSpanCount()];
                    ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(into);
                    lastVisibleItemPosition = last(into);
                } else {
                    // Any layout manager other than grid or staggered is treated as a
                    // LinearLayoutManager.
                    lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                }
                DebugLog.debug("layoutManager getChildCount :" + layoutManager.getChildCount() + " lastVisibleItemPosition:" + lastVisibleItemPosition + " layoutManager.getItemCount:" + layoutManager.getItemCount());
                // The item count includes the footer row. With 30 rows the request fires once the
                // last visible position reaches 20; with 10 rows or fewer any visible content
                // qualifies, while a layout with no children never fires.
                if (layoutManager.getChildCount() > 0 && lastVisibleItemPosition >= layoutManager.getItemCount() - 10) {
                    if (null != loadingMoreFooter) {
                        loadingMoreFooter.f();
                    }
                    // Set before the listener runs, so a load that finishes at once and calls
                    // loadMoreComplete leaves the flag cleared.
                    isLoadingData = true;
                    loadMoreListener.onLoadMore();
                    Glide.with(mContext).resumeRequests();
                }
            }
            // Resumes image requests on every idle state, whether or not more data was requested.
            Glide.with(mContext).resumeRequests();
        } else if (state == RecyclerView.SCROLL_STATE_DRAGGING) {
            // Image requests are held back while the user drags the list.
            Glide.with(mContext).pauseRequests();
        }
    }

    /**
     * Has the same effect as loadMoreComplete.
     */
    public void refreshComplete() {
        if (null != loadingMoreFooter) {
            loadingMoreFooter.e();
        }
        isLoadingData = false;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Unregisters from the previous adapter so its changes no longer reach the new wrapper.
        if (mAdapter != null) {
            mAdapter.unregisterAdapterDataObserver(mDataObserver);
        }
        mAdapter = adapter;
        // The wrapper is what the RecyclerView really shows; the caller's adapter is reached only
        // through it.
        mFooterAdapter = new FooterAdapter(this, loadingMoreFooter, mAdapter);
        super.setAdapter(mFooterAdapter);
        // The adapter must not be null, because the observer is registered on it here.
        mAdapter.registerAdapterDataObserver(mDataObserver);
    }

    /**
     * When false, an idle scroll near the end requests no more data.
     */
    public void setCanloadMore(boolean canloadMore) {
        this.canloadMore = canloadMore;
    }

    public void setFootEndView(View endView) {
        if (null != loadingMoreFooter) {
            loadingMoreFooter.a(endView);
        }
    }

    public void setFootLoadingView(View loadingView) {
        if (null != loadingMoreFooter) {
            loadingMoreFooter.b(loadingView);
        }
    }

    public void setLoadMoreListener(LoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public void setVisibleFoot() {
        if (null != loadingMoreFooter) {
            loadingMoreFooter.f();
        }
    }


    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
    }


    /**
     * Relays each change from the caller's adapter to the footer wrapper, since the RecyclerView
     * observes only the wrapper.
     */
    private AdapterDataObserver mDataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            DebugLog.warn("mDataObserver========onChanged");
            mFooterAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            DebugLog.warn("mDataObserver========onItemRangeChanged111");
            mFooterAdapter.notifyItemRangeChanged(positionStart, itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            DebugLog.warn("mDataObserver========onItemRangeChanged--positionStart->" + positionStart + " itemCount:" + itemCount);
            // The footer sits after the wrapped items, so positions map one to one
            mFooterAdapter.notifyItemRangeChanged(positionStart, itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            DebugLog.warn("mDataObserver========onItemRangeInserted");
            mFooterAdapter.notifyItemRangeInserted(positionStart, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            DebugLog.warn("mDataObserver========onItemRangeMoved");
            mFooterAdapter.notifyItemMoved(fromPosition, toPosition);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            DebugLog.warn("mDataObserver========onItemRangeRemoved");
            mFooterAdapter.notifyItemRangeRemoved(positionStart, itemCount);
        }
    };
}
