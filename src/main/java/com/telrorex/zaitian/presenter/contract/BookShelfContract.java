/*
 * Connects the bookshelf screen to its presenter, which refreshes saved books, loads
 * recommendations by gender, updates a given list and starts a download for one book. The view is
 * told through refresh, update or error-tip callbacks.
 */
package com.telrorex.zaitian.presenter.contract;

import com.telrorex.zaitian.model.bean.CollBookBean;
import com.telrorex.zaitian.ui.base.BaseContract;

import java.util.List;

public interface BookShelfContract {

    interface View extends BaseContract.BaseView{

        void finishRefresh(List<CollBookBean> newCollBooks);

        void finishUpdate();

        void showErrorTip(String error);
    }

    interface Presenter extends BaseContract.BasePresenter<View>{

        void refreshCollBooks();

        void loadRecommendBooks(String gender);

        void updateCollBooks(List<CollBookBean> collBooks);

        void createDownloadTask(CollBookBean collBookBean);

    }

}
