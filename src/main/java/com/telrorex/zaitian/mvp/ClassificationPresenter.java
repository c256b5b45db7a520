/*
 * Loads a page of books for one category filter from the book mall repository, for both the first
 * page and later pages. Each load puts the query values into a map and joins them with
 * ParamsUtils.joinParams. It then appends a fixed secret pair, hashes the string with IoUtils.md5
 * and upper-cases it to form the sign sent with the request. The two load methods build identical
 * requests and differ only in which view callback receives the data: finishClassification for the
 * first load, finishMoreBooks for later pages. Errors from either go to showError when a view is
 * attached.
 */
package com.telrorex.zaitian.mvp;

import android.content.Context;

import com.telrorex.zaitian.mvp.contract.BookClassificationPresenter;
import com.telrorex.zaitian.mvp.contract.BookClassificationView;
import com.telrorex.zaitian.model.bean.BookClassificationModel;
import com.telrorex.zaitian.model.shandian.BaseBookResp;
import com.telrorex.zaitian.ui.base.BasePresenter;
import com.telrorex.zaitian.ui.net.BookMallRemoteRepository;
import com.telrorex.zaitian.utils.AppInfoUtils;
import com.telrorex.zaitian.utils.IoUtils;
import com.telrorex.zaitian.utils.LogUtils;
import com.telrorex.zaitian.utils.ParamsUtils;
import com.telrorex.zaitian.utils.RxUtils;

import org.reactivestreams.Subscription;

import java.util.HashMap;
import java.util.Map;

public class ClassificationPresenter extends BasePresenter<BookClassificationView> implements BookClassificationPresenter {


    private Subscription call;
    private void onClassificationLoaded(BaseBookResp<BookClassificationModel> data) throws Exception {
        // Passes the data payload straight to the view without checking the response code, unlike
        // the ranking presenter's code-200 check.
        mView.finishClassification(data.getData());
    }

    private void onClassificationError(Throwable e) throws Exception {
        if (mView != null) {
            mView.showError();
        }
    }


    private void onMoreLoaded(BaseBookResp<BookClassificationModel> data) throws Exception {
        mView.finishMoreBooks(data.getData());
    }

    private void onMoreError(Throwable e) throws Exception {
        if (mView != null) {
            mView.showError();
        }
    }

    @Override
    public void loadClassification(Context context, String timestamp, String cid, String wordcount, String sort, String isserial, String start, String nsc, String nci) {
        // The sign is computed over every entry here, so each value must match what is passed to
        // getClassification below; wordcount is URL-encoded in both places.
        Map<String, String> hotCommodity = new HashMap<>();
        hotCommodity.put("timestamp",timestamp);
        hotCommodity.put("channel", AppInfoUtils.getChannel(context));
        hotCommodity.put("cid", cid);
        hotCommodity.put("sort", sort);
        hotCommodity.put("isserial", isserial);
        hotCommodity.put("wordcount", AppInfoUtils.urlEncode(wordcount));
        hotCommodity.put("start", start);
        hotCommodity.put("limit", "30");
        hotCommodity.put("nsc",nsc);
        hotCommodity.put("nci",nci);
        // The signing string is the joined map plus the secret pair, and its hash, upper-cased, is
        // sent as sign.
        String signstr = ParamsUtils.joinParams(hotCommodity) + "&secret=API_SECRET_PLACEHOLDER";
        String sign = IoUtils.md5(signstr).toUpperCase();
        addDisposable(BookMallRemoteRepository.getInstance().getClassification(AppInfoUtils.getChannel(context),cid,AppInfoUtils.urlEncode(wordcount),sort,isserial,start,timestamp,nsc,nci,sign,LogUtils.buildCommonParams(context)).compose(RxUtils::applySchedulers).subscribe(bookSortModel -> onClassificationLoaded(bookSortModel),
                throwable -> onClassificationError(throwable)));

    }


    @Override
    public void detachView() {
        super.detachView();
        if (null != call) {
            call.cancel();
        }
    }


    @Override
    public void loadMoreBooks(Context context, String timestamp, String cid, String wordcount, String sort, String isserial, String start, String nsc, String nci) {
        // This is the same request as loadClassification; only the success callback differs, so
        // results go to finishMoreBooks.
        Map<String, String> hotCommodity = new HashMap<>();
        hotCommodity.put("timestamp",timestamp);
        hotCommodity.put("channel", AppInfoUtils.getChannel(context));
        hotCommodity.put("cid", cid);
        hotCommodity.put("sort", sort);
        hotCommodity.put("isserial", isserial);
        hotCommodity.put("wordcount", AppInfoUtils.urlEncode(wordcount));
        hotCommodity.put("start", start);
        hotCommodity.put("limit", "30");
        hotCommodity.put("nsc",nsc);
        hotCommodity.put("nci",nci);
        String signstr = ParamsUtils.joinParams(hotCommodity) + "&secret=API_SECRET_PLACEHOLDER";
        String sign = IoUtils.md5(signstr).toUpperCase();
        // The channel is read again from the context here rather than taken from the map, so both
        // reads must give the same value for the sign to cover what is sent.
        addDisposable(BookMallRemoteRepository.getInstance().getClassification(AppInfoUtils.getChannel(context),cid,AppInfoUtils.urlEncode(wordcount),sort,isserial,start,timestamp,nsc,nci,sign,LogUtils.buildCommonParams(context)).compose(RxUtils::applySchedulers).subscribe(bookSortModel -> onMoreLoaded(bookSortModel),
                throwable -> onMoreError(throwable)));

    }
}
