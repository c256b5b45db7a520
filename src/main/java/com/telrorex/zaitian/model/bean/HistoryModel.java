package com.telrorex.zaitian.model.bean;

/**
 * A book read before: the reader opens it from here at the chapter it was left at.
 */
public class HistoryModel {
    private String bid;
    private String title;
    private String chapterId;

    public String getBid() {
        return bid;
    }

    public String getTitle() {
        return title;
    }

    public String getChapterId() {
        return chapterId;
    }
}
