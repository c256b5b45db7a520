/*
 * Fetches a book's detail and its recommended books in two independent signed requests, both
 * started by refreshBookDetail. Each request builds a parameter map and signs it: the pairs are
 * joined by SignUtil, a secret suffix is appended, the result is MD5-hashed and upper-cased. Each
 * request then runs on the IO scheduler and delivers on the Android main thread. The results can
 * arrive in either order, and each success path calls complete on the view, so complete can run
 * twice per refresh.
 */
package com.telrorex.zaitian.presenter;

import android.content.Context;

import com.common.adlibrary.utils.IOUtils;
import com.common.adlibrary.utils.LogUtil;
import com.telrorex.zaitian.model.shandian.BaseBookResp;
import com.telrorex.zaitian.model.shandian.BookDetailModel;
import com.telrorex.zaitian.presenter.contract.BookDetailContract;
import com.telrorex.zaitian.ui.base.RxPresenter;
import com.telrorex.zaitian.ui.reader.remote.ReaderRemoteRepository;
import com.telrorex.zaitian.utils.DeviceUtils;
import com.telrorex.zaitian.utils.SPUtil;
import com.telrorex.zaitian.utils.SignUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class BookDetailPresenter extends RxPresenter<BookDetailContract.View> implements BookDetailContract.Presenter {

    public String nci = SPUtil.inst().getString("is_san");

    @Override
    public void refreshBookDetail(Context context, String aid, String timeStamp, int start, String nsc, Map<String, String> head) {
        // The two requests are started back to back without waiting for each other; neither uses
        // the other's result.
        refreshBook(timeStamp, aid, nsc, context);
        refreshRecommend(context, aid, timeStamp, start, nsc, head);
    }

    /**
     * The value passed as aid is signed under "timestamp" and timeStamp under "bid"; both then go
     * to the repository in the order timeStamp, aid.
     */
    public final void refreshBook(String aid, String timeStamp, String nsc, Context context) {
        // Current Unix time in seconds, sent as an extra request argument but not put into the
        // signed map.
        String rd = String.valueOf(System.currentTimeMillis() / 1000);
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("channel", DeviceUtils.getChannelCode(context));
        paramMap.put("timestamp", aid);
        paramMap.put("bid", timeStamp);
        paramMap.put("nsc", nsc);
        paramMap.put("nci", nci);
        // The signature covers only the map entries joined by SignUtil plus a secret suffix;
        // paramMap itself is also passed to the repository alongside the sign.
        String sign = IOUtils.md5(SignUtil.putPairsSequenceAndTogether(paramMap) + "&secret=SIGN_SECRET_PLACEHOLDER");
        sign = sign.toUpperCase();

        // The Disposable is registered in onSubscribe because subscribing with a SingleObserver
        // returns nothing that could be handed to addDisposable.
        ReaderRemoteRepository.getInstance().getShanDianBookDetailNew(rd, timeStamp, aid, nsc, nci, DeviceUtils.getChannelCode(context), paramMap, sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<BaseBookResp<BookDetailModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccess(BaseBookResp<BookDetailModel> resp) {
                        // A non-200 code shows the server's message through showNull rather than
                        // an error, and complete still runs afterwards in both branches.
                        if (resp.getCode() != 200) {
                            mView.showNull(resp.getMsg());
                        } else {
                            mView.finishRefresh(resp.getData());
                        }
                        mView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request never calls complete; only showError is sent, and only
                        // while a view is attached.
                        if (mView != null) {
                            mView.showError();
                        }
                    }
                });

    }

    /**
     * Signs bid, timestamp, channel, nsc, the stored flag and start, then requests recommended
     * books; the head map is passed through to the repository but is not part of the signature.
     */
    public final void refreshRecommend(Context context, String aid, String timeStamp, int start, String nsc, Map<String, String> head) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("bid", aid);
        paramMap.put("timestamp", timeStamp);
        paramMap.put("channel", DeviceUtils.getChannelCode(context));
        paramMap.put("nsc", nsc);
        paramMap.put("nci", nci);
        // start is turned into text for signing, e.g. 0 becomes "0", while the repository receives
        // the int itself.
        paramMap.put("start", start + "");
        String sign = IOUtils.md5(SignUtil.putPairsSequenceAndTogether(paramMap) + "&secret=SIGN_SECRET_PLACEHOLDER");
        sign = sign.toUpperCase();
        addDisposable(ReaderRemoteRepository.getInstance().getRecommendLikeBooks(aid, timeStamp, start, nsc, nci, DeviceUtils.getChannelCode(context), sign, head)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> {
                            // Codes other than 200 skip the list callback but still call complete;
                            // errors are only logged through LogUtil and never reach the view.
                            if (resp.getCode() == 200) mView.finishRecommendBookList(resp.getData());
                            mView.complete();
                        }
                        , LogUtil::LOGE)
        );

    }
}
