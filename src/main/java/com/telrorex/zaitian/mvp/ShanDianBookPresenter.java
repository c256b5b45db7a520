/*
 * Loads a book's detail and a list of similar books from the ShanDian repository. Each request is
 * signed by hashing its joined parameters plus a fixed secret. loadRecommendBooks starts both
 * requests one after the other without waiting, so their results can reach the view in either
 * order and complete() can be called twice. Both requests use isSan as the nci value; it is read
 * once from SPUtil when the presenter is created.
 */
package com.telrorex.zaitian.mvp;

import android.content.Context;

import com.telrorex.zaitian.mvp.contract.RecommendBookListPresenter;
import com.telrorex.zaitian.mvp.contract.RecommendBookListView;
import com.telrorex.zaitian.model.bean.BookClassificationModel;
import com.telrorex.zaitian.model.shandian.BaseBookResp;
import com.telrorex.zaitian.model.shandian.BookDetailModel;
import com.telrorex.zaitian.ui.base.BasePresenter;
import com.telrorex.zaitian.ui.reader.remote.ShanDianRemoteRepository;
import com.telrorex.zaitian.utils.AppInfoUtils;
import com.telrorex.zaitian.utils.DebugLog;
import com.telrorex.zaitian.utils.IoUtils;
import com.telrorex.zaitian.utils.ParamsUtils;
import com.telrorex.zaitian.utils.SPUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class ShanDianBookPresenter extends BasePresenter<RecommendBookListView> implements RecommendBookListPresenter {


    /**
     * Read once at construction, so a later change to the stored is_san value is not seen by this
     * presenter.
     */
    String isSan = SPUtil.inst().getString("is_san");
    /**
     * 获取相似书的回调
     *
     * @param data
     */
    private void onRecommendBooksLoaded(BaseBookResp<BookClassificationModel> data) throws Exception {
        // Non-200 responses skip the data but still call complete().
        if (data.getCode() == 200) {
            mView.finishRecommendBookList(data.getData());
        }
        mView.complete();
    }


    /**
     * 获取书籍详情
     *
     * @param ts
     * @param bid
     * @param nsc
     * @param context
     */
    private void loadBookDetail(String ts, String bid, String nsc, Context context) {
        Map<String, String> booktail = new HashMap<>();
        booktail.put("channel", AppInfoUtils.getChannel(context));
        booktail.put("timestamp", ts);
        booktail.put("bid", bid);
        booktail.put("nsc", nsc);
        booktail.put("nci", isSan);
        // The signing covers channel, timestamp, bid, nsc and nci, and the same values are passed
        // to getShanDianBookDetail together with the map itself.
        String signstrtail = ParamsUtils.joinParams(booktail) + "&secret=API_SECRET_PLACEHOLDER";
        String signtail = IoUtils.md5(signstrtail).toUpperCase();
        ShanDianRemoteRepository.getInstance()
                .getShanDianBookDetail(bid, ts, nsc, isSan, AppInfoUtils.getChannel(context), booktail, signtail)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<BaseBookResp<BookDetailModel>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // SingleObserver receives its Disposable here, so it is passed to addDisposable,
                // as the returned disposables are in the other loads.
                addDisposable(d);
            }

            @Override
            public void onSuccess(BaseBookResp<BookDetailModel> bookResp) {
                // A non-200 code shows the server message through showNull, and complete() follows
                // either way; on error, complete() is not called.
                if (bookResp.getCode() == 200) {
                    mView.finishRefresh(bookResp.getData());
                }else {
                    mView.showNull(bookResp.getMsg());
                }
                mView.complete();
            }

            @Override
            public void onError(Throwable e) {
                if (mView != null) {
                    mView.showError();
                }
            }
        });
    }

    private void loadRecommendLikeBooks(final Context context, String bid, String ts, int start, String nsc, Map<String, String> param) {
        Map<String, String> book = new HashMap<>();
        book.put("bid", bid);
        book.put("timestamp", ts);
        book.put("channel", AppInfoUtils.getChannel(context));
        book.put("nsc", nsc);
        book.put("nci", isSan);
        // start is an int turned into text for signing, so 0 becomes "0", while the request itself
        // receives the int.
        book.put("start", start + "");
        String signstr = ParamsUtils.joinParams(book) + "&secret=API_SECRET_PLACEHOLDER";
        String sign = IoUtils.md5(signstr).toUpperCase();

        addDisposable(ShanDianRemoteRepository.getInstance()
                .getRecommendLikeBooks(bid, ts, start, nsc, isSan, AppInfoUtils.getChannel(context), sign, param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bookResp -> onRecommendBooksLoaded(bookResp), DebugLog::logThrowable));
    }

    @Override
    public void loadRecommendBooks(Context context, String bid, String ts, int start, String sc, Map<String, String> param) {
        // The sc argument serves as nsc for both requests.
        loadBookDetail(ts, bid, sc, context);
        loadRecommendLikeBooks(context, bid, ts, start, sc, param);

    }
}
