package com.telrorex.zaitian.utils;

import com.telrorex.zaitian.App;

/**
 * Marks the bookshelf as changed after a book was stored in it, so the shelf page reloads its
 * list the next time it shows.
 */
public class BookCacheCleaner {
    public static void reset() {
        App.setIsUpdateBookshelf(true);
    }

    public static void clean() {
        reset();
    }
}
