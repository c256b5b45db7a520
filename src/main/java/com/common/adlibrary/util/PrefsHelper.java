/*
 * Wraps one SharedPreferences file for the whole process; it is created on the first getInstance
 * call from the context passed then, and later contexts are ignored. All writes share a single
 * editor and commit at once.
 */
package com.common.adlibrary.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {
    private SharedPreferences prefs;

    private SharedPreferences.Editor editor;

    private static volatile PrefsHelper instance = null;

    private PrefsHelper(Context ctx) {
        this.prefs = ctx.getSharedPreferences("IReader_pref_overseas", Context.MODE_MULTI_PROCESS);
        this.editor = this.prefs.edit();
    }

    public static PrefsHelper getInstance(Context ctx) {
        if (instance == null) {
            synchronized (PrefsHelper.class) {
                if (instance == null) {
                    // Only the first caller's context is used to open the file.
                    instance = new PrefsHelper(ctx);
                }
            }
        }
        return instance;
    }

    public String getString(String key) {
        // A missing key reads as an empty string; CommonParams relies on this to detect that no
        // uuid is stored.
        return this.prefs.getString(key, "");
    }

    public String getStringOrDefault(String key, String defaultValue) {
        return this.prefs.getString(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        this.editor.putBoolean(key, value);
        // commit writes synchronously on the caller's thread before returning.
        this.editor.commit();
    }

    public void putString(String key, String value) {
        this.editor.putString(key, value);
        this.editor.commit();
    }
}
