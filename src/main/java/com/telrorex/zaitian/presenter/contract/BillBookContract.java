/*
 * Pairs a book-list view with a presenter whose only request is keyed by a category string; the
 * view receives a list of BillBookBean through finishRefresh.
 */
package com.telrorex.zaitian.presenter.contract;

import com.telrorex.zaitian.model.bean.BillBookBean;
import com.telrorex.zaitian.ui.base.BaseContract;

import java.util.List;

public interface BillBookContract {

    interface View extends BaseContract.BaseView{

        void finishRefresh(List<BillBookBean> books);
    }

    interface Presenter extends BaseContract.BasePresenter<View>{

        void refreshBookBrief(String category);
    }
}
