/*
 * Connects the reader to its presenter, which loads a book's chapter catalogue, chapter contents
 * and details, and adds books to the shelf. The catalogue and chapter calls share request
 * parameters, signature, book type and timestamp, and loadChapter also receives a TxtChapter list.
 * Results come back as a chapter list, a success or error signal, a detail model, or an exit
 * callback.
 */
package com.telrorex.zaitian.presenter.contract;

import android.content.Context;

import com.telrorex.zaitian.model.shandian.BookDetailModel;
import com.telrorex.zaitian.ui.base.BaseContract;
import com.telrorex.zaitian.ui.reader.model.book.BookBean;
import com.telrorex.zaitian.ui.reader.model.chapter.ChapterData;
import com.telrorex.zaitian.widget.page.TxtChapter;

import java.util.List;
import java.util.Map;

public interface ReadContract extends BaseContract {

    interface BookView extends BaseContract.BaseView{
        void showShanDianCategory(List<ChapterData> chapters);
        void finishShanDianChapter();
        void errorShanDianChapter();
        void showBookDetailUI(BookDetailModel bookDetailInfo);
        /**
         * Carries two flags and a book list, so the view acts on exit and shelf state only from
         * values the presenter passes in.
         */
        void exitAndCheckAddedBookShelf(boolean exit, boolean whitelist, List<BookBean> books);

    }

    interface ShanDianPresenter extends BaseContract.BasePresenter<BookView>{
         void loadCategory(Context context, Map<String, String> params, String signatures, String bookType, String timestamp);

        void loadChapter(Context context, Map<String, String> params, String signatures, String bookType, String timestamp, List<TxtChapter> chapterList);

        void loadBookDetail(String mGender, String mBookTypeName, Context context);

        void addBookShelf(String url);

    }

}
