/*
 * Carries one novel's data as a mutable bean whose public fields are also reachable through plain
 * getters and setters, so both routes share the same state. Apart from the Integer code, every
 * field is a String, numbers, dates and is-prefixed fields included, and nothing in the class
 * parses, validates or relates one field to another. Objects come either from the empty
 * constructor, which leaves every field null, or from the long positional constructor, which fills
 * only the first thirty-five declared fields and leaves the rest null.
 */
package com.telrorex.zaitian.ui.what.ui.bean;

public class Novel {

    /**
     * The only non-String field; an Integer, so getCode can return null, and unboxing it to int in
     * a caller then throws NullPointerException.
     */
    public Integer code;
    public String message;
    public String novelId;
    public String novelName;
    public String authorId;
    public String authorName;
    public String novelClass;
    public String novelTags;
    public String cover;
    public String novelStep;
    public String novelIntro;
    /**
     * novelIntro and novelintroShort are stored independently; setting one does not fill in or
     * shorten the other.
     */
    public String novelintroShort;
    public String isVip;
    public String isPackage;
    public String novelSize;
    public String novelChapterCount;
    public String renewDate;
    public String renewChapterId;
    public String renewChapterName;
    public String novelScore;
    /**
     * Spelled islock with a lower-case l and kept as a String, while ChapterInfo has an Integer
     * isLock; nothing here converts between the two.
     */
    public String islock;
    public String novelStyle;
    public String series;
    public String isFav;
    public String className;
    /**
     * readProcess and readProgress are distinct fields with their own accessors, and only
     * readProcess is set by the long constructor.
     */
    public String readProcess;
    public String type;
    public String payTime;
    public String dateTime;
    public String isAutoBuy;
    public String readPosition;
    public String novelStepWords;
    public String updateCounts;
    public String verticalProcess;
    public String favoriteDate;
    public String protagonist;//主角
    public String costar;  //配角
    public String other;  //其他
    public String type_id;  //分类id
    /**
     * cate_id, type_id, novelClass and className are all separate fields; setting one never
     * updates another.
     */
    public String cate_id;
    public String cate_name;
    /**
     * A String here, while ChapterInfo keeps hasUpdate as an Integer, so moving the value between
     * them needs a parse or a toString.
     */
    public String hasUpdate;
    public String firstChapterId;
    public String isDownload;
    /**
     * Like the other is-prefixed fields, a String with no allowed values defined here; comparisons
     * must match the exact strings that whoever fills the object writes.
     */
    public String isHandUpdate;

    public String getReadProgress() {
        return readProgress;
    }

    public void setReadProgress(String readProgress) {
        this.readProgress = readProgress;
    }

    /**
     * Declared after its accessors, which Java allows; it is not among the constructor parameters,
     * so it stays null unless set directly or through setReadProgress.
     */
    public String readProgress; //记录阅读进度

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

    public String getFirstChapterId() {
        return firstChapterId;
    }

    public void setFirstChapterId(String firstChapterId) {
        this.firstChapterId = firstChapterId;
    }

    public String getHasUpdate() {
        return hasUpdate;
    }

    public void setHasUpdate(String hasUpdate) {
        this.hasUpdate = hasUpdate;
    }

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public String getProtagonist() {
        return protagonist;
    }

    public void setProtagonist(String protagonist) {
        this.protagonist = protagonist;
    }

    public String getCostar() {
        return costar;
    }

    public void setCostar(String costar) {
        this.costar = costar;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public String getIsDownload() {
        return isDownload;
    }

    public void setIsDownload(String isDownload) {
        this.isDownload = isDownload;
    }

    /**
     * Leaves every field null, code included, until fields or setters fill them.
     */
    public Novel() {
    }

    /**
     * Parameters are positional and all but code are Strings, so two arguments given in swapped
     * order still compile and land in the wrong fields; match the order of the field declarations.
     * protagonist, costar, other, type_id, cate_id, cate_name, hasUpdate, firstChapterId,
     * isDownload, isHandUpdate and readProgress are not parameters and stay null after this
     * constructor.
     */
    public Novel(Integer code, String message, String novelId, String novelName, String authorId, String authorName, String novelClass, String novelTags, String cover, String novelStep, String novelIntro, String novelintroShort, String isVip, String isPackage, String novelSize, String novelChapterCount, String renewDate, String renewChapterId, String renewChapterName, String novelScore, String islock, String novelStyle, String series, String isFav, String className, String readProcess, String type, String payTime, String dateTime, String isAutoBuy, String readPosition, String novelStepWords, String updateCounts, String verticalProcess, String favoriteDate) {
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
        this.verticalProcess = verticalProcess;
        this.favoriteDate = favoriteDate;
    }

    public String getIsHandUpdate() {
        return isHandUpdate;
    }

    public void setIsHandUpdate(String isHandUpdate) {
        this.isHandUpdate = isHandUpdate;
    }

    /**
     * May return null when code was never set, for example after the empty constructor.
     */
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

    public String getNovelId() {
        return novelId;
    }

    public void setNovelId(String novelId) {
        this.novelId = novelId;
    }

    public String getNovelName() {
        return novelName;
    }

    public void setNovelName(String novelName) {
        this.novelName = novelName;
    }

    public String getAuthorId() {
        return authorId;
    }

    public void setAuthorId(String authorId) {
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

    /**
     * Stores the count as given; nothing checks that it is numeric or matches any chapter list.
     */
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

    /**
     * NovelAutoBuyInfo also has an isAutoBuy String, but the two objects share nothing; copying
     * the value between them is up to the caller.
     */
    public String getIsAutoBuy() {
        return isAutoBuy;
    }

    public void setIsAutoBuy(String isAutoBuy) {
        this.isAutoBuy = isAutoBuy;
    }

    /**
     * Kept as a String, so a numeric position must be parsed by the caller.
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

    public String getVerticalProcess() {
        return verticalProcess;
    }

    public void setVerticalProcess(String verticalProcess) {
        this.verticalProcess = verticalProcess;
    }

    /**
     * Returned exactly as stored, with no date format applied or checked.
     */
    public String getFavoriteDate() {
        return favoriteDate;
    }

    public void setFavoriteDate(String favoriteDate) {
        this.favoriteDate = favoriteDate;
    }
}
