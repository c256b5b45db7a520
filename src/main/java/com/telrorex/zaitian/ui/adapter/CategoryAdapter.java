/*
 * Lists a book's chapters on top of ItemListAdapter. It creates a CategoryHolder for each row and
 * hands the book's BookDetailModel to the holders as extra data. After the base class has bound a
 * row, it marks the row at currentSelected as the selected chapter. setChapter moves that index
 * and redraws the list.
 */
package com.telrorex.zaitian.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.telrorex.zaitian.model.shandian.BookDetailModel;
import com.telrorex.zaitian.ui.adapter.holder.CategoryHolder;
import com.telrorex.zaitian.ui.base.ItemListAdapter;
import com.telrorex.zaitian.ui.base.adapter.ICategoriesViewHolder;
import com.telrorex.zaitian.widget.page.TxtChapter;

public class CategoryAdapter extends ItemListAdapter<TxtChapter, BookDetailModel> {


    public BookDetailModel mBookDetailModel;

    public int currentSelected = 0;

    public CategoryAdapter(BookDetailModel bookDetailModel) {
        mBookDetailModel = bookDetailModel;
    }

    @Override
    public ICategoriesViewHolder<TxtChapter, BookDetailModel> createHolder(int type) {
        return new CategoryHolder();
    }

    @Override
    public BookDetailModel getExtra() {
        return mBookDetailModel;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = super.getView(position, convertView, parent);

        // The cast requires the base getView to have stored a CategoryHolder as the row's tag.
        CategoryHolder categoryHolder = (CategoryHolder) convertView.getTag();

        // Only the matching row gets the extra call. The other rows get nothing further here.
        if (position == currentSelected) {
            categoryHolder.setSelectedChapter();
        }

        return convertView;
    }

    public void setChapter(int chapter) {
        currentSelected = chapter;
        notifyDataSetChanged();
    }


}
