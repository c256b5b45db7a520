package com.telrorex.zaitian.ui.base.adapter;

import android.view.View;
import android.view.ViewGroup;

/**
 * One row of a BaseListAdapter: builds its view, finds its child views once, then binds items.
 */
public interface ItemHolder<T> {
    View createItemView(ViewGroup parent);

    void initView();

    void onBind(T data, int pos);

    /**
     * The word the adapter's rows highlight (BaseListAdapter.refreshItems(items, keyword)).
     */
    default void setKeyword(String keyword) {
    }
}
