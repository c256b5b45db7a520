/*
 * Pairs a comment-list screen with its presenter: the presenter requests a book's comments by
 * start offset and limit, and the view receives the model through finishAllComments.
 */
package com.telrorex.zaitian.presenter.contract;

import com.telrorex.zaitian.model.bean.BookCommentsModel;
import com.telrorex.zaitian.ui.base.BaseContract;

public interface AllCommentContract {

    interface View extends BaseContract.BaseView{
        void finishAllComments(BookCommentsModel bookAllComments);
    }

    interface Presenter extends BaseContract.BasePresenter<View>{
        void refreshBookAllComment(String bookId, int start,int limit);
    }
}
