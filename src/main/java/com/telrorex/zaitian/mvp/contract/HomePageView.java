package com.telrorex.zaitian.mvp.contract;

import com.telrorex.zaitian.ui.base.BaseView;
import com.telrorex.zaitian.ui.net.model.BookMallModel;

import java.util.List;

/**
 * Each callback takes one list from BookMallModel.DataBean. Frame lists serve both the first load
 * and later loads.
 */
public interface HomePageView extends BaseView {
    void finishBanner(List<BookMallModel.DataBean.BannerBean> banner);
    void finishFramedBooks(List<BookMallModel.DataBean.FrameBean> book_frames);
    void finishMoreBooks(List<BookMallModel.DataBean.FrameBean> book_frames);

    void finishRecommendBooks( List<BookMallModel.DataBean.RecommendBean> recommend);
}
