/*
 * Inflates the holder's layout from getLayoutId() and keeps the view so that subclasses can look
 * up child views and the context.
 */
package com.telrorex.zaitian.ui.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

/**
 * BaseItemHolder of a layout: subclasses give getLayoutId(), initViews() and bindData().
 */
public abstract class ExtraItemHolder<T, E> implements BaseItemHolder<T, E> {
    private View itemView;

    @LayoutRes
    protected abstract int getLayoutId();

    @Override
    public View createView(ViewGroup parent) {
        // createView must run before findViewById or getContext, which read itemView and fail
        // while it is null.
        itemView = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
        return itemView;
    }

    protected View findViewById(@IdRes int id) {
        return itemView.findViewById(id);
    }

    protected Context getContext() {
        return itemView.getContext();
    }
}
