package com.telrorex.zaitian.ui.base.adapter;

import android.view.View;
import android.view.ViewGroup;

/**
 * Row of an ItemListAdapter: builds its view, finds its child views once, then binds each item
 * with the adapter's extra value.
 */
public interface BaseItemHolder<T, E> {
    View createView(ViewGroup parent);

    void initViews();

    void bindData(T data, E extra, int position);
}
