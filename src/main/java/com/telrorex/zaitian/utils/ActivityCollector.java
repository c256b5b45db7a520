/*
 * A process-wide list of activities reached through a lazily created holder-class singleton. Each
 * addActivity call first drops entries that are finishing or, from API 17 on, destroyed, and then
 * appends the new activity at the end.
 */
package com.telrorex.zaitian.utils;

import android.app.Activity;
import android.os.Build;

import java.util.Iterator;
import java.util.LinkedList;

public class ActivityCollector {
    private static final class SingletonHolder {
        static final ActivityCollector INSTANCE = new ActivityCollector();
    }

    public static ActivityCollector getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private ActivityCollector() {

    }


    /**
     * The list is static, so every caller shares it. It is created on the first add and has no
     * locking.
     */
    private static LinkedList<Activity> activities;

    public void addActivity(Activity activity) {

        if (activities == null) {
            activities = new LinkedList<Activity>();
        }
        Iterator<Activity> iterator = activities.iterator();
        while (iterator.hasNext()) {
            Activity existing = iterator.next();
            if (existing.isFinishing()
                    || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && existing.isDestroyed())) {
                // Removing through the iterator avoids a ConcurrentModificationException during
                // the loop.
                iterator.remove();
            }
        }
        activities.add(activity);
    }

}
