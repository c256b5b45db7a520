/*
 * Callbacks a presenter uses to tell its view that loading finished or failed.
 */
package com.telrorex.zaitian.ui.base;

public interface BaseView {
    /**
     * 完成
     */
    void complete();

    /**
     * 加载失败
     */
    void showError();
}
