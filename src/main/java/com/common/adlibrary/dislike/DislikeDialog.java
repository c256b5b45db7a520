/*
 * Shows an ad dislike dialog that lists filter words and reports the tapped word to a listener.
 * The constructor flattens nested options into one list, FilterAdapter renders that list as
 * centered text rows in R.id.dislike_list, and an item click dismisses the dialog before calling
 * the FilterSelectListener.
 */
package com.common.adlibrary.dislike;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;
import com.bytedance.sdk.openadsdk.dislike.TTDislikeListView;
import com.common.adlibrary.R;

import java.util.ArrayList;
import java.util.List;

public class DislikeDialog extends TTDislikeDialogAbstract {

    private FilterSelectListener listener;

    final List<FilterWord> filterWords;

    public DislikeDialog(@NonNull Context context, List<FilterWord> filterWords) {
        super(context);
        this.filterWords = flattenWords(filterWords);
    }

    /**
     * Recursively replaces any word that has second options with its leaf options, so [A, B{B1,
     * B2}] becomes [A, B1, B2]. A null input yields an empty list, so filterWords is never null.
     */
    private List<FilterWord> flattenWords(List<FilterWord> words) {
        List<FilterWord> list = new ArrayList<>();
        if (words != null) {
            for (FilterWord word : words) {
                if (word.hasSecondOptions()) {
                    list.addAll(flattenWords(word.getOptions()));
                } else {
                    list.add(word);
                }
            }
        }
        return list;
    }

    public interface FilterSelectListener {
        void onFilterSelected(FilterWord word);
    }

    public void setFilterListener(FilterSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dislike_dialog;
    }

    @Override
    public int[] getTTDislikeListViewIds() {
        return new int[]{R.id.dislike_list};
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TTDislikeListView listView = findViewById(R.id.dislike_list);
        listView.setAdapter(new FilterAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog is dismissed before the listener is notified, and the listener still
                // fires, with null, if the item cannot be read as a FilterWord.
                dismiss();
                if (listener != null) {
                    FilterWord word = null;
                    try {
                        word = (FilterWord) parent.getAdapter().getItem(position);
                    } catch (Throwable ignored) {
                    }
                    listener.onFilterSelected(word);
                }
            }
        });
    }

    @Nullable
    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        return null;
    }

    class FilterAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return filterWords == null ? 0 : filterWords.size();
        }

        @Override
        public Object getItem(int position) {
            return filterWords == null ? null : filterWords.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FilterWord filterWord = (FilterWord) getItem(position);
            TextView textView = new TextView(getContext());
            textView.setPadding(40, 40, 40, 40);
            textView.setTextColor(Color.BLACK);    // 文字颜色
            textView.setGravity(Gravity.CENTER);
            textView.setText(filterWord.getName());
            return textView;
        }
    }

}
