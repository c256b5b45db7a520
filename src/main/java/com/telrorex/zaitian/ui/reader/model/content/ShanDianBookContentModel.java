package com.telrorex.zaitian.ui.reader.model.content;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The chapter-content response: code, msg and the chapter's text as data (null on failure).
 */
public class ShanDianBookContentModel {
    @Expose
    @SerializedName("code")
    private Integer code;
    @Expose
    @SerializedName("msg")
    private String msg;
    @Expose
    @SerializedName("data")
    private ChapterBody data;

    public ChapterBody getData() {
        return data;
    }
}
