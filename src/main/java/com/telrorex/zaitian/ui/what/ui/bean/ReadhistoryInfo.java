/*
 * Holds one reading-history record for a novel as plain mutable data, with eight fields set
 * through the full constructor, the setters or direct field access, and read back through getters
 * or the fields themselves. No method checks or converts values, so whatever callers store is
 * returned unchanged.
 */
package com.telrorex.zaitian.ui.what.ui.bean;

public class ReadhistoryInfo {

    /**
     * Fields are public, so writes that skip the setters take effect just the same. novelId is the
     * only field that is not a String.
     */
    public Integer novelId;
    public String novelName;
    public String authorName;
    public String novelCover;
    public String novelIntro;
    public String readHistory;
    public String chapterCounts;
    public String dateTime;

    /**
     * Leaves every field null until it is set.
     */
    public ReadhistoryInfo() {
    }

    /**
     * Arguments are positional and seven of them are Strings, so passing two in swapped order
     * still compiles and stores them under the wrong fields.
     */
    public ReadhistoryInfo(Integer novelId, String novelName, String authorName,
                           String novelCover, String novelIntro, String readHistory,
                           String chapterCounts, String dateTime) {
        this.novelId = novelId;
        this.novelName = novelName;
        this.authorName = authorName;
        this.novelCover = novelCover;
        this.novelIntro = novelIntro;
        this.readHistory = readHistory;
        this.chapterCounts = chapterCounts;
        this.dateTime = dateTime;
    }

    /**
     * Returns a boxed Integer that is null on a default-constructed instance, and unboxing it to
     * int then throws NullPointerException.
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

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getNovelCover() {
        return novelCover;
    }

    public void setNovelCover(String novelCover) {
        this.novelCover = novelCover;
    }

    public String getNovelIntro() {
        return novelIntro;
    }

    public void setNovelIntro(String novelIntro) {
        this.novelIntro = novelIntro;
    }

    public String getReadHistory() {
        return readHistory;
    }

    public void setReadHistory(String readHistory) {
        this.readHistory = readHistory;
    }

    public String getChapterCounts() {
        return chapterCounts;
    }

    public void setChapterCounts(String chapterCounts) {
        this.chapterCounts = chapterCounts;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }
}
