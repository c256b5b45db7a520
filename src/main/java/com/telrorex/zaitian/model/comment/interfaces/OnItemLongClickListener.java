/*
 * Callback for a long press on a list item, receiving holder, item and position.
 */
package com.telrorex.zaitian.model.comment.interfaces;

public interface OnItemLongClickListener<T> {

    void onItemLongClick(ViewHolder viewHolder, T t, int position);

}
