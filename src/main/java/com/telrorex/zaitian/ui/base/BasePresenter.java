package com.telrorex.zaitian.ui.base;

import e.a.q.a;

public class BasePresenter<T extends BaseView> implements Presenter<T> {

    protected T mView;
    protected a mDisposable;

    /**
     * The container is created on first use.
     */
    protected void addDisposable(e.a.q.b subscription) {
        if (mDisposable == null) {

            mDisposable = new a();
        }
        mDisposable.c(subscription);
    }

    @Override
    public void detachView() {
        // mView is null after detaching. Callbacks arriving later must check it before use.
        mView = null;
        unSubscribe();
    }

    protected void unSubscribe() {
        if (mDisposable != null) {
            //保证activity结束时取消所有正在执行的订阅
            mDisposable.a();
        }
    }

    @Override
    public void attachView(T mView) {
        this.mView = mView;
    }
}
