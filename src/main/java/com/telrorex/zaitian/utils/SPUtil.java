/*
 * Wraps one named SharedPreferences file in a lazily created singleton with typed getters and
 * setters that never throw. The file is opened when the instance is built. Getters return the
 * caller's default, or an empty string, on any failure. Each setter first retries opening the file
 * and then writes with apply.
 */
package com.telrorex.zaitian.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.telrorex.zaitian.App;

public class SPUtil {
    private static final String SHARED_NAME = "IReader_pref_overseas";

    /**
     * Stays null if opening failed. Getters do not retry, so they hit a caught
     * NullPointerException and return their default.
     */
    private SharedPreferences sharedReadable;

    private SPUtil() {
        initShared();
    }

    private void initShared() {
        // Catching Error as well as Exception keeps a failure here from aborting the singleton's
        // construction. sharedReadable simply stays null.
        try {
            if (sharedReadable == null) {
                // Falls back to App.getInstance() when App.getContext() returns null.
                if (App.getContext() == null) {
                    sharedReadable = App.getInstance().getSharedPreferences(SHARED_NAME, Context.MODE_MULTI_PROCESS);
                } else {
                    sharedReadable = App.getContext().getSharedPreferences(SHARED_NAME, Context.MODE_MULTI_PROCESS);
                }
            }
        } catch (Exception | Error e) {
        }
    }

    /**
     * The holder's static field is created on the first call. Class initialization guarantees this
     * happens once, even with concurrent callers.
     */
    public static SPUtil inst() {
        return SInstanceHolder.sInstance;
    }

    public String getString(String key) {
        // A missing key or a failure gives an empty string, never null.
        String result = "";
        try {
            result = sharedReadable.getString(key, "");
        } catch (Exception ignored) {
        }
        return result;
    }

    /**
     * Unlike the one-argument form, a missing key returns defaultVal, which may itself be null.
     */
    public String getString(String key, String defaultVal) {
        String result = defaultVal;
        try {
            result = sharedReadable.getString(key, defaultVal);
        } catch (Exception ignored) {
        }
        return result;
    }

    public void putString(String key, String value) {
        try {
            // Retrying initialisation here lets a write succeed even if opening failed when the
            // instance was built.
            initShared();
            SharedPreferences.Editor editor = sharedReadable.edit();
            editor.putString(key, value);
            editor.apply();
        } catch (Exception ignored) {
        }
    }

    /**
     * The Long is unboxed for putLong, so a null value throws inside the try and nothing is
     * written.
     */
    public void putLong(String key, Long value) {
        try {
            initShared();
            SharedPreferences.Editor editor = sharedReadable.edit();
            editor.putLong(key, value);
            editor.apply();
        } catch (Exception ignored) {
        }
    }

    public void putInt(String key, int value) {
        try {
            initShared();
            SharedPreferences.Editor editor = sharedReadable.edit();
            editor.putInt(key, value);
            editor.apply();
        } catch (Exception ignored) {
        }
    }

    public void putFloat(String key, float value) {
        try {
            initShared();
            SharedPreferences.Editor editor = sharedReadable.edit();
            editor.putFloat(key, value);
            editor.apply();
        } catch (Exception ignored) {
        }
    }

    public void putBoolean(String key, boolean value) {
        try {
            initShared();
            SharedPreferences.Editor editor = sharedReadable.edit();
            editor.putBoolean(key, value);
            editor.apply();
        } catch (Exception ignored) {
        }
    }

    public int getInt(String key, int defaultValue) {
        int result = defaultValue;
        try {
            // A key stored with a different type makes SharedPreferences throw ClassCastException,
            // which is caught, so the default is returned.
            result = sharedReadable.getInt(key, defaultValue);
        } catch (Exception ignored) {
        }
        return result;
    }

    public float getFloat(String key, float defaultValue) {
        float result = defaultValue;
        try {
            result = sharedReadable.getFloat(key, defaultValue);
        } catch (Exception ignored) {
        }
        return result;
    }

    public long getLong(String key, long defaultValue) {
        long result = defaultValue;
        try {
            result = sharedReadable.getLong(key, defaultValue);
        } catch (Exception ignored) {
        }
        return result;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        boolean result = defaultValue;
        try {
            result = sharedReadable.getBoolean(key, defaultValue);
        } catch (Exception ignored) {
        }
        return result;
    }

    /**
     * Loading this class is deferred until inst() first reads sInstance.
     */
    public static final class SInstanceHolder {
        static final SPUtil sInstance = new SPUtil();

        private SInstanceHolder() {
        }
    }
}
