/*
 * Pairs a novel id with its auto-buy setting, both Strings, built through a two-argument
 * constructor or an empty one that leaves both null, with plain accessors for each.
 */
package com.telrorex.zaitian.ui.what.ui.bean;

public class NovelAutoBuyInfo {
    public String novelId;
    public String isAutoBuy;

    public NovelAutoBuyInfo(String novelId, String isAutoBuy) {
        this.novelId = novelId;
        this.isAutoBuy = isAutoBuy;
    }

    public NovelAutoBuyInfo() {
    }

    public String getNovelId() {
        return novelId;
    }

    public void setNovelId(String novelId) {
        this.novelId = novelId;
    }


    public String getIsAutoBuy() {
        return isAutoBuy;
    }

    public void setIsAutoBuy(String isAutoBuy) {
        this.isAutoBuy = isAutoBuy;
    }

}
