/*
 * Carries one novel record together with a code and message as a serializable, mutable bean. It
 * has thirty-three private fields, a no-argument constructor that leaves them null, a constructor
 * that sets all of them in a fixed order, and a getter and setter pair per field. No method
 * validates or converts, and nothing here reads one field to compute another, so each accessor
 * only moves a value in or out. Implementing Serializable lets an instance go through standard
 * Java serialization as a whole.
 */
package com.telrorex.zaitian.ui.what.ui.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class structure. Adding,
 * removing or renaming a field or member changes it, and data serialized before such a change then
 * fails to deserialize with InvalidClassException.
 */
public class SerializableNovel implements Serializable {

    /**
     * code, novelId and authorId are boxed Integers that may be null. Every other field is a
     * String, including novelSize, novelChapterCount, novelScore and updateCounts, so callers must
     * parse those themselves and handle null or non-numeric text.
     */
    private Integer code;
    private String message;
    private Integer novelId;
    private String novelName;
    private Integer authorId;
    private String authorName;
    private String novelClass;
    private String novelTags;
    private String cover;
    private String novelStep;
    private String novelIntro;
    /**
     * Spelled with a lowercase i, so its accessors are getNovelintroShort and setNovelintroShort,
     * and any code that maps by property name has to match this exact spelling.
     */
    private String novelintroShort;
    /**
     * The is-prefixed fields hold Strings rather than booleans, so this class defines no true or
     * false value for them, and tests against them depend on whatever text callers store.
     */
    private String isVip;
    private String isPackage;
    private String novelSize;
    private String novelChapterCount;
    private String renewDate;
    private String renewChapterId;
    private String renewChapterName;
    private String novelScore;
    /**
     * Also lowercase after "is", which gives the accessors getIslock and setIslock.
     */
    private String islock;
    private String novelStyle;
    private String series;
    private String isFav;
    private String className;
    private String readProcess;
    private String type;
    private String payTime;
    private String dateTime;
    private String isAutoBuy;
    private String readPosition;
    private String novelStepWords;
    private String updateCounts;

    /**
     * Leaves all thirty-three fields null, and code, novelId and authorId stay null rather than
     * zero.
     */
    public SerializableNovel() {
    }

    /**
     * Takes all thirty-three values positionally in field declaration order. Thirty of them are
     * Strings and many lie side by side, so two swapped arguments compile and silently store
     * values under the wrong fields.
     */
    public SerializableNovel(Integer code, String message, Integer novelId, String novelName,
                             Integer authorId, String authorName, String novelClass,
                             String novelTags, String cover, String novelStep, String novelIntro,
                             String novelintroShort, String isVip, String isPackage,
                             String novelSize, String novelChapterCount, String renewDate,
                             String renewChapterId, String renewChapterName, String novelScore,
                             String islock, String novelStyle, String series, String isFav,
                             String className, String readProcess, String type, String payTime,
                             String dateTime, String isAutoBuy, String readPosition,
                             String novelStepWords, String updateCounts) {
        this.code = code;
        this.message = message;
        this.novelId = novelId;
        this.novelName = novelName;
        this.authorId = authorId;
        this.authorName = authorName;
        this.novelClass = novelClass;
        this.novelTags = novelTags;
        this.cover = cover;
        this.novelStep = novelStep;
        this.novelIntro = novelIntro;
        this.novelintroShort = novelintroShort;
        this.isVip = isVip;
        this.isPackage = isPackage;
        this.novelSize = novelSize;
        this.novelChapterCount = novelChapterCount;
        this.renewDate = renewDate;
        this.renewChapterId = renewChapterId;
        this.renewChapterName = renewChapterName;
        this.novelScore = novelScore;
        this.islock = islock;
        this.novelStyle = novelStyle;
        this.series = series;
        this.isFav = isFav;
        this.className = className;
        this.readProcess = readProcess;
        this.type = type;
        this.payTime = payTime;
        this.dateTime = dateTime;
        this.isAutoBuy = isAutoBuy;
        this.readPosition = readPosition;
        this.novelStepWords = novelStepWords;
        this.updateCounts = updateCounts;
    }

    /**
     * Returns the boxed Integer, and assigning it to an int when it is null throws
     * NullPointerException; the same holds for getNovelId and getAuthorId.
     */
    public Integer getCode() {
        return code;
    }

    /**
     * Setters store the argument as given, null included, with no range or format check.
     */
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
     * novelId here is an Integer, the same type as ReadhistoryInfo.novelId but not
     * SharedBook.novelId, which is a String, so moving an id between them needs explicit
     * conversion.
     */
    public Integer getNovelId() {
        return novelId;
    }

    public void setNovelId(Integer novelId) {
        this.novelId = novelId;
    }

    public String getNovelName() {
        return novelName;
    }

    public void setNovelName(String novelName) {
        this.novelName = novelName;
    }

    public Integer getAuthorId() {
        return authorId;
    }

    public void setAuthorId(Integer authorId) {
        this.authorId = authorId;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getNovelClass() {
        return novelClass;
    }

    public void setNovelClass(String novelClass) {
        this.novelClass = novelClass;
    }

    public String getNovelTags() {
        return novelTags;
    }

    public void setNovelTags(String novelTags) {
        this.novelTags = novelTags;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getNovelStep() {
        return novelStep;
    }

    public void setNovelStep(String novelStep) {
        this.novelStep = novelStep;
    }

    public String getNovelIntro() {
        return novelIntro;
    }

    public void setNovelIntro(String novelIntro) {
        this.novelIntro = novelIntro;
    }

    public String getNovelintroShort() {
        return novelintroShort;
    }

    public void setNovelintroShort(String novelintroShort) {
        this.novelintroShort = novelintroShort;
    }

    public String getIsVip() {
        return isVip;
    }

    public void setIsVip(String isVip) {
        this.isVip = isVip;
    }

    public String getIsPackage() {
        return isPackage;
    }

    public void setIsPackage(String isPackage) {
        this.isPackage = isPackage;
    }

    public String getNovelSize() {
        return novelSize;
    }

    public void setNovelSize(String novelSize) {
        this.novelSize = novelSize;
    }

    public String getNovelChapterCount() {
        return novelChapterCount;
    }

    public void setNovelChapterCount(String novelChapterCount) {
        this.novelChapterCount = novelChapterCount;
    }

    public String getRenewDate() {
        return renewDate;
    }

    public void setRenewDate(String renewDate) {
        this.renewDate = renewDate;
    }

    public String getRenewChapterId() {
        return renewChapterId;
    }

    public void setRenewChapterId(String renewChapterId) {
        this.renewChapterId = renewChapterId;
    }

    public String getRenewChapterName() {
        return renewChapterName;
    }

    public void setRenewChapterName(String renewChapterName) {
        this.renewChapterName = renewChapterName;
    }

    public String getNovelScore() {
        return novelScore;
    }

    public void setNovelScore(String novelScore) {
        this.novelScore = novelScore;
    }

    public String getIslock() {
        return islock;
    }

    public void setIslock(String islock) {
        this.islock = islock;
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

    public String getIsFav() {
        return isFav;
    }

    public void setIsFav(String isFav) {
        this.isFav = isFav;
    }

    /**
     * Returns the className field, not the Java class name, and is unrelated to getClass().
     */
    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getReadProcess() {
        return readProcess;
    }

    public void setReadProcess(String readProcess) {
        this.readProcess = readProcess;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * payTime, dateTime and renewDate are kept as raw text. This class imposes no date format, so
     * comparing or sorting them needs parsing by the caller.
     */
    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getIsAutoBuy() {
        return isAutoBuy;
    }

    public void setIsAutoBuy(String isAutoBuy) {
        this.isAutoBuy = isAutoBuy;
    }

    /**
     * readPosition and readProcess are Strings as well, so any numeric use needs parsing by the
     * caller.
     */
    public String getReadPosition() {
        return readPosition;
    }

    public void setReadPosition(String readPosition) {
        this.readPosition = readPosition;
    }

    public String getNovelStepWords() {
        return novelStepWords;
    }

    public void setNovelStepWords(String novelStepWords) {
        this.novelStepWords = novelStepWords;
    }

    public String getUpdateCounts() {
        return updateCounts;
    }

    public void setUpdateCounts(String updateCounts) {
        this.updateCounts = updateCounts;
    }
}
