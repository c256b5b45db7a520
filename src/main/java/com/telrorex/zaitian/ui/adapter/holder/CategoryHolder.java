/*
 * Binds one chapter row of a book's table of contents. The row shows the chapter title with an
 * icon marking whether its text is held locally, and a free label when the book is marked
 * all-free. onBind chooses the icon and clears the selected look, so setSelectedChapter must be
 * called after onBind to highlight the current chapter.
 */
package com.telrorex.zaitian.ui.adapter.holder;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.telrorex.zaitian.R;
import com.telrorex.zaitian.model.local.ObjectBox;
import com.telrorex.zaitian.model.shandian.BookDetailModel;
import com.telrorex.zaitian.ui.base.adapter.ViewCategoryHolderImpl;
import com.telrorex.zaitian.widget.page.TxtChapter;

public class CategoryHolder extends ViewCategoryHolderImpl<TxtChapter, BookDetailModel> {

    public TextView mTvChapter;
    public TextView mTvChapterIsVip;

    @Override public void initView() {
        mTvChapter = (TextView) findById(R.id.category_tv_chapter);
        mTvChapterIsVip = (TextView) findById(R.id.tv_chapter_is_vip);
    }

    @Override public void onBind(TxtChapter value, BookDetailModel bookModel, int pos) {
        Drawable drawable;
        if (value.getLink() == null) {//无链接的章节显示为已缓存
            drawable = ContextCompat.getDrawable(getContext(), R.drawable.selector_category_load);
        } else {
            //是否在数据库中
            if (value.getBookId() != null && ObjectBox.inst().isChapterCached(value.getBookId(), "c_" + value.getChapterId())) {
                // A chapter with a link counts as cached only when it has a book id and the local
                // store holds it under c_ followed by its chapter id; for example, chapter 42 is
                // looked up as c_42.
                drawable = ContextCompat.getDrawable(getContext(), R.drawable.selector_category_load);
            } else {
                drawable = ContextCompat.getDrawable(getContext(), R.drawable.selector_category_unload);
            }
        }

        // Selection and colour are reset here because holders are reused; without this, a recycled
        // row would keep the highlight of a chapter selected earlier.
        mTvChapter.setSelected(false);
        mTvChapter.setTextColor(ContextCompat.getColor(getContext(), R.color.nb_text_default));
        mTvChapter.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        mTvChapter.setText(value.getTitle());
        // The label is set only when allfree is the string 1; a null book model skips it.
        if (bookModel != null && "1".equals(bookModel.getAllfree())) {
            mTvChapterIsVip.setText("免费");
        }
    }

    @Override public int getItemLayoutId() {
        return R.layout.item_sort1_category_file3;
    }

    public void setSelectedChapter() {
        mTvChapter.setTextColor(ContextCompat.getColor(getContext(), R.color.light_red));
        mTvChapter.setSelected(true);
    }
}
