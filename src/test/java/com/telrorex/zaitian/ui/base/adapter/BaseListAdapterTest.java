/*
 * Checks BaseListAdapter with a one-line row holder. refreshItems hands the keyword to each
 * holder, and binding shows "keyword:data". A row click reaches both the (view, position) listener
 * and the position-only callback, and clear empties the list.
 */
package com.telrorex.zaitian.ui.base.adapter;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrorex.zaitian.AppTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class BaseListAdapterTest {

    /**
     * The keyword reaches the holder through setKeyword; binding reads it from the field, so it
     * must be set before bindData.
     */
    static class WordItem extends SimpleItemHolder<String> {
        TextView text;
        String keyword;

        @Override protected int getLayoutId() { return android.R.layout.simple_list_item_1; }
        @Override public void initViews() { text = (TextView) findViewById(android.R.id.text1); }
        @Override public void bindData(String data, int pos) { text.setText(keyword + ":" + data); }
        @Override public void setKeyword(String keyword) { this.keyword = keyword; }
    }

    static class WordAdapter extends BaseListAdapter<String> {
        @Override protected ItemHolder<String> createViewHolder(int viewType) { return new WordItem(); }
    }

    @Test
    public void bindsRowsWithTheKeywordAndReportsClicks() {
        WordAdapter adapter = new WordAdapter();
        List<Integer> clicked = new ArrayList<>();
        List<String> words = new ArrayList<>();
        adapter.setOnItemClickListener((v, pos) -> words.add(adapter.getItem(pos)));
        adapter.setOnItemClick(clicked::add);
        // With keyword "k", binding the item "b" shows "k:b".
        adapter.refreshItems(Arrays.asList("a", "b"), "k");

        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // The holder is created and bound by hand, without a RecyclerView, so position 1 can be
        // bound directly.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(holder, 1);
        assertEquals("k:b", ((TextView) holder.itemView.findViewById(android.R.id.text1)).getText().toString());
        // A click on position 1 must reach both listeners: one looks up the word, the other
        // records the index.
        adapter.onItemClick(holder.itemView, 1);
        assertEquals(Arrays.asList("b"), words);
        assertEquals(Arrays.asList(1), clicked);

        adapter.clear();
        assertEquals(0, adapter.getItemCount());
    }
}
