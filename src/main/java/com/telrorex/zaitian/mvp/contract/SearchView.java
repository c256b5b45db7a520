/*
 * In SearchPresenterImpl, errorBooks reports failures of both result searches and default keyword
 * requests, while hot-word and suggestion failures are only logged.
 */
package com.telrorex.zaitian.mvp.contract;

import com.telrorex.zaitian.model.search.BookSearchKeyWordModel;
import com.telrorex.zaitian.ui.base.BaseView;

import java.util.List;

public interface SearchView extends BaseView {
    void finishHotWords(List<String> hotWords);

    void finishBooks(BookSearchKeyWordModel book);

    void finishKeyWords(List<String> keyWords);


    void finishDefaultKeyWord(String keyWords);

    void errorBooks();
}
