/*
 * Callbacks for a recommended list: a page arrives as a BookClassificationModel, showNull takes a
 * type string, and finishRefresh receives a BookDetailModel.
 */
package com.telrorex.zaitian.mvp.contract;

import com.telrorex.zaitian.model.bean.BookClassificationModel;
import com.telrorex.zaitian.model.shandian.BookDetailModel;
import com.telrorex.zaitian.ui.base.BaseView;

public interface RecommendBookListView extends BaseView {

    void finishRecommendBookList(BookClassificationModel bookClassificationModel);

    void showNull(String type);

    void finishRefresh(BookDetailModel bookDetailModel);
}
