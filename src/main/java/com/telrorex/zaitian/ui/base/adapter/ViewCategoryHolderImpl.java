/*
 * Lets a holder written with the ICategoriesViewHolder names run under an adapter that calls the
 * BaseItemHolder methods. createView inflates getItemLayoutId(), initViews forwards to initView,
 * and bindData forwards to onBind with the same item, extra and position.
 */
package com.telrorex.zaitian.ui.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;

/**
 * ICategoriesViewHolder of a layout, run by ItemListAdapter through the BaseItemHolder methods.
 */
public abstract class ViewCategoryHolderImpl<T, E> implements ICategoriesViewHolder<T, E> {
    private View itemView;

    @Override
    public View createView(ViewGroup parent) {
        // findById and getContext read this view, so they only work after createView.
        itemView = LayoutInflater.from(parent.getContext()).inflate(getItemLayoutId(), parent, false);
        return itemView;
    }

    @Override
    public void initViews() {
        initView();
    }

    @Override
    public void bindData(T data, E extra, int position) {
        onBind(data, extra, position);
    }

    protected View findById(@IdRes int id) {
        return itemView.findViewById(id);
    }

    protected Context getContext() {
        return itemView.getContext();
    }
}
