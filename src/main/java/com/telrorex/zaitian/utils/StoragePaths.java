package com.telrorex.zaitian.utils;

/**
 * Tells whether external storage can be written to.
 */
public class StoragePaths {
    private static final StoragePaths INSTANCE = new StoragePaths();

    public static StoragePaths getInstance() {
        return INSTANCE;
    }

    public boolean isExternalStorageMounted() {
        return FileUtils.isSdCardMounted();
    }
}
