/*
 * Lets a view post a comment with book id, title, text, image URL and type; finishComment reports
 * completion without passing any data back.
 */
package com.telrorex.zaitian.presenter.contract;

import com.telrorex.zaitian.ui.base.BaseContract;

public interface CommentContract extends BaseContract{
    interface View extends BaseContract.BaseView{
        void finishComment();
    }

    interface Presenter extends BaseContract.BasePresenter<View>{
        void sendComment(String bookId, String title, String contents, String imgUrl, String type);
    }
}
