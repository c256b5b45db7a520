/*
 * Holds one chapter's content as Gson reads it from the book service: the book id, the chapter id,
 * the title and the body text. Each field is bound to the JSON key of the same name, and each has
 * a plain getter and setter.
 */
package com.telrorex.zaitian.ui.reader.model.content;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShanDianContentData {
    @SerializedName("bid")
    @Expose
    private String bid;
    @SerializedName("body")
    @Expose
    private String body;
    /**
     * The id is a boxed Integer, so a response that lacks chapterid leaves it null, and unboxing
     * it to an int would then throw.
     */
    @SerializedName("chapterid")
    @Expose
    private Integer chapterid;
    @SerializedName("title")
    @Expose
    private String title;

    public String getBid() {
        return bid;
    }

    public String getBody() {
        return body;
    }

    public Integer getChapterid() {
        return chapterid;
    }

    public String getTitle() {
        return title;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setChapterid(Integer chapterid) {
        this.chapterid = chapterid;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
