/*
 * Inflates getItemLayoutId() in createItemView and keeps the view for findById and getContext.
 * initView and onBind stay abstract for subclasses.
 */
package com.telrorex.zaitian.ui.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

/**
 * ItemHolder of a layout under the names initView/onBind/getItemLayoutId/findById.
 */
public abstract class ViewHolderImpl<T> implements ItemHolder<T> {
    private View itemView;

    @LayoutRes
    public abstract int getItemLayoutId();

    @Override
    public View createItemView(ViewGroup parent) {
        // Until this runs, itemView is null and findById or getContext would throw.
        itemView = LayoutInflater.from(parent.getContext()).inflate(getItemLayoutId(), parent, false);
        return itemView;
    }

    protected View findById(@IdRes int id) {
        return itemView.findViewById(id);
    }

    protected Context getContext() {
        return itemView.getContext();
    }
}
