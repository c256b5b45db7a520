/*
 * Connects a book-list screen to its presenter through two calls with identical arguments: list
 * type, gender, start offset and limit. The view has matching finishRefresh and finishLoading
 * callbacks, plus showLoadError for failures.
 */
package com.telrorex.zaitian.presenter.contract;

import com.telrorex.zaitian.model.bean.BooksBean;
import com.telrorex.zaitian.model.flag.BookListType;
import com.telrorex.zaitian.ui.base.BaseContract;

import java.util.List;

public interface BookListContract {

    interface View extends BaseContract.BaseView{
        void finishRefresh(List<BooksBean> books);
        void showLoadError();
        void finishLoading(List<BooksBean> books);
    }

    interface Presenter extends BaseContract.BasePresenter<View>{

        void refreshBookList(BookListType listType, String gender, int start, int limit);
        void loadBookList(BookListType listType, String gender, int start, int limit);
    }
}
