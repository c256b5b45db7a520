/*
 * Presenter contract for a classified book list: one call for the first load and one for more
 * books, both taking the same timestamp, evenType, gid, page, vpn, isSand, start and desc strings.
 */
package com.telrorex.zaitian.mvp.contract;

import android.content.Context;

import com.telrorex.zaitian.ui.base.Presenter;

public interface BookClassificationPresenter extends Presenter<BookClassificationView> {
    void loadMoreBooks(Context context,String timestamp,String evenType,String gid,String page, String vpn,String isSand,String start,String desc);
    void loadClassification(Context context,String timestamp,String evenType,String gid,String page, String vpn,String isSand,String start,String desc);
}
