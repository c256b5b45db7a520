/*
 * Contract for loading one page of books recommended for a given book id, using timestamp, gid and
 * signHeaders.
 */
package com.telrorex.zaitian.mvp.contract;

import android.content.Context;

import com.telrorex.zaitian.ui.base.Presenter;

import java.util.Map;

public interface RecommendBookListPresenter extends Presenter<RecommendBookListView> {
    void loadRecommendBooks(Context context, String bookId, String timestamp, int page, String gid, Map<String, String> signHeaders);
}
