package com.telrorex.zaitian.utils;

/**
 * Process-wide settings the screens share: the upgrade-check base URL, the page or source a
 * screenshot report names, and the reader's chapter cache root.
 */
public class AppConfig {
    /** Base URL of the upgrade-check API (the same host as Constant.UPDATE_API_URL). */
    public static final String BASE_URL = "http://analysis.log.example/";
    /** The upgrade-check base URL in use: BASE_URL until a newer host is stored. */
    public static String baseUrl = BASE_URL;
    /** The page in front, named in screenshot reports ("shelf", "mall", "cate", "top", "detail", "reader", ...). */
    public static String currentPage = "mall";
    /** Where SearchActivity was opened from ("search", "self"). */
    public static String source = "";
    /** The reader's chapter cache root; a book's chapters lie under cachePath + bookId. */
    public static String cachePath = Constant.BOOK_CACHE_PATH();
}
