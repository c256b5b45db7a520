/*
 * Lazily created singleton over one preference file opened from the application context in
 * MODE_MULTI_PROCESS. The first caller's context opens the file and later contexts are ignored;
 * getInstance is synchronized so two threads cannot create two instances. Getters return the
 * default for a missing key, and putString writes through apply, updating memory at once and disk
 * later.
 */
package com.common.adlibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The shared preference file the app and the ad library both use ("IReader_pref_overseas").
 */
public class SharedPreUtils {
    private static SharedPreUtils instance;
    private final SharedPreferences prefs;

    private SharedPreUtils(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("IReader_pref_overseas", Context.MODE_MULTI_PROCESS);
    }

    public static synchronized SharedPreUtils getInstance(Context context) {
        if (instance == null) {
            instance = new SharedPreUtils(context);
        }
        return instance;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
