/*
 * Shows a list of strings, each row drawn by a new HighlightItem holder that BaseListAdapter asks
 * for.
 */
package com.telrorex.zaitian.ui.adapter;

import com.telrorex.zaitian.ui.adapter.item.HighlightItem;
import com.telrorex.zaitian.ui.base.adapter.BaseListAdapter;
import com.telrorex.zaitian.ui.base.adapter.ItemHolder;

public class KeyWordAdapter extends BaseListAdapter<String> {

    @Override
    protected ItemHolder<String> createViewHolder(int viewType) {
        return new HighlightItem();
    }
}
