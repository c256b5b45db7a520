package com.telrorex.zaitian.utils;

import android.content.Context;

import com.telrorex.zaitian.App;

import java.io.File;

/**
 * Path helpers for the app's cache files (chapter texts, crash logs).
 */
public class FileUtil {

    /** The app's cache directory: the external one when storage is mounted, else the internal one. */
    public static String getCachePath(Context context) {
        Context ctx = context != null ? context : App.getInstance();
        File dir = FileUtils.isSdCardMounted() ? ctx.getExternalCacheDir() : null;
        return (dir != null ? dir : ctx.getCacheDir()).getAbsolutePath();
    }

    /** The file at path, created with its parent folders when it does not exist yet. */
    public static File getFile(String path) {
        return FileUtils.createFile(path);
    }

    /** Deletes the file or folder at path with everything under it. */
    public static void deleteFile(String path) {
        FileUtils.deleteRecursively(path);
    }
}
