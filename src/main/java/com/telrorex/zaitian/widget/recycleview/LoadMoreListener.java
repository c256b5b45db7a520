/*
 * Called by RecyclerViewUpRefresh when scrolling stops near the list's end.
 */
package com.telrorex.zaitian.widget.recycleview;

public interface LoadMoreListener {
    void onLoadMore();
}
