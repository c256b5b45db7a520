package com.telrorex.zaitian.model.local;

import com.common.adlibrary.local.AdDbManager;
import io.objectbox.BoxStore;
import java.lang.reflect.Field;
import java.util.function.Supplier;

/** Test helper: waits for the stores' async writes, and closes the stores App opened (singletons outlive a test). */
public final class Stores {
    public static <T> T await(Supplier<T> value) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 5000;
        T v;
        while ((v = value.get()) == null || Boolean.FALSE.equals(v)) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out");
            Thread.sleep(10);
        }
        return v;
    }

    /**
     * A reader transaction cached on a pooled thread can keep BoxStore.close() waiting for ever: close on a daemon thread
     * and go on after a while (the next test's App opens its store in a new directory).
     */
    private static void close(BoxStore store) throws InterruptedException {
        Thread t = new Thread(store::close, "close-store");
        t.setDaemon(true);
        t.start();
        t.join(5000);
    }

    public static void close() throws Exception {
        ObjectBox o = ObjectBox.inst();
        if (o.boxStore != null) close(o.boxStore);
        o.mBookDetailBox = null; o.mBookRecordBeanBox = null; o.mCollBookBeanBox = null;
        o.mChapterBox = null; o.mSubscribeBox = null; o.mHistorySearchWordBox = null;
        for (String name : new String[]{"store", "mAdClickBox", "mPunishBox"}) {
            Field f = AdDbManager.class.getDeclaredField(name);
            f.setAccessible(true);
            if (f.get(AdDbManager.getInstance()) instanceof BoxStore) close((BoxStore) f.get(AdDbManager.getInstance()));
            f.set(AdDbManager.getInstance(), null);
        }
    }
}
