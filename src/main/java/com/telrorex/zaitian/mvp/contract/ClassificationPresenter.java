/*
 * Contract for loading classified book lists; ClassificationPresenterImpl signs the third argument
 * under timestamp and sends vpn as nsc.
 */
package com.telrorex.zaitian.mvp.contract;

import android.content.Context;

import com.telrorex.zaitian.ui.base.Presenter;

public interface ClassificationPresenter extends Presenter<ClassificationView>{
    void loadBillMore(Context context, String classId, String timestamp, String start, String vpn);
    void loadBill(Context context, String classId, String timestamp, String start, String vpn);
}
