package com.telrorex.zaitian.ui.reader.model.chapter;

/**
 * The chapter-list response as BookChapterDeserializer builds it: msg, code and the book's chapters.
 */
public class BookChapterModel {
    private String msg;
    private int code;
    private ChapterDataW data;

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public ChapterDataW getData() {
        return data;
    }

    public void setData(ChapterDataW data) {
        this.data = data;
    }
}
