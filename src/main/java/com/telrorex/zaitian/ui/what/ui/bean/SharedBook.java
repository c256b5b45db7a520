/*
 * Records a shared book as three public String fields with matching getters and setters and no
 * validation.
 */
package com.telrorex.zaitian.ui.what.ui.bean;

public class SharedBook {
    /**
     * novelId is a String here, unlike the Integer novelId in the other beans.
     */
    public String novelId;
    public String sharedTime;
    public String sharedUrl;

    public String getNovelId() {
        return novelId;
    }

    public void setNovelId(String novelId) {
        this.novelId = novelId;
    }

    public String getSharedUrl() {
        return sharedUrl;
    }

    public void setSharedUrl(String sharedUrl) {
        this.sharedUrl = sharedUrl;
    }

    public String getSharedTime() {
        return sharedTime;
    }

    public void setSharedTime(String sharedTime) {
        this.sharedTime = sharedTime;
    }
}
