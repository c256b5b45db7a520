/*
 * Connects a book-detail screen to its presenter through a single request carrying the book id,
 * type, page, sort and an extra parameter map. The view can get a detail model, a recommendation
 * list, or a message through showNull.
 */
package com.telrorex.zaitian.presenter.contract;

import android.content.Context;

import com.telrorex.zaitian.model.bean.BookClassificationModel;
import com.telrorex.zaitian.model.shandian.BookDetailModel;
import com.telrorex.zaitian.ui.base.BaseContract;

import java.util.Map;

public interface BookDetailContract {

    interface View extends BaseContract.BaseView {


        void finishRefresh(BookDetailModel result);

        void showNull(String message);

        void finishRecommendBookList(BookClassificationModel result);
    }

    interface Presenter extends BaseContract.BasePresenter<View> {

        void refreshBookDetail(Context context, String bookId, String type, int page, String sort, Map<String, String> map);
    }
}
