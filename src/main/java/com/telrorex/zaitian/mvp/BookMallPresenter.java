/*
 * Loads the home book-mall feed for the HomePageView. loadHomeBooks and loadMoreHomeBooks build
 * the same signed parameter set, call BookMallRemoteRepository.loadBookMallData, and pass the
 * result to onFirstPageLoaded or onMorePageLoaded. Failures from either call go to
 * onFirstPageError, which shows the error state and logs. The nsc and nci values come from the two
 * fields below, which are read from SPUtil.
 */
package com.telrorex.zaitian.mvp;

import android.content.Context;

import com.telrorex.zaitian.mvp.contract.HomePagePresenter;
import com.telrorex.zaitian.mvp.contract.HomePageView;
import com.telrorex.zaitian.ui.base.BasePresenter;
import com.telrorex.zaitian.ui.net.BookMallRemoteRepository;
import com.telrorex.zaitian.ui.net.model.BookMallModel;
import com.telrorex.zaitian.utils.AppInfoUtils;
import com.telrorex.zaitian.utils.LogUtils;
import com.telrorex.zaitian.utils.ParamsUtils;
import com.telrorex.zaitian.utils.IoUtils;
import com.telrorex.zaitian.utils.RxUtils;
import com.telrorex.zaitian.utils.SPUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页书城，presenter层的代码
 */

public class BookMallPresenter extends BasePresenter<HomePageView> implements HomePagePresenter {
    /**
     * These are read once, when the presenter is built, so a later change to is_vpn or is_san in
     * SPUtil is not seen by this instance.
     */
    String isVpn = SPUtil.inst().getString("is_vpn");
    String isSan = SPUtil.inst().getString("is_san");
    /**
     * 第一页的回调
     */
    private void onFirstPageLoaded(BookMallModel bookMallModel) throws Exception {
        // Banner回调
        List<BookMallModel.DataBean.BannerBean> banner = bookMallModel.getData().getBanner();
        // A section is handed to the view only when it has items; for an empty section the
        // matching finish callback is not called.
        if (banner != null && banner.size() > 0) {
            mView.finishBanner(banner);
        }

        // 推荐好书回调
        List<BookMallModel.DataBean.RecommendBean> recommend = bookMallModel.getData().getRecommend();
        if (recommend.size() > 0) {
            mView.finishRecommendBooks(recommend);
        }

        // 精品连载
        List<BookMallModel.DataBean.FrameBean> serialBooks = bookMallModel.getData().getFrame();
        if (serialBooks.size() > 0) {
            mView.finishFramedBooks(serialBooks);
        }
    }

    private void onFirstPageError(Throwable e) throws Exception {
        if (mView != null) {
            mView.showError();
        }
        LogUtils.logError(e);
    }

    @Override
    public void loadHomeBooks(Context context,String gid, int page, String timestamp, Map<String, String> param) {
        Map<String, String> bookMall = new HashMap<>();
        bookMall.put("timestamp", timestamp);
        bookMall.put("channel", AppInfoUtils.getChannel(context));
        bookMall.put("gid", gid);
        bookMall.put("nsc", isVpn);
        bookMall.put("nci", isSan);
        // The page goes in as text (for example, 2 becomes "2") and matches the int that
        // loadBookMallData receives.
        bookMall.put("page", page + "");
        // The signature covers only the six values in this map, not the extra param map sent with
        // the request. It is the joined string plus a fixed secret suffix, MD5-hashed and
        // upper-cased.
        String signstr = ParamsUtils.joinParams(bookMall) + "&secret=API_SECRET_PLACEHOLDER";
        String sign = IoUtils.md5(signstr).toUpperCase();
        // The request carries the same gid, timestamp, channel, nsc, nci and page values that were
        // signed above, plus the sign and param.
        addDisposable(BookMallRemoteRepository.getInstance()
                .loadBookMallData(gid, timestamp, AppInfoUtils.getChannel(context),
                        isVpn, isSan, page, sign, param)
                .compose(RxUtils::applySchedulers)
                .subscribe(bookMallModel -> onFirstPageLoaded(bookMallModel),
                        throwable -> onFirstPageError(throwable)));
    }

    private void onMorePageLoaded(BookMallModel topic) throws Exception {
        List<BookMallModel.DataBean.BannerBean> banner = topic.getData().getBanner();
        if (banner != null) {
            banner.size();
        }

        // 精品连载
        List<BookMallModel.DataBean.FrameBean> serialBooks = topic.getData().getFrame();
        // The frame list goes to finishMoreBooks whether or not it has items, and the banner of a
        // later page is not passed to the view.
        mView.finishMoreBooks(serialBooks);
    }

    /**
     * This is the same request as loadHomeBooks, built from its own map. Only the success handler
     * differs, and failures also go to onFirstPageError, so a failed later page calls showError as
     * well.
     */
    @Override
    public void loadMoreHomeBooks(Context context, String gid, int page, String timestamp, Map<String, String> param) {
        Map<String, String> book = new HashMap<>();
        book.put("timestamp", timestamp);
        book.put("channel", AppInfoUtils.getChannel(context));
        book.put("gid", gid);
        book.put("nsc", isVpn);
        book.put("nci", isSan);
        book.put("page", page + "");
        String signstr = ParamsUtils.joinParams(book) + "&secret=API_SECRET_PLACEHOLDER";
        String sign = IoUtils.md5(signstr).toUpperCase();
        addDisposable(BookMallRemoteRepository.getInstance()
                .loadBookMallData(gid, timestamp, AppInfoUtils.getChannel(context),
                        isVpn, isSan, page, sign, param)
                .compose(RxUtils::applySchedulers)
                .subscribe(topicModel -> onMorePageLoaded(topicModel),
                        throwable -> onFirstPageError(throwable)));
    }
}
