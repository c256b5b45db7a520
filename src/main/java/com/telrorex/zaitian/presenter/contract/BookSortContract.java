/*
 * Connects the category screen to its presenter: refreshSortBean takes no arguments, and the view
 * receives the main and sub category packages together in one finishRefresh call.
 */
package com.telrorex.zaitian.presenter.contract;

import com.telrorex.zaitian.model.bean.packages.BookSortPackage;
import com.telrorex.zaitian.model.bean.packages.BookSubSortPackage;
import com.telrorex.zaitian.ui.base.BaseContract;

public interface BookSortContract {

    interface View extends BaseContract.BaseView{

        void finishRefresh(BookSortPackage sortPackage, BookSubSortPackage subSortPackage);
    }


    interface Presenter extends BaseContract.BasePresenter<View>{

        void refreshSortBean();
    }
}
