/*
 * Contract for the home page, with one call for the first load and one for more, both taking a
 * timestamp, an integer tag, gid and signHeaders.
 */
package com.telrorex.zaitian.mvp.contract;

import android.content.Context;

import com.telrorex.zaitian.ui.base.Presenter;

import java.util.Map;

public interface HomePagePresenter extends Presenter<HomePageView> {
    void loadHomeBooks(Context context, String timestamp, int tag, String gid, Map<String, String> signHeaders);
    void loadMoreHomeBooks(Context context, String timestamp, int tag, String gid, Map<String, String> signHeaders);
}
