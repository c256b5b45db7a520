/*
 * Callback requesting more data, where the flag says whether this is a reload.
 */
package com.telrorex.zaitian.model.comment.interfaces;

public interface OnLoadMoreListener {

    void onLoadMore(boolean isReload);

}
