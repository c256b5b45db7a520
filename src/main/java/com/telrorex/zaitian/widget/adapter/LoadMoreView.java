/*
 * Shows one of three inflated footer views, loading, end or fail, chosen by an integer status, and
 * asks a listener for more data when the status becomes loading. The constructor inflates and adds
 * all three, then updateView picks the visible one; setLoadMoreStatus stores a status and redraws,
 * and a tap on the fail view goes through that same setter with loading.
 */
package com.telrorex.zaitian.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;

public class LoadMoreView extends FrameLayout {
    /**
     * 0 hides all three views, 1 shows loading, 2 the end view and 3 the fail view; any other
     * value leaves visibility as it was.
     */
    private int loadMoreStatus = 0;

    private View loadingView;
    private View failView;
    private View endView;

    public LoadMoreView(Context context, @LayoutRes int loadingViewRes, @LayoutRes int failViewRes, @LayoutRes int endViewRes) {
        super(context);
        initViews(loadingViewRes, failViewRes, endViewRes);
    }

    /**
     * Inflates with this as parent but unattached, so the child gets FrameLayout layout params
     * before addView adds it.
     */
    private View inflateView(@LayoutRes int layout) {
        return LayoutInflater.from(getContext())
                .inflate(layout, this, false);
    }

    private void initViews(@LayoutRes int loadingViewLayoutID, @LayoutRes int failViewLayoutID, @LayoutRes int endViewLayoutID) {
        loadingView = inflateView(loadingViewLayoutID);
        failView = inflateView(failViewLayoutID);
        endView = inflateView(endViewLayoutID);
        addView(loadingView);
        addView(failView);
        addView(endView);

        // Runs after all three views exist, so the starting status 0 leaves them all hidden.
        updateView();

        // Tapping the fail view moves the status to loading and requests a load again.
        failView.setOnClickListener(this::onRetryClick);
    }

    /**
     * If no listener is set yet, a retry only shows the loading view.
     */
    private void onRetryClick(View v) {
        setLoadMoreStatus(1);
    }

    private void hideAll() {
        loadingView.setVisibility(GONE);
        failView.setVisibility(GONE);
        endView.setVisibility(GONE);
    }

    private void showFailView() {
        loadingView.setVisibility(GONE);
        failView.setVisibility(VISIBLE);
        endView.setVisibility(GONE);
    }

    private void showLoading() {
        loadingView.setVisibility(VISIBLE);
        failView.setVisibility(GONE);
        endView.setVisibility(GONE);
    }

    private void showEndView() {
        loadingView.setVisibility(GONE);
        failView.setVisibility(GONE);
        endView.setVisibility(VISIBLE);
    }

    public void updateView() {
        switch (loadMoreStatus) {
            case 0:
                hideAll();
                break;
            case 1:
                showLoading();
                break;
            case 2:
                showEndView();
                break;
            case 3:
                showFailView();
        }
    }

    /**
     * The status is stored before updateView so the redraw uses the new value.
     */
    public void setLoadMoreStatus(int status) {
        this.loadMoreStatus = status;
        updateView();

        // Entering the loading state asks for more data every time, including on each
        // setLoadMoreStatus(1); redrawing through updateView alone does not.
        if (status == 1 && loadMoreListener != null) {
            loadMoreListener.onLoadMore();
        }
    }


    /**
     * Null until setOnLoadMoreListener is called; setLoadMoreStatus checks it before each call.
     */
    private OnLoadMoreListener loadMoreListener;

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

}
