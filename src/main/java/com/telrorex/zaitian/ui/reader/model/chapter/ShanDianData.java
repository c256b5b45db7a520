package com.telrorex.zaitian.ui.reader.model.chapter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShanDianData {
    @Expose
    @SerializedName("bid")
    private String bid;
    @Expose
    @SerializedName("title")
    private String title;
    /**
     * Starts as null, not empty, so getChapters returns null until chapters are set. Check for
     * null before iterating.
     */
    @Expose
    @SerializedName("chapters")
    private List<ShanDianChapter> chapters = null;

    /**
     * @return The bid
     */
    public String getBid() {
        return bid;
    }

    /**
     * @param bid The bid
     */
    public void setBid(String bid) {
        this.bid = bid;
    }

    /**
     * @return The title
     */
    public String getTitle() {
        return title;
    }

    /**
     * @param title The title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @return The chapters
     */
    public List<ShanDianChapter> getChapters() {
        return chapters;
    }

    /**
     * @param chapters The chapters
     */
    public void setChapters(List<ShanDianChapter> chapters) {
        this.chapters = chapters;
    }
}
