/*
 * Holds a book's detail as one object. Gson fills it from JSON by field name, and ObjectBox stores
 * it through BookDetailModelCursor. Apart from the id and the view count, every value is kept as a
 * String, so numbers and flags reach callers as text. The factory of turns a BooksBean into this
 * form by filling only the fields list rows show.
 */
package com.telrorex.zaitian.model.shandian;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * A book's detail as the detail API returns it (Gson reads the fields by name) and as the store keeps it,
 * one row per bid. The fields follow BookDetailModel_.
 */
@Entity
public class BookDetailModel {

    /** An entry of the newer list API (BooksBean) as a detail row, the form the list adapters show. */
    public static BookDetailModel of(com.telrorex.zaitian.model.bean.BooksBean bean) {
        // The result has id 0, so putting it into the store inserts a new row rather than updating
        // one with the same bid.
        BookDetailModel book = new BookDetailModel();
        book.setBid(bean.getBid());
        book.setTitle(bean.getTi());
        book.setAuthor(bean.getAu());
        book.setCatename(bean.getCn());
        book.setDescription(bean.getDe());
        // String.valueOf renders the count as text, so 350000 becomes "350000". The fields of this
        // class that are not set here stay null.
        book.setWordcount(String.valueOf(bean.getWc()));
        // The thumb is derived from the bid through StringUtils.url, not taken from the bean.
        book.setThumb(com.telrorex.zaitian.utils.StringUtils.url(bean.getBid()));
        return book;
    }

    /**
     * The store's key, separate from bid. 0 means not yet stored; the cursor's put replaces it
     * with the assigned id.
     */
    @Id
    private long id;
    /**
     * Held as a String here, even though BooksBean also supplies it for of.
     */
    private String bid;
    private String title;
    private String author;
    private String description;
    private String thumb;
    private String updated;
    private String cid;
    private String catename;
    private String allfree;
    private String chapterprice;
    private String hascopyright;
    private String vipchapeterstart;
    private String click;
    /**
     * Text, so any arithmetic or formatting must parse it first.
     */
    private String wordcount;
    private String press;
    private String contenttype;
    private String isserial;
    private String lastchapter;
    private String day;
    private String week;
    private String month;
    private String shelf;
    private String retentionrate;
    private String toplist;
    private String score;
    private String scorenumber;
    private String lastchaptertitle;
    /**
     * A primitive long, so it is never null. Missing data gives 0, and the cursor writes that 0
     * like any other value.
     */
    private long viewuser;
    /**
     * Named with an underscore as it stands. Gson uses this field name as the JSON key, and
     * BookDetailModel_ uses it for the property.
     */
    private String toplist_code;
    private String label;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        // Called by BookDetailModelCursor.put with the id the store assigned, so the object refers
        // to its row after a put.
        this.id = id;
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getUpdated() {
        return updated;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCatename() {
        return catename;
    }

    public void setCatename(String catename) {
        this.catename = catename;
    }

    public String getAllfree() {
        return allfree;
    }

    public void setAllfree(String allfree) {
        this.allfree = allfree;
    }

    public String getChapterprice() {
        return chapterprice;
    }

    public void setChapterprice(String chapterprice) {
        this.chapterprice = chapterprice;
    }

    public String getHascopyright() {
        return hascopyright;
    }

    public void setHascopyright(String hascopyright) {
        this.hascopyright = hascopyright;
    }

    public String getVipchapeterstart() {
        return vipchapeterstart;
    }

    public void setVipchapeterstart(String vipchapeterstart) {
        this.vipchapeterstart = vipchapeterstart;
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

    public String getLastchapter() {
        return lastchapter;
    }

    public void setLastchapter(String lastchapter) {
        this.lastchapter = lastchapter;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getShelf() {
        return shelf;
    }

    public void setShelf(String shelf) {
        this.shelf = shelf;
    }

    public String getRetentionrate() {
        return retentionrate;
    }

    public void setRetentionrate(String retentionrate) {
        this.retentionrate = retentionrate;
    }

    public String getToplist() {
        return toplist;
    }

    public void setToplist(String toplist) {
        this.toplist = toplist;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getScorenumber() {
        return scorenumber;
    }

    public void setScorenumber(String scorenumber) {
        this.scorenumber = scorenumber;
    }

    public String getLastchaptertitle() {
        return lastchaptertitle;
    }

    public void setLastchaptertitle(String lastchaptertitle) {
        this.lastchaptertitle = lastchaptertitle;
    }

    public long getViewuser() {
        return viewuser;
    }

    public void setViewuser(long viewuser) {
        // Always written by the cursor, in the same completing call as label.
        this.viewuser = viewuser;
    }

    public String getToplist_code() {
        return toplist_code;
    }

    public void setToplist_code(String toplist_code) {
        this.toplist_code = toplist_code;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        // Label is the one string the cursor writes in its final call, and a null label is left
        // out of the row.
        this.label = label;
    }


}
