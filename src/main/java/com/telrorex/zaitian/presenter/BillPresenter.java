/*
 * Loads a paged bill list from the book-mall repository and hands it to the bill view, either as a
 * first page or as a further page. Both entry points send the same request, built from the channel
 * code, the stored "is_san" flag and common log fields. They differ only in which view callback
 * receives the data. Each subscription is registered with the base presenter through
 * addDisposable.
 */
package com.telrorex.zaitian.presenter;

import android.content.Context;

import com.telrorex.zaitian.presenter.contract.BookShopContract;
import com.telrorex.zaitian.ui.base.RxPresenter;
import com.telrorex.zaitian.ui.net.BookMallRemoteRepository;
import com.telrorex.zaitian.utils.DeviceUtils;
import com.telrorex.zaitian.utils.FTLogUtils;
import com.telrorex.zaitian.utils.RxUtils;
import com.telrorex.zaitian.utils.SPUtil;

public class BillPresenter extends RxPresenter<BookShopContract.BillView> implements BookShopContract.BillPresenter {

    /**
     * Read once when the presenter is created, so a later change to the stored "is_san" value is
     * not seen by this instance.
     */
    public String nci = SPUtil.inst().getString("is_san");

    @Override
    public void loadBill(Context context, String type, String sort, String start, String limit) {
        addDisposable(BookMallRemoteRepository.getInstance()
                .loadBillData(type, DeviceUtils.getChannelCode(context), sort, start, limit, nci, FTLogUtils.getLogCommonFields(context))
                .compose(RxUtils::toSimpleSingle)
                .subscribe(resp -> {
                    // Only code 200 counts as success; any other code ends in showError, just like
                    // a failed request, so the view has one error state for both.
                    if(resp.getCode() == 200) mView.finishBill(resp.getData());
                    else if (mView != null) mView.showError();
                }, e -> {
                    if (mView != null) {
                        mView.showError();
                    }
                }));
    }

    /**
     * Same request as loadBill; only the callback differs, delivering the data to finishBillMore
     * so the view can treat it as a further page.
     */
    @Override
    public void loadBillMore(Context context, String type, String sort, String start, String limit) {
        addDisposable(BookMallRemoteRepository.getInstance()
                .loadBillData(type, DeviceUtils.getChannelCode(context), sort, start, limit, nci, FTLogUtils.getLogCommonFields(context))
                .compose(RxUtils::toSimpleSingle)
                .subscribe(resp -> {
                    if(resp.getCode() == 200) mView.finishBillMore(resp.getData());
                    else if (mView != null) mView.showError();
                }, e -> {
                    if (mView != null) {
                        mView.showError();
                    }
                }));
    }
}
