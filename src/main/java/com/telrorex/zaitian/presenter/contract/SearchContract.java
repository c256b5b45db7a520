/*
 * Connects search to its presenter through four requests: hot words by gender, keywords for typed
 * text, a default search by keyword and a sorted search. Every request takes a Context, book type,
 * timestamp and extra parameter map. The view receives word lists, a single default keyword, a
 * result model, or errorBooks.
 */
package com.telrorex.zaitian.presenter.contract;

import android.content.Context;

import com.telrorex.zaitian.model.search.BookSearchKeyWordModel;
import com.telrorex.zaitian.ui.base.BaseContract;

import java.util.List;
import java.util.Map;

public interface SearchContract extends BaseContract {
    interface View extends BaseContract.BaseView{
        void finishHotWords(List<String> result);
        void finishKeyWords(List<String> result);
        void finishKeyWordsDef(String result);
        void finishBooks(BookSearchKeyWordModel result);
        void errorBooks();
    }

    interface Presenter extends BaseContract.BasePresenter<View>{
        void searchHotWord(String gender, Context context, String bookType, String timestamp, Map<String, String> map);

       void searchKeyWord(String key, String gender, Context context, String bookType, String timestamp, Map<String, String> map);

        void searchBookDefault(String keyword,Context context,String bookType, String timestamp, Map<String, String> map);
        void searchBook(String key,String sort,Context context,String bookType, String timestamp, Map<String, String> map);
    }
}
