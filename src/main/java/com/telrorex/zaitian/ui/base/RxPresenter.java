package com.telrorex.zaitian.ui.base;

/**
 * BasePresenter for the presenter.contract views: mView, addDisposable, attachView/detachView.
 */
public class RxPresenter<T extends BaseContract.BaseView> extends BasePresenter<T>
        implements BaseContract.BasePresenter<T> {
}
