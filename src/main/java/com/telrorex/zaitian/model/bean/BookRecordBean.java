/*
 * An ObjectBox entity with a generated long key, plus the book id, chapter index, page position,
 * progress text, chapter total and local flag as plain fields. MyObjectBox declares the same
 * property names, with the primitive fields marked NOT_NULL.
 */
package com.telrorex.zaitian.model.bean;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * Where a book was left: chapter, page and progress text. The store keeps one row per bookId.
 */
@Entity
public class BookRecordBean {

    /**
     * Left at 0 on a new record, so the store assigns the key when the record is put.
     */
    @Id
    private long id;
    private String bookId;
    private int currentChapter;
    private int pagePos;
    private String progress;
    private int totalChapterCount;
    private boolean isLocal;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public int getCurrentChapter() {
        return currentChapter;
    }

    public void setCurrentChapter(int currentChapter) {
        this.currentChapter = currentChapter;
    }

    public int getPagePos() {
        return pagePos;
    }

    public void setPagePos(int pagePos) {
        this.pagePos = pagePos;
    }

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public int getTotalChapterCount() {
        return totalChapterCount;
    }

    public void setTotalChapterCount(int totalChapterCount) {
        this.totalChapterCount = totalChapterCount;
    }

    /**
     * isLocal() and getLocal() return the same field, and setLocal() is its only setter.
     */
    public boolean isLocal() {
        return isLocal;
    }

    public void setLocal(boolean isLocal) {
        this.isLocal = isLocal;
    }

    public boolean getLocal() {
        return isLocal;
    }
}
