/*
 * Holds the attached view and the RxJava subscriptions a presenter starts. detachView drops the
 * view reference and disposes every subscription collected through addDisposable.
 */
package com.telrorex.zaitian.ui.base;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

public class BasePresenter<T extends BaseView> implements Presenter<T> {

    protected T mView;
    protected CompositeDisposable mDisposable;

    protected void addDisposable(Disposable subscription) {
        // Created lazily. Once disposed, a CompositeDisposable disposes anything added to it later
        // instead of keeping it.
        if (mDisposable == null) {

            mDisposable = new CompositeDisposable();
        }
        mDisposable.add(subscription);
    }

    @Override
    public void detachView() {
        mView = null;
        unSubscribe();
    }

    protected void unSubscribe() {
        if (mDisposable != null) {
            //保证activity结束时取消所有正在执行的订阅
            mDisposable.dispose();
        }
    }

    @Override
    public void attachView(T mView) {
        this.mView = mView;
    }
}
