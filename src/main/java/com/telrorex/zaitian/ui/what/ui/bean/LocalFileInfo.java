package com.telrorex.zaitian.ui.what.ui.bean;

/** A local file as FileSortUtils sorts it: its size as text, a number with a unit letter ("900K", "1.5M"). */
public class LocalFileInfo {

    public String fileSize;

    public String getFileSize() {
        return fileSize;
    }
}
