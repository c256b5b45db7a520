/*
 * Binds one chapter of a book's table of contents into a list row. initViews looks up the title
 * and free-label views once, bindData sets the icon, title and label for each chapter, and select
 * highlights the current chapter. bindData always resets the selection and text colour first, so a
 * recycled row never keeps an old highlight; select must be called after bindData for the
 * highlight to stay.
 */
package com.telrorex.zaitian.ui.adapter.item;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.telrorex.zaitian.R;
import com.telrorex.zaitian.model.shandian.BookDetailModel;
import com.telrorex.zaitian.ui.base.adapter.ExtraItemHolder;
import com.telrorex.zaitian.utils.ChapterCacheUtils;
import com.telrorex.zaitian.widget.page.PageChapter;

public class ChapterItem extends ExtraItemHolder<PageChapter, BookDetailModel> {
    private TextView titleView;
    private TextView freeLabel;

    @Override
    protected int getLayoutId() {
        return R.layout.item_chapter;
    }

    @Override
    public void initViews() {
        titleView = (TextView) findViewById(R.id.chapter_item_tv_title);
        freeLabel = (TextView) findViewById(R.id.item_chapter_free);
    }

    @Override
    public void bindData(PageChapter chapter, BookDetailModel info, int position) {
        Drawable pic = null;
        // A chapter with no link gets the charges icon. A chapter with a link gets the free icon,
        // unless it has a book id and ChapterCacheUtils reports it cached, in which case it also
        // gets the charges icon.
        if (chapter.getLink() == null) {
            pic = ContextCompat.getDrawable(getContext(), R.drawable.w_chapter_charges);
        } else {
            pic = chapter.getBookId() == null || !ChapterCacheUtils.isChapterCached(chapter.getBookId(), chapter.getTitle()) ? ContextCompat.getDrawable(getContext(), R.drawable.w_chapter_free) : ContextCompat.getDrawable(getContext(), R.drawable.w_chapter_charges);
        }

        titleView.setSelected(false);
        titleView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_text_primary));
        titleView.setCompoundDrawablesWithIntrinsicBounds(pic, null, null, null);
        titleView.setText(chapter.getTitle());

        if (info != null && "1".equals(info.getAllfree())) {
            freeLabel.setText("免费");
        }
    }

    /**
     * 选中状态
     */
    public void select() {
        titleView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_theme));
        titleView.setSelected(true);
    }
}
