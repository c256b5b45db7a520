/*
 * Shows Search results as a list, with each row drawn by a new SearchResultItem holder that
 * BaseListAdapter requests.
 */
package com.telrorex.zaitian.ui.adapter;

import com.telrorex.zaitian.model.search.Search;
import com.telrorex.zaitian.ui.adapter.item.SearchResultItem;
import com.telrorex.zaitian.ui.base.adapter.BaseListAdapter;
import com.telrorex.zaitian.ui.base.adapter.ItemHolder;

public class SearchBookAdapter extends BaseListAdapter<Search> {

    @Override
    protected ItemHolder<Search> createViewHolder(int viewType) {
        return new SearchResultItem();
    }
}
