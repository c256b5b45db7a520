/*
 * Holds a book id with a chapter-count change and a date-time, all as Strings in public fields
 * with matching accessors; nothing here parses the count or the date.
 */
package com.telrorex.zaitian.ui.what.ui.bean;

public class ChapterUpdateInfo {
    public String chapterCountChanged;
    public String dateTime;
    public String bookId;

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getChapterCountChanged() {
        return chapterCountChanged;
    }

    public void setChapterCountChanged(String chapterCountChanged) {
        this.chapterCountChanged = chapterCountChanged;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }
}
