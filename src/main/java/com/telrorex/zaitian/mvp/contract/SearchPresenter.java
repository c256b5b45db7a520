/*
 * Contract for the search screen, implemented by SearchPresenterImpl, which sends vpn as nsc.
 * Suggestions and results take a query, while the default keyword and hot-word calls take none.
 */
package com.telrorex.zaitian.mvp.contract;

import android.content.Context;

import com.telrorex.zaitian.ui.base.Presenter;

import java.util.Map;

public interface SearchPresenter extends Presenter<SearchView> {
    void searchKeyWords(String vpn,String query, Context context, String timestamp, String gid, Map<String, String> signHeaders);

    void searchBooks(String vpn,String query, Context context, String timestamp, String gid, Map<String, String> signHeaders);
    void searchBooksDefault(String vpn,Context context, String timestamp, String gid, Map<String, String> signHeaders);
    void searchHotWords(String vpn,Context context, String timestamp, String gid, Map<String, String> signHeaders);
}
