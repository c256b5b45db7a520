/*
 * Callback for a click on a whole list item, receiving its holder, item and position.
 */
package com.telrorex.zaitian.model.comment.interfaces;

public interface OnItemClickListener<T> {

    void onItemClick(ViewHolder viewHolder, T t, int position);

}
