/*
 * Callback for a click on a child view inside a list item, receiving holder, item and position.
 */
package com.telrorex.zaitian.model.comment.interfaces;

public interface OnItemChildClickListener<T> {

    void onItemChildClick(ViewHolder viewHolder, T t, int position);

}
