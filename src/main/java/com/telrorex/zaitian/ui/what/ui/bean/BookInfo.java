/*
 * Holds one book's listing data as a mutable bean: every field is public and also has a plain
 * getter and setter, so direct field access and accessor calls read and write the same state.
 * Almost every value, counts, prices and scores included, is kept as a String with no parsing or
 * checking here, and fields not set stay null, or 0 for the two primitive fields.
 */
package com.telrorex.zaitian.ui.what.ui.bean;

public class BookInfo {

    public String bid;
    public String pic;
    public String bookname;
    public String wid;
    public String wname;
    public String size;
    public String cate_id;
    public String cate_name;
    public String isfinish;
    public String isvip;
    /**
     * The only long field, so it reads 0 until set rather than null; nothing here compares it with
     * the current time.
     */
    public long limitTime;
    public String total_fee;
    public String hits;
    public String score;
    public String collect;
    public String recomm;

    public String intro;
    public String fen;
    /**
     * An int, so it reads 0 until set; no range of values is checked, and callers decide what each
     * number means.
     */
    public int isShowRightImg;
    public String chapterCount;
    public String first_chapter_id;
    /**
     * price and price_new are independent Strings; nothing here compares them or derives one from
     * the other.
     */
    public String price;
    public String price_new;
    /**
     * A separate field from readProcess below, with its own accessors; writing one leaves the
     * other unchanged, so callers must agree on which one holds progress.
     */
    public String readProgress;

    public String getReadProgress() {
        return readProgress;
    }

    /**
     * Like every setter here, stores the argument as given, null included, with no validation.
     */
    public void setReadProgress(String readProgress) {
        this.readProgress = readProgress;
    }

    /**
     * Returns a field declared further down the class; Java resolves fields regardless of
     * declaration order, so moving these declarations changes nothing.
     */
    public String getLastReadChapterId() {
        return lastReadChapterId;
    }

    public void setLastReadChapterId(String lastReadChapterId) {
        this.lastReadChapterId = lastReadChapterId;
    }

    public String getRenewDate() {
        return renewDate;
    }

    public void setRenewDate(String renewDate) {
        this.renewDate = renewDate;
    }

    public String readProcess;  //记录阅读进度
    /**
     * Kept as a String, so a numeric file offset has to be parsed by whoever reads it.
     */
    public String readPosition;  //记录阅读到文件的位置
    public String lastReadChapterId;
    /**
     * A String like the other dates here; no date format is checked or applied.
     */
    public String renewDate;

    public String getReadProcess() {
        return readProcess;
    }

    public void setReadProcess(String readProcess) {
        this.readProcess = readProcess;
    }

    public String getReadPosition() {
        return readPosition;
    }

    public void setReadPosition(String readPosition) {
        this.readPosition = readPosition;
    }

    public String getBookname() {
        return bookname;
    }

    public void setBookname(String bookname) {
        this.bookname = bookname;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getWid() {
        return wid;
    }

    public void setWid(String wid) {
        this.wid = wid;
    }

    public String getWname() {
        return wname;
    }

    public void setWname(String wname) {
        this.wname = wname;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getCate_id() {
        return cate_id;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }

    public String getCate_name() {
        return cate_name;
    }

    public void setCate_name(String cate_name) {
        this.cate_name = cate_name;
    }

    public String getIsfinish() {
        return isfinish;
    }

    public void setIsfinish(String isfinish) {
        this.isfinish = isfinish;
    }

    public String getIsvip() {
        return isvip;
    }

    public void setIsvip(String isvip) {
        this.isvip = isvip;
    }

    public long getLimitTime() {
        return limitTime;
    }

    public void setLimitTime(long limitTime) {
        this.limitTime = limitTime;
    }

    public String getTotal_fee() {
        return total_fee;
    }

    public void setTotal_fee(String total_fee) {
        this.total_fee = total_fee;
    }

    public String getHits() {
        return hits;
    }

    public void setHits(String hits) {
        this.hits = hits;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getCollect() {
        return collect;
    }

    public void setCollect(String collect) {
        this.collect = collect;
    }

    public String getRecomm() {
        return recomm;
    }

    public void setRecomm(String recomm) {
        this.recomm = recomm;
    }

    public String getFen() {
        return fen;
    }

    public void setFen(String fen) {
        this.fen = fen;
    }

    public int getIsShowRightImg() {
        return isShowRightImg;
    }

    public void setIsShowRightImg(int isShowRightImg) {
        this.isShowRightImg = isShowRightImg;
    }

    public String getChapterCount() {
        return chapterCount;
    }

    public void setChapterCount(String chapterCount) {
        this.chapterCount = chapterCount;
    }

    public String getFirst_chapter_id() {
        return first_chapter_id;
    }

    public void setFirst_chapter_id(String first_chapter_id) {
        this.first_chapter_id = first_chapter_id;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrice_new() {
        return price_new;
    }

    public void setPrice_new(String price_new) {
        this.price_new = price_new;
    }


}
