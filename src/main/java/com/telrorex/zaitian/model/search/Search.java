/*
 * Gson maps each field from the JSON key named in its annotation, and any key the answer omits
 * stays null.
 */
package com.telrorex.zaitian.model.search;

import com.google.gson.annotations.SerializedName;

/** One search result. */
public class Search {
    @SerializedName("bid")
    private String bid;
    @SerializedName("thumb")
    private String thumb;
    @SerializedName("title")
    private String title;
    @SerializedName("description")
    private String description;
    @SerializedName("author")
    private String author;
    /**
     * Boxed Integer, so a missing count reads as null rather than 0. Unboxing it without a check
     * would throw.
     */
    @SerializedName("wordcount")
    private Integer wordcount;
    @SerializedName("catename")
    private String catename;

    public String getBid() {
        return bid;
    }

    public String getThumb() {
        return thumb;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getAuthor() {
        return author;
    }

    public Integer getWordcount() {
        return wordcount;
    }

    public String getCatename() {
        return catename;
    }
}
