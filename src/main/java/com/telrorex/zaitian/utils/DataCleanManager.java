/*
 * Deletes every entry inside the internal and external cache folders but keeps the folders
 * themselves. Each entry goes through FileUtils.deleteRecursively.
 */
package com.telrorex.zaitian.utils;

import android.content.Context;

import java.io.File;

/**
 * Empties the app's cache folders (cached chapters, images), internal and external.
 */
public class DataCleanManager {
    public static void clearAllCache(Context context) {
        clearChildren(context.getCacheDir());
        clearChildren(context.getExternalCacheDir());
    }

    private static void clearChildren(File dir) {
        // A null dir (no external storage) or an unreadable folder gives null children, and
        // nothing is deleted.
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                FileUtils.deleteRecursively(child.getPath());
            }
        }
    }
}
