package com.telrorex.zaitian.widget.page;

/**
 * A chapter as the page loader holds it: the catalogue fields plus the stored chapter id, its time
 * stamp and whether it is paid.
 */
public class TxtChapter extends PageChapter {
    private int chapterId;
    private int time;
    private boolean isvip;

    public int getChapterId() {
        return chapterId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public boolean getIsvip() {
        return isvip;
    }

    public void setIsvip(boolean isvip) {
        this.isvip = isvip;
    }
}
