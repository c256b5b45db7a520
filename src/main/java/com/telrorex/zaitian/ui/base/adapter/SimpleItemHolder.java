/*
 * Implements ItemHolder for a single layout. createItemView inflates getLayoutId() and keeps the
 * view, and the adapter-facing initView and onBind forward to the subclass's initViews and
 * bindData.
 */
package com.telrorex.zaitian.ui.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

/**
 * ItemHolder of a layout: subclasses give getLayoutId(), find views in initViews() and fill them
 * in bindData(item, position).
 */
public abstract class SimpleItemHolder<T> implements ItemHolder<T> {
    private View itemView;

    @LayoutRes
    protected abstract int getLayoutId();

    public abstract void initViews();

    public abstract void bindData(T data, int pos);

    @Override
    public View createItemView(ViewGroup parent) {
        // Inflated without attaching, since RecyclerView attaches the row. This must happen before
        // initViews calls findViewById, which reads this view.
        itemView = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
        return itemView;
    }

    @Override
    public void initView() {
        initViews();
    }

    @Override
    public void onBind(T data, int pos) {
        bindData(data, pos);
    }

    protected View findViewById(@IdRes int id) {
        return itemView.findViewById(id);
    }

    protected Context getContext() {
        return itemView.getContext();
    }
}
