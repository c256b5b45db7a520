package com.telrorex.zaitian.ui.base.adapter;

/**
 * Chapter-list row under the names initView/onBind/getItemLayoutId; an ItemListAdapter row.
 */
public interface ICategoriesViewHolder<T, E> extends BaseItemHolder<T, E> {
    void initView();

    void onBind(T value, E extra, int pos);

    int getItemLayoutId();
}
