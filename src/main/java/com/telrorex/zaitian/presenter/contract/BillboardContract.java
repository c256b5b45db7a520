/*
 * Pairs a billboard view with its presenter: loadBillboardList takes no arguments, and the view
 * receives the whole package through finishRefresh.
 */
package com.telrorex.zaitian.presenter.contract;

import com.telrorex.zaitian.model.bean.packages.BillboardPackage;
import com.telrorex.zaitian.ui.base.BaseContract;

public interface BillboardContract {

    interface View extends BaseContract.BaseView{

        void finishRefresh(BillboardPackage bean);
    }

    interface Presenter extends BaseContract.BasePresenter<View>{

        void loadBillboardList();
    }
}
