/*
 * Fragment base for MVP screens. processLogic creates the presenter with bindPresenter and
 * attaches this fragment as its view, and onDestroy detaches it. A subclass that overrides
 * processLogic must call super, or mPresenter stays null and onDestroy throws.
 */
package com.telrorex.zaitian.ui.base;

import com.telrorex.zaitian.utils.AppInfoUtils;

import java.util.Map;

public abstract class BaseMVPFragment<T extends Presenter> extends BaseFragment implements BaseView {

    protected T mPresenter;

    /**
     * 绑定Presenter
     *
     * @return mPresenter
     */
    protected abstract T bindPresenter();

    protected Map<String, String> getBasicDeviceInfoMap(){
        try {
            return AppInfoUtils.getCommonParams(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    @Override
    public abstract void complete();

    @Override
    public abstract void showError();

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }

    @Override
    protected void processLogic() {
        mPresenter = bindPresenter();
        mPresenter.attachView(this);
    }
}
