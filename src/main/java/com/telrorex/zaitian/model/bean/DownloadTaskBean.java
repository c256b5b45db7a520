/*
 * Collects a chapter-download request through setters alone: a task name, the book id, the chapter
 * list and a last-chapter number. The list is stored by reference, so later changes to it by the
 * caller show through.
 */
package com.telrorex.zaitian.model.bean;

import com.telrorex.zaitian.ui.reader.model.chapter.ShanDianChapter;

import java.util.List;

/**
 * A request to download a book's chapters, posted on the bus by the reader.
 */
public class DownloadTaskBean {
    private String taskName;
    private String bookId;
    private List<ShanDianChapter> shanDianBookChapters;
    /**
     * Stays 0 until setLastChapter is called.
     */
    private int lastChapter;

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setShanDianBookChapters(List<ShanDianChapter> shanDianBookChapters) {
        this.shanDianBookChapters = shanDianBookChapters;
    }

    public void setLastChapter(int lastChapter) {
        this.lastChapter = lastChapter;
    }
}
