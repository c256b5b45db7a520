package com.telrorex.zaitian.ui.base;

/**
 * BaseActivity with a presenter: created by bindPresenter() and attached to this activity in
 * processLogic() (subclasses overriding it call super first), detached in onDestroy().
 */
public abstract class BaseMVPActivity<T extends Presenter> extends BaseActivity {

    protected T mPresenter;

    protected abstract T bindPresenter();

    @Override
    @SuppressWarnings("unchecked")
    protected void processLogic() {
        mPresenter = bindPresenter();
        mPresenter.attachView(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }
}
