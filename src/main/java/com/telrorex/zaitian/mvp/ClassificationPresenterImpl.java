/*
 * Loads classified book lists from BookMallRemoteRepository and hands them to a
 * ClassificationView. Both load methods build the same signed parameter set and call getBill with
 * it. They differ only in which callback pair receives the result: finishBill for the first page
 * and finishBillMore for later ones. Responses with code 200 reach the view as a
 * BookClassificationModel, while other codes and request errors end in showError. The nci value
 * comes from isSan, which is read from SPUtil once per presenter.
 */
package com.telrorex.zaitian.mvp;

import android.content.Context;

import com.telrorex.zaitian.mvp.contract.ClassificationPresenter;
import com.telrorex.zaitian.mvp.contract.ClassificationView;
import com.telrorex.zaitian.model.bean.BookClassificationModel;
import com.telrorex.zaitian.model.shandian.BaseBookResp;
import com.telrorex.zaitian.ui.base.BasePresenter;
import com.telrorex.zaitian.ui.net.BookMallRemoteRepository;
import com.telrorex.zaitian.utils.AppInfoUtils;
import com.telrorex.zaitian.utils.IoUtils;
import com.telrorex.zaitian.utils.LogUtils;
import com.telrorex.zaitian.utils.ParamsUtils;
import com.telrorex.zaitian.utils.RxUtils;
import com.telrorex.zaitian.utils.SPUtil;

import java.util.HashMap;
import java.util.Map;

public class ClassificationPresenterImpl extends BasePresenter<ClassificationView> implements ClassificationPresenter{
    private org.reactivestreams.Subscription subscription;
    /**
     * Read once when the presenter is created, so a later change to the stored is_san value takes
     * effect only in a new presenter.
     */
    String isSan = SPUtil.inst().getString("is_san");

    @Override
    public void detachView() {
        super.detachView();
        if (subscription != null) {
            subscription.cancel();
        }
    }

    private void onBillLoaded(BaseBookResp baseBookResp) throws Exception {
        // Only code 200 reaches the view as data. Any other code is reported through showError.
        if (baseBookResp.getCode() == 200) {
            mView.finishBill((BookClassificationModel) baseBookResp.getData());
        } else if (mView != null) {
            mView.showError();
        }
    }

    /**
     * The throwable is not logged; if the view is still attached, it just shows its error state.
     */
    private void onBillError(Throwable throwable) throws Exception {
        if (mView != null) {
            mView.showError();
        }
    }

    // 更多分类
    private void onBillMoreLoaded(BaseBookResp baseBookResp) throws Exception {
        // Same rule as onBillLoaded: only code 200 is passed on as data, and other codes are
        // reported through showError.
        if (baseBookResp.getCode() == 200) {
            mView.finishBillMore((BookClassificationModel) baseBookResp.getData());
        } else if (mView != null) {
            mView.showError();
        }
    }

    // 更多分类
    private void onBillMoreError(Throwable throwable) throws Exception {
        if (mView != null) {
            mView.showError();
        }
    }

    @Override
    public void loadBillMore(Context context, String class_id, String limit, String start, String nsc) {
        // The map is used only to compute the signature, and getBill receives the same values as
        // separate arguments, so any key added or changed here must be kept in step with that
        // call.
        Map<String, String> params = new HashMap<>();
        // The third argument, named timestamp in ClassificationPresenter, is signed under the
        // timestamp key, while the signed limit is always 30.
        params.put("timestamp", limit);
        params.put("channel", AppInfoUtils.getChannel(context));
        params.put("class_id", class_id);
        params.put("start", start);
        params.put("limit", "30");
        params.put("nsc", nsc);
        params.put("nci",isSan);
        // The joined parameters plus the secret suffix are MD5-hashed and upper-cased to form the
        // signature.
        String sign = IoUtils.md5(ParamsUtils.joinParams(params) + "&secret=YOUR_SIGN_SECRET").toUpperCase();
        addDisposable(BookMallRemoteRepository.getInstance()
                .getBill(class_id,AppInfoUtils.getChannel(context), limit, start, nsc, isSan,sign, LogUtils.buildCommonParams(context))
                .compose(RxUtils::applySchedulers)
                .subscribe(this::onBillMoreLoaded,
                        this::onBillMoreError));
    }

    @Override
    public void loadBill(Context context, String class_id, String limit, String start, String nsc) {
        // Signing and the request are the same as in loadBillMore; only the success and error
        // callbacks differ.
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", limit);
        params.put("channel", AppInfoUtils.getChannel(context));
        params.put("class_id", class_id);
        params.put("start", start);
        params.put("limit", "30");
        params.put("nsc", nsc);
        params.put("nci",isSan);
        String sign = IoUtils.md5(ParamsUtils.joinParams(params) + "&secret=YOUR_SIGN_SECRET").toUpperCase();
        addDisposable(BookMallRemoteRepository.getInstance()
                .getBill(class_id,AppInfoUtils.getChannel(context), limit, start, nsc, isSan,sign, LogUtils.buildCommonParams(context))
                .compose(RxUtils::applySchedulers)
                .subscribe(this::onBillLoaded,
                        this::onBillError));
    }
}
