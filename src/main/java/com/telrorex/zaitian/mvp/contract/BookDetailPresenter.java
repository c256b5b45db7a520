/*
 * Presenter contract for a book detail screen. It loads the detail from bookDesc and timestamp,
 * loads chapters or the category list with signHeaders, gid and nsc, and adds a book id to the
 * shelf.
 */
package com.telrorex.zaitian.mvp.contract;

import android.content.Context;

import com.telrorex.zaitian.ui.base.Presenter;
import com.telrorex.zaitian.widget.page.PageChapter;

import java.util.List;
import java.util.Map;

public interface BookDetailPresenter extends Presenter<BookDetailView> {
    void loadBookDetail(String bookDesc, String timestamp, Context context);
    void loadChapter(Context context, Map<String, String> signHeaders, String gid, String nsc, String timestamp, List<PageChapter> pageChapters);
    void loadCategory(Context context, Map<String, String> signHeaders,String gid, String nsc, String timestamp);
    void addBookShelf(String bookId);

}
