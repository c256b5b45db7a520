package com.telrorex.zaitian.utils;

import com.telrorex.zaitian.model.local.ObjectBox;

/**
 * Whether a chapter's text is already stored on the device (see ObjectBox.isChapterCached).
 */
public class ChapterCacheUtils {
    public static boolean isChapterCached(String bookId, String title) {
        return ObjectBox.inst().isChapterCached(bookId, title);
    }
}
