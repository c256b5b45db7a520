package com.telrorex.zaitian.ui.base;

/**
 * The view/presenter pair of the presenter.contract interfaces: the same pair as BaseView and
 * Presenter, under the names those contracts use.
 */
public interface BaseContract {
    interface BaseView extends com.telrorex.zaitian.ui.base.BaseView {
    }

    interface BasePresenter<T> extends Presenter<T> {
    }
}
