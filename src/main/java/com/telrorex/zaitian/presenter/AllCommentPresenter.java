/*
 * Presenter for the all-comments view; refreshing reads the stored "uid" preference but issues no
 * request and sends no view callback.
 */
package com.telrorex.zaitian.presenter;

import com.telrorex.zaitian.presenter.contract.AllCommentContract;
import com.telrorex.zaitian.ui.base.RxPresenter;
import com.telrorex.zaitian.utils.SPUtil;

public class AllCommentPresenter extends RxPresenter<AllCommentContract.View> implements AllCommentContract.Presenter {

    @Override
    public void refreshBookAllComment(String book, int start, int limit) {
        SPUtil.inst().getString("uid");
    }
}
