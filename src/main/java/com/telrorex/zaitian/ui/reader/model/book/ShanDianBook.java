package com.telrorex.zaitian.ui.reader.model.book;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Book record. Every value except isLocal is held as a String, including numeric-looking ones such
 * as click and wordcount.
 */
public class ShanDianBook {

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
     * click and wordcount are Strings, so callers must parse them before any arithmetic, and
     * parsing can fail on an empty or non-numeric value.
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
    /**
     * Defaults to false, so it stays false unless the input or setLocal supplies a value.
     */
    @Expose
    @SerializedName("isLocal")
    private boolean isLocal = false;
    @Expose
    @SerializedName("cover")
    private String cover;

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
     * @return The catid
     */
    public String getCatid() {
        return catid;
    }

    /**
     * @param catid The catid
     */
    public void setCatid(String catid) {
        this.catid = catid;
    }

    /**
     * @return The catename
     */
    public String getCatename() {
        return catename;
    }

    /**
     * @param catename The catename
     */
    public void setCatename(String catename) {
        this.catename = catename;
    }

    /**
     * @return The author
     */
    public String getAuthor() {
        return author;
    }

    /**
     * @param author The author
     */
    public void setAuthor(String author) {
        this.author = author;
    }

    /**
     * @return The description
     */
    public String getDescription() {
        return description;
    }

    /**
     * @param description The description
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * @return The thumb
     */
    public String getThumb() {
        return thumb;
    }

    /**
     * @param thumb The thumb
     */
    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    /**
     * @return The click
     */
    public String getClick() {
        return click;
    }

    /**
     * @param click The click
     */
    public void setClick(String click) {
        this.click = click;
    }

    /**
     * @return The wordcount
     */
    public String getWordcount() {
        return wordcount;
    }

    /**
     * @param wordcount The wordcount
     */
    public void setWordcount(String wordcount) {
        this.wordcount = wordcount;
    }

    /**
     * @return The press
     */
    public String getPress() {
        return press;
    }

    /**
     * @param press The press
     */
    public void setPress(String press) {
        this.press = press;
    }

    /**
     * @return The contenttype
     */
    public String getContenttype() {
        return contenttype;
    }

    /**
     * @param contenttype The contenttype
     */
    public void setContenttype(String contenttype) {
        this.contenttype = contenttype;
    }

    /**
     * @return The isserial
     */
    public String getIsserial() {
        return isserial;
    }

    /**
     * @param isserial The isserial
     */
    public void setIsserial(String isserial) {
        this.isserial = isserial;
    }

    /**
     * @return The isLocal
     */
    public boolean isLocal() {
        return isLocal;
    }

    /**
     * @param isLocal The isLocal
     */
    public void setLocal(boolean isLocal) {
        this.isLocal = isLocal;
    }

    /**
     * @return The cover
     */
    public String getCover() {
        return cover;
    }

    /**
     * @param cover The cover
     */
    public void setCover(String cover) {
        this.cover = cover;
    }

    @Override
    public String toString() {
        // Writes each field as a quoted "key":"value" pair. A null field comes out as the quoted
        // text null, and isLocal is quoted as a string rather than a bare boolean. The description
        // entry always prints the fixed text "desc", not the description field.
        return "{" +
                "\"bid\":" + "\"" + bid + "\"" +
                ", \"title\":" + "\"" + title + "\"" +
                ", \"catid\":" + "\"" + catid + "\"" +
                ", \"catename\":" + "\"" + catename + "\"" +
                ", \"author\":" + "\"" + author + "\"" +
                ", \"description\":" + "\"" + "desc" + "\"" +
                ", \"thumb\":" + "\"" + thumb + "\"" +
                ", \"click\":" + "\"" + click + "\"" +
                ", \"wordcount\":" + "\"" + wordcount + "\"" +
                ", \"press\":" + "\"" + press + "\"" +
                ", \"contenttype\":" + "\"" + contenttype + "\"" +
                ", \"isserial\":" + "\"" + isserial + "\"" +
                ", \"isLocal\":" + "\"" + isLocal + "\"" +
                ", \"cover\":" + "\"" + cover + "\"" +
                '}';
    }
}
