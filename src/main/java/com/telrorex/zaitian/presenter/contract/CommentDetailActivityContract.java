/*
 * Declares only a view for the comment detail screen. It receives a response that wraps a comment
 * model with typed replies, a signal that a reply was added, or a load error.
 */
package com.telrorex.zaitian.presenter.contract;

import com.telrorex.zaitian.model.bean.BookCommentsModel;
import com.telrorex.zaitian.model.bean.CommentReplyModel;
import com.telrorex.zaitian.model.shandian.BaseBookResp;
import com.telrorex.zaitian.ui.base.BaseContract;

public interface CommentDetailActivityContract {
    interface View extends BaseContract.BaseView {
        void finishRefresh(BaseBookResp<BookCommentsModel<CommentReplyModel>> data);

        void addReplySucc();

        void showLoadError();
    }
}
