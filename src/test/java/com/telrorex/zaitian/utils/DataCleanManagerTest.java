/*
 * Checks that clearAllCache deletes the files under the app's cache directory, a cached chapter
 * and an image among them, while the directory itself remains. The first assertion requires
 * FileUtil.getFile to have created both files.
 */
package com.telrorex.zaitian.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.telrorex.zaitian.App;
import com.telrorex.zaitian.AppTestRunner;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class DataCleanManagerTest {

    @Test public void clearCacheEmptiesTheCacheFoldersButKeepsThem() {
        File chapter = FileUtil.getFile(Constant.BOOK_CACHE_PATH() + "42" + File.separator + "第一章.nb");
        File image = FileUtil.getFile(App.getInstance().getCacheDir() + "/image/a.jpg");
        assertTrue(chapter.exists() && image.exists());
        DataCleanManager.clearAllCache(App.getInstance());
        // Nothing at all is left in the cache directory, not only the two files created above.
        assertEquals(0, App.getInstance().getCacheDir().list().length);
        assertTrue(App.getInstance().getCacheDir().exists());
        assertTrue(!chapter.exists() && !image.exists());
    }
}
