/*
 * Holds one book's metadata as read from or written to JSON by Gson. Every field has @Expose and
 * an explicit @SerializedName, so each is still included when Gson is set to handle only exposed
 * fields. Almost every value, counts such as click and wordcount included, is kept as raw text
 * with no parsing or checks. Only localState is an int and isLocal a boolean. toString builds a
 * JSON-shaped string by hand from the fields.
 */
package com.telrorex.zaitian.ui.reader.model.book;

import androidx.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BookBean {

    @Expose
    @SerializedName("bid")
    private String bid;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("catid")
    private String catid;
    @Expose
    @SerializedName("catename")
    private String catename;
    @Expose
    @SerializedName("author")
    private String author;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("thumb")
    private String thumb;
    /**
     * Counts such as clicks arrive and stay as text, so callers must parse them and handle null or
     * non-numeric values themselves.
     */
    @Expose
    @SerializedName("click")
    private String click;
    @Expose
    @SerializedName("wordcount")
    private String wordcount;
    @Expose
    @SerializedName("press")
    private String press;
    @Expose
    @SerializedName("contenttype")
    private String contenttype;
    @Expose
    @SerializedName("isserial")
    private String isserial;
    @Expose
    @SerializedName("cover")
    private String cover;

    /**
     * Gson can build this class through its default constructor, so when the JSON lacks this key
     * the value stays 0.
     */
    @Expose
    @SerializedName("localState")
    private int localState;

    /**
     * The initializer runs when Gson uses the default constructor, so JSON without an isLocal key
     * leaves this false. The accessors are named isLocal and setLocal rather than getIsLocal and
     * setIsLocal.
     */
    @Expose
    @SerializedName("isLocal")
    private boolean isLocal = false;

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public int getLocalState() {
        return localState;
    }

    public void setLocalState(int localState) {
        this.localState = localState;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCatid() {
        return catid;
    }

    public void setCatid(String catid) {
        this.catid = catid;
    }

    public String getCatename() {
        return catename;
    }

    public void setCatename(String catename) {
        this.catename = catename;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getClick() {
        return click;
    }

    public void setClick(String click) {
        this.click = click;
    }

    public String getWordcount() {
        return wordcount;
    }

    public void setWordcount(String wordcount) {
        this.wordcount = wordcount;
    }

    public String getPress() {
        return press;
    }

    public void setPress(String press) {
        this.press = press;
    }

    public String getContenttype() {
        return contenttype;
    }

    public void setContenttype(String contenttype) {
        this.contenttype = contenttype;
    }

    public String getIsserial() {
        return isserial;
    }

    public void setIsserial(String isserial) {
        this.isserial = isserial;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public boolean isLocal() {
        return isLocal;
    }

    public void setLocal(boolean local) {
        isLocal = local;
    }

    @NonNull
    @Override
    public String toString() {

        // Every value is wrapped in quotes, numbers and booleans included, so localState 2 is
        // written as "2" and isLocal as "false". A null field appears as the text null inside
        // quotes, and the description slot always holds the fixed text desc instead of the field.
        return "{\"bid\":\"" + bid +
                "\", \"title\":\"" + title +
                "\", \"catid\":\"" + catid +
                "\", \"catename\":\"" + catename +
                "\", \"author\":\"" + author +
                "\", \"description\":\"" + "desc" +
                "\", \"thumb\":\"" + thumb +
                "\", \"click\":\"" + click +
                "\", \"wordcount\":\"" + wordcount +
                "\", \"press\":\"" + press +
                "\", \"contenttype\":\"" + contenttype +
                "\", \"isserial\":\"" + isserial +
                "\", \"isLocal\":\"" + isLocal +
                "\", \"cover\":\"" + cover +
                "\", \"localState\":\"" + localState +
                "\"}";
    }
}
