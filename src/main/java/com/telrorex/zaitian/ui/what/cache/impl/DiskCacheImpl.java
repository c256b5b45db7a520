/*
 * Implements the disk cache by passing each call straight to a static helper in WAFileUtil; only
 * save adds logic, choosing between two helpers. Callers share one instance obtained through
 * getInstance.
 */
package com.telrorex.zaitian.ui.what.cache.impl;

import com.telrorex.zaitian.ui.what.cache.DiskCache;
import com.telrorex.zaitian.ui.what.utils.WAFileUtil;

public class DiskCacheImpl implements DiskCache {

    public static DiskCacheImpl diskCacheImpl;

    /**
     * Creates the instance on the first call and returns that same object afterwards, unless the
     * public diskCacheImpl field is reassigned elsewhere.
     */
    public static DiskCacheImpl getInstance() {
        if (diskCacheImpl == null) {
            diskCacheImpl = new DiskCacheImpl();
        }
        return diskCacheImpl;
    }

    @Override
    public boolean save(String path, String fileName, String content, boolean isDES) {
        // isDES selects the DES save helper; otherwise the plain save helper stores the string.
        if (isDES) {
            return WAFileUtil.wafSaveStrWithDes(path, fileName, content);
        } else {
            return WAFileUtil.wafSaveStrToFile(path, fileName, content);
        }
    }

    @Override
    public String get(String path, String fileName) {
        return WAFileUtil.wafGetSaveStrFromFile(path, fileName);
    }

    @Override
    public boolean delete(String path, String fileName) {
        return WAFileUtil.wafDeleteFile(path, fileName);
    }
}
