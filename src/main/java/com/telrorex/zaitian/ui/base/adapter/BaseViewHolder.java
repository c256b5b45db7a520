package com.telrorex.zaitian.ui.base.adapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView holder of a BaseListAdapter row; holder is the row's ItemHolder.
 */
public class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    public ItemHolder<T> holder;

    public BaseViewHolder(ItemHolder<T> holder, android.view.View itemView) {
        super(itemView);
        this.holder = holder;
    }
}
