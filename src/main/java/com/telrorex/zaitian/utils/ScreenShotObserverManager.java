package com.telrorex.zaitian.utils;

/**
 * The screenshot watcher under the name the search screen uses (see ScreenShotHelper).
 */
public class ScreenShotObserverManager extends ScreenShotHelper {
    private static ScreenShotObserverManager sInstance;

    public static synchronized ScreenShotObserverManager getInstance() {
        if (sInstance == null) {
            sInstance = new ScreenShotObserverManager();
        }
        return sInstance;
    }
}
