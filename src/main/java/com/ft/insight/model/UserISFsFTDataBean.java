/*
 * Holds block counts, block sizes and byte totals of a StatFs. The constructor fills them through
 * setData, which can be called again to refresh the same object from a new StatFs.
 */
package com.ft.insight.model;

import android.os.StatFs;

public class UserISFsFTDataBean {

    public int getBlockCount;
    public long getBlockCountLong;
    public int getBlockSize;
    public long getBlockSizeLong;
    public int getAvailableBlocks;
    public long getAvailableBlocksLong;
    public int getFreeBlocks;
    public long getFreeBlocksLong;
    public long getFreeBytes;
    public long getTotalBytes;
    public long getAvailableBytes;

    public UserISFsFTDataBean(final StatFs statFs) {
        setData(statFs);
    }

    public void setData(final StatFs statFs) {
        // Each int getter is paired with its long form; for volumes past the int range only the
        // long fields hold the full value.
        getBlockCount = statFs.getBlockCount();
        getBlockCountLong = statFs.getBlockCountLong();
        getBlockSize = statFs.getBlockSize();
        getBlockSizeLong = statFs.getBlockSizeLong();
        getAvailableBlocks = statFs.getAvailableBlocks();
        getAvailableBlocksLong = statFs.getAvailableBlocksLong();
        getFreeBlocks = statFs.getFreeBlocks();
        getFreeBlocksLong = statFs.getFreeBlocksLong();
        // Byte totals come straight from StatFs, so 1,000 available blocks of 4,096 bytes give
        // 4,096,000 available bytes.
        getFreeBytes = statFs.getFreeBytes();
        getTotalBytes = statFs.getTotalBytes();
        getAvailableBytes = statFs.getAvailableBytes();
    }
}
