/*
 * Stores the chosen language index in the private language_setting preferences and keeps the
 * current Locale only in memory. getInstance builds one shared instance through double-checked
 * locking on a volatile field. The Locale starts as English in each new instance because setLocale
 * does not save it.
 */
package com.telrorex.zaitian.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;

public class LanguageManager {


    private Locale locale = Locale.ENGLISH;
    private final SharedPreferences preferences;
    private static volatile LanguageManager instance;

    public LanguageManager(Context context) {
        preferences = context.getSharedPreferences("language_setting", Context.MODE_PRIVATE);
    }

    public static LanguageManager getInstance(Context context) {
        if(instance == null) {
            synchronized (LanguageManager.class) {
                if(instance == null) {
                    // Only the context from the first call is used to open the preferences, and
                    // contexts passed later are ignored.
                    instance = new LanguageManager(context);
                }
            }
        }
        return instance;
    }

    public int getLanguageSelect() {
        // Returns 0 when no index has been saved yet.
        return preferences.getInt("language_select", 0);
    }

    public Locale getLocale() {
        return locale;
    }

    public void setLanguageSelect(int language_select) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("language_select", language_select);
        // commit writes synchronously and returns only after the write is done.
        editor.commit();
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
    }
}
