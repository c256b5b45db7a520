/*
 * Callbacks for a book detail screen: it receives the detail model and a chapter list, and is told
 * whether chapter loading succeeded or failed. The exit step gets the isOpenBook and isExits flags
 * plus a list of ShanDianBook.
 */
package com.telrorex.zaitian.mvp.contract;

import com.telrorex.zaitian.model.shandian.BookDetailModel;
import com.telrorex.zaitian.ui.base.BaseView;
import com.telrorex.zaitian.ui.reader.model.book.ShanDianBook;
import com.telrorex.zaitian.ui.reader.model.chapter.ShanDianChapter;

import java.util.List;

public interface BookDetailView extends BaseView {
    void showBookDetailUI(BookDetailModel bookDetail);

    void showShanDianCategory(List<ShanDianChapter> shanDianChapter);

    void finishShanDianChapter();

    void errorShanDianChapter();

    void exitAndCheckAddedBookShelf(boolean isOpenBook, boolean isExits, List<ShanDianBook> shanDianBook);

}
