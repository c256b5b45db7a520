package com.telrorex.zaitian.mvp.contract;

import com.telrorex.zaitian.ui.base.BaseView;
import com.telrorex.zaitian.ui.net.model.BookMailModel;

import java.util.List;

/**
 * Each callback takes one list from BookMailModel.DataBean. Frame lists serve both the first load
 * and later loads.
 */
public interface HomePageView extends BaseView {
    void finishBanner(List<BookMailModel.DataBean.BannerBean> banner);
    void finishFramedBooks(List<BookMailModel.DataBean.FrameBean> book_frames);
    void finishMoreBooks(List<BookMailModel.DataBean.FrameBean> book_frames);

    void finishRecommendBooks( List<BookMailModel.DataBean.RecommendBean> recommend);
}
