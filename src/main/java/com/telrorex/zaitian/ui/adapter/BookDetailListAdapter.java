/*
 * Lists a book's chapters as PageChapter rows drawn by ChapterItem holders, hands the
 * BookDetailModel to the holders as shared extra data, and highlights one chosen row.
 */
package com.telrorex.zaitian.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.telrorex.zaitian.model.shandian.BookDetailModel;
import com.telrorex.zaitian.ui.adapter.item.ChapterItem;
import com.telrorex.zaitian.ui.base.ItemListAdapter;
import com.telrorex.zaitian.ui.base.adapter.BaseItemHolder;
import com.telrorex.zaitian.widget.page.PageChapter;

public class BookDetailListAdapter extends ItemListAdapter<PageChapter, BookDetailModel> {

    private BookDetailModel bookDetail;
    /**
     * Starts at 0, so the first chapter is highlighted until setSelectedPosition runs.
     */
    private int selectedPosition = 0;
    public BookDetailListAdapter(BookDetailModel bookDetail) {
        this.bookDetail = bookDetail;
    }

    @Override
    protected BaseItemHolder<PageChapter, BookDetailModel> createHolder(int viewType) {
        return new ChapterItem();
    }

    @Override
    public BookDetailModel getExtra() {
        return bookDetail;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View chapter = super.getView(position, convertView, parent);
        // The cast assumes the base adapter stored the ChapterItem from createHolder as the row's
        // tag.
        ChapterItem item = (ChapterItem) chapter.getTag();
        // Only the matching row gets select(); no other row gets a call here.
        if (position == selectedPosition) {
            item.select();
        }
        return chapter;
    }
}
