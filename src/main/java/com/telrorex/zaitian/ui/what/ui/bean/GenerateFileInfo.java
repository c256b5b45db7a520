/*
 * Pairs a name with a long generation time; getFileName and setFileName read and write the
 * chapterName field, so both names refer to one value.
 */
package com.telrorex.zaitian.ui.what.ui.bean;

public class GenerateFileInfo {

    public String chapterName;

    public long generateTime;

    public String getFileName() {
        return chapterName;
    }

    public void setFileName(String fileName) {
        this.chapterName = fileName;
    }

    public long getGenerateTime() {
        return generateTime;
    }

    public void setGenerateTime(long generateTime) {
        this.generateTime = generateTime;
    }

}
