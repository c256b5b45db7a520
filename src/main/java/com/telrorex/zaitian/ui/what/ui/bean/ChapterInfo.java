/*
 * Describes one chapter, along with some fields about the whole work and a code and message, as a
 * Serializable bean whose private fields are reached only through getters and setters. Most fields
 * use wrapper types such as Integer and Boolean, so they are null until set, and unboxing one into
 * int or boolean in a caller then throws NullPointerException. price and currChapterPos are
 * primitives and read 0 until set.
 */
package com.telrorex.zaitian.ui.what.ui.bean;

import java.io.Serializable;

public class ChapterInfo implements Serializable {
    /**
     * Keeping this value fixed lets Java serialization read back instances written before
     * compatible changes such as added fields; changing a field's type still breaks reading older
     * data.
     */
    private static final long serialVersionUID = 1L;

    private Integer chapterId;//id
    private String chapterName;//章节名
    private Integer isLock;//是否加锁
    private Integer chapterSize;
    private String chapterDate;//更新日期
    private Integer chapterType;
    private String chapterIntro;//章节简介
    private Integer isVip;
    private String novelStyle;   //作品类型
    private String series;//整个作品是否是连载
    private Integer isNovelLock;//作品是否支持收费

    private String originalPrice;
    private String point;
    private String competence;
    private String buy; //本小说是否收费
    /**
     * An int, unlike originalPrice, which is a String; nothing here converts between them or keeps
     * them in step.
     */
    private int price;
    private String title;
    private String isfree;

    private Integer code;
    private String message;
    private Integer sort;
    private Boolean isLocalNovel;//是否是本地书籍

    /**
     * Reached through getChapterPos and setChapterPos rather than accessors named after the field;
     * a long, so offsets beyond the int range fit.
     */
    private long currChapterPos;  // 记录当前书章节在书的文件的位置

    private Integer hasUpdate;//是否有更新

    /**
     * buy, isfree and isNovelLock are kept separately; nothing here derives one from another.
     */
    public String getBuy() {
        return buy;
    }

    public void setBuy(String buy) {
        this.buy = buy;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIsfree() {
        return isfree;
    }

    public void setIsfree(String isfree) {
        this.isfree = isfree;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    /**
     * getIsLocalNovel/setIsLocalNovel and isLocalNovel/setLocalNovel read and write the same
     * field, so either pair sees the other's changes; both getters return the Boolean, which may
     * be null.
     */
    public Boolean getIsLocalNovel() {
        return isLocalNovel;
    }

    public void setIsLocalNovel(Boolean isLocalNovel) {
        this.isLocalNovel = isLocalNovel;
    }

    public long getChapterPos() {
        return currChapterPos;
    }

    public void setChapterPos(long chapterPos) {
        this.currChapterPos = chapterPos;
    }

    /**
     * Returns Boolean rather than boolean, so using it directly in an if condition throws
     * NullPointerException while the field is still null.
     */
    public Boolean isLocalNovel() {
        return isLocalNovel;
    }

    public void setLocalNovel(Boolean localNovel) {
        isLocalNovel = localNovel;
    }

    public Integer getHasUpdate() {
        return hasUpdate;
    }

    public void setHasUpdate(Integer hasUpdate) {
        this.hasUpdate = hasUpdate;
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns null until set; comparing two chapter ids with == compares Integer objects, which
     * differ for equal values outside the cached range of -128 to 127, so compare with equals.
     */
    public Integer getChapterId() {
        return chapterId;
    }

    public void setChapterId(Integer chapterId) {
        this.chapterId = chapterId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public Integer getChapterType() {
        return chapterType;
    }

    public void setChapterType(Integer chapterType) {
        this.chapterType = chapterType;
    }

    public String getChapterIntro() {
        return chapterIntro;
    }

    public void setChapterIntro(String chapterIntro) {
        this.chapterIntro = chapterIntro;
    }

    public Integer getIsVip() {
        return isVip;
    }

    public void setIsVip(Integer isVip) {
        this.isVip = isVip;
    }

    public Integer getIsLock() {
        return isLock;
    }

    public void setIsLock(Integer isLock) {
        this.isLock = isLock;
    }

    public Integer getChapterSize() {
        return chapterSize;
    }

    public void setChapterSize(Integer chapterSize) {
        this.chapterSize = chapterSize;
    }

    public String getChapterDate() {
        return chapterDate;
    }

    public void setChapterDate(String chapterDate) {
        this.chapterDate = chapterDate;
    }

    public String getNovelStyle() {
        return novelStyle;
    }

    public void setNovelStyle(String novelStyle) {
        this.novelStyle = novelStyle;
    }

    public String getSeries() {
        return series;
    }

    public void setSeries(String series) {
        this.series = series;
    }

    public Integer getIsNovelLock() {
        return isNovelLock;
    }

    public void setIsNovelLock(Integer isNovelLock) {
        this.isNovelLock = isNovelLock;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getCompetence() {
        return competence;
    }

    public void setCompetence(String competence) {
        this.competence = competence;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }


}
