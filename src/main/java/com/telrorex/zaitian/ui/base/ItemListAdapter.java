/*
 * ListView adapter that keeps its own copy of the items and hands row creation and binding to item
 * holders from createHolder. Every bind receives the shared value from getExtra.
 */
package com.telrorex.zaitian.ui.base;

import android.view.View;
import android.view.ViewGroup;

import com.telrorex.zaitian.ui.base.adapter.BaseItemHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemListAdapter<T, E> extends android.widget.BaseAdapter {
    private List<T> items = new ArrayList<>();

    protected abstract BaseItemHolder<T, E> createHolder(int type);

    public abstract E getExtra();

    public void setItems(List<T> newItems) {
        items.clear();
        // The items are copied, so later changes to the caller's list do not show until setItems
        // is called again.
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseItemHolder holder = null;
        // A new row creates its holder, inflates the view, tags the view with the holder and runs
        // initViews once. A recycled row reuses the tagged holder, so only bindData runs for each
        // position.
        if (convertView == null) {
            holder = createHolder(getItemViewType(position));
            convertView = holder.createView(parent);
            convertView.setTag(holder);
            holder.initViews();
        } else {
            holder = (BaseItemHolder) convertView.getTag();
        }
        holder.bindData(getItem(position), getExtra(), position);
        return convertView;
    }
}
