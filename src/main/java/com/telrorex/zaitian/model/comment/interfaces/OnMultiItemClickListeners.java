/*
 * Click callback that also passes an int naming which view was clicked, plus position.
 */
package com.telrorex.zaitian.model.comment.interfaces;

public interface OnMultiItemClickListeners<T> {
    void onItemClick(ViewHolder holder, T t, int view, int position);
}
