package com.telrorex.zaitian.model.local;

import com.common.adlibrary.local.AdDbManger;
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

    public static void close() throws Exception {
        ObjectBox o = ObjectBox.inst();
        if (o.boxStore != null) o.boxStore.close();
        o.mBookDetailBox = null; o.mBookRecordBeanBox = null; o.mCollBookBeanBox = null;
        o.mChapterBox = null; o.mSubscribeBox = null; o.mHistorySearchWordBox = null;
        for (String name : new String[]{"store", "mAdClickBox", "mPunishBox"}) {
            Field f = AdDbManger.class.getDeclaredField(name);
            f.setAccessible(true);
            if (f.get(AdDbManger.getInstance()) instanceof BoxStore) ((BoxStore) f.get(AdDbManger.getInstance())).close();
            f.set(AdDbManger.getInstance(), null);
        }
    }
}
