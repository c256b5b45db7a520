package com.telrorex.zaitian.ui.base;

/**
 * T is the view type. BaseMVPFragment calls attachView in processLogic and detachView in
 * onDestroy.
 */
public interface Presenter<T> {

    /**
     * 绑定view，一般在初始化中调用该方法
     *
     * @param view 对应的view
     */
    void attachView(T view);

    /**
     * 分离View（Activity或Fragment）,并且清除其回调
     */
    void detachView();
}
