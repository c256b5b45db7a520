/*
 * Holds the data object of the chapter-list response. @SerializedName maps the JSON key sid onto
 * sId. The setters let a deserializer fill the object by hand, but only bid and chapters can be
 * read back.
 */
package com.telrorex.zaitian.ui.reader.model.chapter;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The data part of the chapter-list response: book id, title, source id and the chapters.
 */
public class ChapterDataW {
    private String bid;
    private String title;
    @SerializedName("sid")
    private String sId;
    private List<ChapterData> chapters;

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setsId(String sId) {
        this.sId = sId;
    }

    public List<ChapterData> getChapters() {
        return chapters;
    }

    public void setChapters(List<ChapterData> chapters) {
        this.chapters = chapters;
    }
}
