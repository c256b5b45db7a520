package com.telrorex.zaitian.utils;

import android.app.Activity;

import java.util.LinkedList;

public class ActivityCollector {
    /**
     * The holder class delays creation until the first getInstance; class loading makes that
     * thread-safe.
     */
    private static final class SingletonHolder {
        static final ActivityCollector INSTANCE = new ActivityCollector();
    }

    public static ActivityCollector getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private ActivityCollector() {

    }


    /**
     * Static and created on first add. Adds are not synchronized, and duplicates are kept.
     */
    private static LinkedList<Activity> activities;

    public void addActivity(Activity activity) {

        if (activities == null) {
            activities = new LinkedList<Activity>();
        }
        activities.add(activity);
    }

}
