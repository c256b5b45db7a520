package com.telrorex.zaitian.model.shandian;

/** One chapter-count option of the buy grid: the count shown and whether it is the chosen one. */
public class SelectBuyChapterNum {
    private String num;
    private boolean select;

    public String getNum() {
        return num;
    }

    public boolean isSelect() {
        return select;
    }
}
