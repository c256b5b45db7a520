/*
 * Requests one page of books for a category filter and delivers it to the classification view,
 * either as the first page or as a further page. Both methods build the same signed parameter map
 * with a fixed page size of 30 and send the same repository request. They differ only in the view
 * callback. Results pass through RxUtils.toSimpleSingle, and each subscription is registered with
 * the base presenter.
 */
package com.telrorex.zaitian.presenter;

import android.content.Context;

import com.common.adlibrary.utils.IOUtils;
import com.telrorex.zaitian.presenter.contract.BookShopContract;
import com.telrorex.zaitian.ui.base.RxPresenter;
import com.telrorex.zaitian.ui.net.BookMallRemoteRepository;
import com.telrorex.zaitian.utils.DeviceUtils;
import com.telrorex.zaitian.utils.FTLogUtils;
import com.telrorex.zaitian.utils.RxUtils;
import com.telrorex.zaitian.utils.SignUtil;

import java.util.HashMap;
import java.util.Map;

public class ClassificationPresenter extends RxPresenter<BookShopContract.ClassificationView> implements BookShopContract.ClassificationPresenter {

    @Override
    public void loadClassification(Context context, String aid, String timeStamp, String classificationSerial, String classificationId, String bookList, String format, String nsc, String sanFlag) {
        // Arguments map to keys by position rather than name: aid is signed as "timestamp",
        // timeStamp as "cid", classificationId as "sort", bookList as "isserial",
        // classificationSerial as "wordcount" and format as "start".
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("timestamp", aid);
        paramMap.put("channel", DeviceUtils.getChannelCode(context));
        paramMap.put("cid", timeStamp);
        paramMap.put("sort", classificationId);
        paramMap.put("isserial", bookList);
        // The word count filter is URL-encoded both here and in the request argument, so the
        // signed and sent values are the same encoded text.
        paramMap.put("wordcount", DeviceUtils.toURLEncoded(classificationSerial));
        paramMap.put("start", format);
        // Page size is fixed at 30 and appears only in the signed map, not among the repository
        // arguments.
        paramMap.put("limit", "30");
        paramMap.put("nsc", nsc);
        paramMap.put("nci", sanFlag);
        // MD5 of the joined pairs plus a secret suffix, upper-cased on the next line; first and
        // later pages are signed the same way.
        String sign = IOUtils.md5(SignUtil.putPairsSequenceAndTogether(paramMap) + "&secret=SIGN_SECRET_PLACEHOLDER");
        sign = sign.toUpperCase();
        addDisposable(BookMallRemoteRepository.getInstance()
                .getClassificationNew(
                        DeviceUtils.getChannelCode(context),
                        timeStamp,
                        DeviceUtils.toURLEncoded(classificationSerial),
                        classificationId,
                        bookList,
                        format,
                        aid,
                        nsc,
                        sanFlag,
                        sign,
                        FTLogUtils.getLogCommonFields(context))
                .compose(RxUtils::toSimpleSingle)
                .subscribe(resp -> {
                    // Data is passed on without checking the response code; only a failed request
                    // reaches showError.
                    mView.finishClassification(resp.getData());
                }, e -> {
                    if (mView != null) {
                        mView.showError();
                    }
                }));

    }


    /**
     * Identical request to loadClassification; the value passed as format is sent as "start", and
     * the result goes to finishMoreBooks.
     */
    @Override
    public void loadMoreBookList(Context context, String aid, String timeStamp, String classificationSerial, String classificationId, String bookList, String format, String nsc, String sanFlag) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("timestamp", aid);
        paramMap.put("channel", DeviceUtils.getChannelCode(context));
        paramMap.put("cid", timeStamp);
        paramMap.put("sort", classificationId);
        paramMap.put("isserial", bookList);
        paramMap.put("wordcount", DeviceUtils.toURLEncoded(classificationSerial));
        paramMap.put("start", format);
        paramMap.put("limit", "30");
        paramMap.put("nsc", nsc);
        paramMap.put("nci", sanFlag);
        String sign = IOUtils.md5(SignUtil.putPairsSequenceAndTogether(paramMap) + "&secret=SIGN_SECRET_PLACEHOLDER");
        sign = sign.toUpperCase();
        addDisposable(BookMallRemoteRepository.getInstance()
                .getClassificationNew(
                        DeviceUtils.getChannelCode(context),
                        timeStamp,
                        DeviceUtils.toURLEncoded(classificationSerial),
                        classificationId,
                        bookList,
                        format,
                        aid,
                        nsc,
                        sanFlag,
                        sign,
                        FTLogUtils.getLogCommonFields(context))
                .compose(RxUtils::toSimpleSingle)
                .subscribe(resp -> {
                    mView.finishMoreBooks(resp.getData());
                }, e -> {
                    if (mView != null) {
                        mView.showError();
                    }
                }));

    }

    /**
     * Adds nothing beyond the base detachView.
     */
    @Override
    public void detachView() {
        super.detachView();
    }
}
