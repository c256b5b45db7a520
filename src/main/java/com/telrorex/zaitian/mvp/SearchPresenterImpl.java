/*
 * Runs four search requests through SearchRemoteRepository and delivers the results to a
 * SearchView: query suggestions, book results, the default keyword and hot words. Each request
 * signs a map of timestamp, channel, gid, nsc and nci, and the two query calls also sign the
 * query. It then passes the same values plus the caller's signHeaders to the repository. Failures
 * of the book results and default keyword requests are logged and then reported through
 * errorBooks, while suggestion and hot-word failures are only logged. The nci value is isSan,
 * which is read from SPUtil once per presenter.
 */
package com.telrorex.zaitian.mvp;

import android.content.Context;

import com.telrorex.zaitian.mvp.contract.SearchPresenter;
import com.telrorex.zaitian.mvp.contract.SearchView;
import com.telrorex.zaitian.model.bean.BookHotKeyWord;
import com.telrorex.zaitian.model.search.BookSearchKeyWordModel;
import com.telrorex.zaitian.model.shandian.BaseSearchResp;
import com.telrorex.zaitian.ui.base.BasePresenter;
import com.telrorex.zaitian.ui.net.SearchRemoteRepository;
import com.telrorex.zaitian.utils.AppInfoUtils;
import com.telrorex.zaitian.utils.IoUtils;
import com.telrorex.zaitian.utils.LogUtils;
import com.telrorex.zaitian.utils.ParamsUtils;
import com.telrorex.zaitian.utils.RxUtils;
import com.telrorex.zaitian.utils.SPUtil;

import java.util.HashMap;
import java.util.Map;

public class SearchPresenterImpl extends BasePresenter<SearchView> implements SearchPresenter {

    /**
     * Captured at construction from the is_san preference, then signed as nci and passed as the
     * isSan argument of every request.
     */
    String isSan = SPUtil.inst().getString("is_san");

    private void onBooksLoaded(BookSearchKeyWordModel model) throws Exception {
        mView.finishBooks(model);
    }

    private void onBooksError(Throwable throwable) throws Exception {
        LogUtils.logError(throwable);
        mView.errorBooks();
    }

    /**
     * Only the topquery list of the hot-word response reaches the view.
     */
    private void onHotWordsLoaded(BookHotKeyWord hotWord) throws Exception {
        mView.finishHotWords(hotWord.getTopquery());
    }

    /**
     * Only the keyword list of the response is forwarded.
     */
    private void onKeyWordsLoaded(BaseSearchResp searchReslut) throws Exception {
        mView.finishKeyWords(searchReslut.getKeyword());
    }

    @Override
    public void searchKeyWords(String vpn, String query, Context context, String timestamp, String gid, Map<String, String> signHeaders) {
        // This map is used only for signing, so its values must match the arguments given to
        // getKeyWords, with vpn appearing as nsc and isSan as nci.
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("channel", AppInfoUtils.getChannel(context));
        params.put("gid", gid);
        params.put("nsc", vpn);
        params.put("nci",isSan);
        params.put("query", query);
        // The joined parameters plus the secret suffix are MD5-hashed and upper-cased, and
        // signHeaders do not enter this signature.
        String sign = IoUtils.md5(ParamsUtils.joinParams(params) + "&secret=YOUR_SIGN_SECRET").toUpperCase();
        // Errors go only to LogUtils, so the view gets no callback when suggestions fail.
        addDisposable(SearchRemoteRepository.getInstance()
                .getKeyWords(vpn, isSan, query, timestamp, gid,AppInfoUtils.getChannel(context),sign,signHeaders)
                .compose(RxUtils::applySchedulers)
                .subscribe(this::onKeyWordsLoaded,
                        LogUtils::logError));
    }



    @Override
    public void searchBooks(String vpn,String query, Context context, String timestamp, String gid, Map<String, String> signHeaders) {
        // Signs the same keys as searchKeyWords, and on success the view receives the whole
        // BookSearchKeyWordModel.
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("channel", AppInfoUtils.getChannel(context));
        params.put("gid", gid);
        params.put("nsc", vpn);
        params.put("nci",isSan);
        params.put("query", query);
        String sign = IoUtils.md5(ParamsUtils.joinParams(params) + "&secret=YOUR_SIGN_SECRET").toUpperCase();
        addDisposable(SearchRemoteRepository.getInstance()
                .getSearchBooks(vpn, isSan,query, timestamp, gid,AppInfoUtils.getChannel(context),sign,signHeaders)
                .compose(RxUtils::applySchedulers)
                .subscribe(this::onBooksLoaded,
                        this::onBooksError));
    }
    private void onDefaultSearchLoaded(BaseSearchResp defaultWords) throws Exception {
        // Null data is passed to the view as null rather than as the text "null".
        mView.finishDefaultKeyWord(defaultWords.getData() == null ? null : ""+defaultWords.getData());
    }

    /**
     * Shares errorBooks with searchBooks, so the view cannot tell which of the two requests
     * failed.
     */
    private void onDefaultSearchError(Throwable throwable) throws Exception {
        LogUtils.logError(throwable);
        mView.errorBooks();
    }

    @Override
    public void searchBooksDefault(String vpn,Context context, String timestamp, String gid, Map<String, String> signHeaders) {
        // There is no query key here: the default keyword request signs only timestamp, channel,
        // gid, nsc and nci.
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("channel", AppInfoUtils.getChannel(context));
        params.put("gid", gid);
        params.put("nsc", vpn);
        params.put("nci",isSan);
        String sign = IoUtils.md5(ParamsUtils.joinParams(params) + "&secret=YOUR_SIGN_SECRET").toUpperCase();
        addDisposable(SearchRemoteRepository.getInstance()
                .getSearchBooksDefault(vpn, isSan,timestamp, gid,AppInfoUtils.getChannel(context),sign,signHeaders)
                .compose(RxUtils::applySchedulers)
                .subscribe(this::onDefaultSearchLoaded,
                        this::onDefaultSearchError));
    }

    @Override
    public void searchHotWords(String vpn,Context context, String timestamp, String gid, Map<String, String> signHeaders) {
        // Signs the same five keys as searchBooksDefault, and failures are only logged.
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("channel", AppInfoUtils.getChannel(context));
        params.put("gid", gid);
        params.put("nsc", vpn);
        params.put("nci",isSan);
        String sign = IoUtils.md5(ParamsUtils.joinParams(params) + "&secret=YOUR_SIGN_SECRET").toUpperCase();
        addDisposable(SearchRemoteRepository.getInstance()
                .getHotWords(vpn, isSan,timestamp, gid,AppInfoUtils.getChannel(context),sign,signHeaders)
                .compose(RxUtils::applySchedulers)
                .subscribe(this::onHotWordsLoaded,
                        LogUtils::logError));
    }
}
