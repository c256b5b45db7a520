/*
 * Holds process-wide state in static fields: the application Context, screen size, cached profile
 * and payment strings, channel-change flags, error-code strings, and helpers around the default
 * SharedPreferences. onCreate has to run once after _context is assigned. It reads the display
 * size, opens the default preferences into sharedPreferences, and creates the Handler behind
 * runOnUIThread. Every preference helper and runOnUIThread dereferences a field that only onCreate
 * sets, so calling them earlier throws a NullPointerException.
 */
package com.telrorex.zaitian.ui.what;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

public class AppContext {
    /**
     * Must be assigned before onCreate runs, because onCreate uses it for the window service and
     * for the preferences file.
     */
    public static Context _context;
    public static boolean FORUMCHANNELHASCHANGED_HONE;
    public static boolean FORUMCHANNELHASCHANGED_HTWO;
    public static boolean FORUMCHANNELHASCHANGED_HTHREE;
    public static boolean FORUMCHANNELHASCHANGED_HFOUR;
    public static boolean FORUMCHANNELHASCHANGED_HFIVE;
    public static boolean FORUMCHANNELHASCHANGED_HSIX;
    public static boolean FORUMCHANNELHASCHANGED_HSENVEN;
    /**
     * One mutable list shared by every caller in the process.
     */
    public static List<Integer> chapterIds = new ArrayList<Integer>();
    /**
     * Stays null until onCreate runs. The put and get helpers below dereference it directly.
     */
    public static SharedPreferences sharedPreferences = null;
    public static String payToken = "";
    public static int orignMoney = 0;
    public static int BOOKSTORE_CHANNEL = 0;
    public static boolean BOOKCHANNELHASCHANGED = false;
    public static boolean BOOKCHANNELHASCHANGED_HONE = false;
    public static boolean BOOKCHANNELHASCHANGED_HTWO = false;
    public static boolean BOOKCHANNELHASCHANGED_HTHEE = false;
    public static boolean BOOKCHANNELHASCHANGED_HFOUR = false;
    public static boolean BOOKCHANNELHASCHANGED_HFIVE = false;
    public static boolean BOOKCHANNELHASCHANGED_IONE = false;
    public static String BOOKVALUE1 = "YOUR_BOOK_KEY_1";
    public static String BOOKVALUE2 = "YOUR_BOOK_KEY_2";
    /**
     * The error codes are strings, so callers must compare them with equals. This one is not
     * final, so it can be reassigned at runtime.
     */
    public static String ERRORCODE_TOKEN_TIMEOUT = "1004";
    public static final String ERRORCODE_CHAPTER_UNFOUND = "1049";
    public static final String ERRORCODE_NOVEL_UNFOUND = "1059";
    public static final String ERRORCODE_CHAPTER_LOCKED = "1025";
    public static final String ERRORCODE_NOVEL_LOCKED = "1044";
    public static final String ERRORCODE_CHAPTER_ISDFAFT = "1045";
    public static final String CLIENT_ERRORCODE_CHECK_FINGERMARK = "1008080";
    public static final String CLIENT_ERRORCODE_NONET_CHECK_FINGERMARK = "1008081";
    public static final String CLOSE_LOGIN_ACT_RECEIVER_ACTION = "callback_receiver_close_act_action";
    public static final String CLOSE_FORUM_RECEIVER_ACTION = "callback_receiver_close_forum_index_action";
    public static String WX_APP_ID = "YOUR_WX_APP_ID";
    public static String WX_AppSecret = "YOUR_WX_APP_SECRET";
    public static String WX_PAY_Merchants = "YOUR_WX_PAY_MERCHANT_ID";
    public static String WX_PAY_KEY = "YOUR_WX_PAY_KEY";
    public static String QQ_APP_ID = "YOUR_QQ_APP_ID";
    public static String QQ_APP_KEY = "YOUR_QQ_APP_KEY";
    public static String SINA_APP_ID = "YOUR_SINA_APP_ID";
    public static String SINA_APP_KEY = "YOUR_SINA_APP_KEY";
    public static String PARAM_KEY = "YOUR_PARAM_KEY";
    public static String WX_LOGIN_KEY = "YOUR_PARAM_KEY";
    public static String WX_AppID_LOGIN_KEY = "YOUR_WX_LOGIN_APP_ID";
    public static String WX_AppSecret_LOGIN_KEY = "YOUR_WX_LOGIN_APP_SECRET";
    public static String MONEY;
    public static String READERID = "";
    public static String LABEL = "";
    public static String CODE = "";
    public static String SCORE = "";
    public static String SIGNATURE = "";
    public static String RECOMMENTIC = "";
    public static String SEX = "";
    public static String USERNAME = "";
    /**
     * BALANCE and READPOINT start as "0", while the other profile strings start empty.
     */
    public static String BALANCE = "0";
    public static String READPOINT = "0";
    public static String RANKNAME = "";
    public static String RANKIV = "";
    public static String VIPNAME = "";
    public static String VIPIV = "";
    public static String UID = "";
    public static String AVATAR = "";
    public static String TONGBUTIME = "";
    public static String VersionName;
    public static int VersionCode;
    public static int SCREENWIDTH;
    public static int SCREENHEIGHT;
    public static int OTHERSCREENHEIGHT;
    public static int MEIZUSCREENHEIGHT;
    public static int money;
    public static Handler mHandler;
    public static String itemCate = "";
    public static String CHECK_LOGIN_ERROR_CODE = "999";
    public static final String DESCRIPTOR = "com.kudu.reader";

    /**
     * Returns null until onCreate has created the handler.
     */
    public static Handler getMainHandler() {
        return mHandler;
    }

    /**
     * The runnable runs on the thread whose Looper was current when onCreate created the Handler,
     * not necessarily the thread calling this method.
     */
    public static void runOnUIThread(Runnable runnable) {
        getMainHandler().post(runnable);
    }

    public void onCreate() {
        if(_context == null) {
            Log.e("tt", "appcontext is null, init...");
        } else {
            Log.e("tt", "appcontext not null");
        }

        // "window" is the same key as Context.WINDOW_SERVICE. The width and height are read in
        // pixels from the default display at the moment onCreate runs, so later rotation does not
        // update them.
        WindowManager windowManager = (WindowManager)_context.getSystemService("window");
        SCREENWIDTH = windowManager.getDefaultDisplay().getWidth();
        int deviceHeight = windowManager.getDefaultDisplay().getHeight();
        SCREENHEIGHT = deviceHeight;
        // OTHERSCREENHEIGHT starts equal to SCREENHEIGHT. Any difference between them comes from
        // later assignments.
        OTHERSCREENHEIGHT = deviceHeight;
        // Every helper below reads and writes this one default preferences file.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(_context);
        this.registerToWx();
        // The no-argument Handler needs a Looper on the calling thread, so onCreate must run on a
        // thread that has one, or this line throws.
        mHandler = new Handler();
    }

    public final void registerToWx() {
    }

    public static Context getAppContext() {
        return _context;
    }

    /**
     * Each put helper opens its own editor and uses commit, which writes to disk synchronously and
     * blocks the caller. Its boolean result is ignored here.
     */
    public static void putPreference(String key, boolean value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static void putIntPreference(String key, int value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static void putFloatPreference(String key, float value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putFloat(key, value);
        editor.commit();
    }

    /**
     * SharedPreferences throws ClassCastException if the key holds a value of another type, and
     * returns defaultValue only when the key is absent.
     */
    public static float getFloatPreference(String key, float defaultValue) {
        return sharedPreferences.getFloat(key, defaultValue);
    }

    /**
     * An absent key reads as false.
     */
    public static boolean getBPreference(String key) {
        return sharedPreferences.getBoolean(key, false);
    }

    /**
     * This overload is picked by the value's type, so a String value stores a string entry and a
     * boolean value stores a boolean entry under the same method name.
     */
    public static void putPreference(String key, String value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static String getStringPreference(String key, String defaultValue) {
        return sharedPreferences.getString(key, defaultValue);
    }

    public static int getIntPreference(String key, int defaultValue) {
        return sharedPreferences.getInt(key, defaultValue);
    }

    /**
     * Returns null when the key is absent, unlike getStringPreference, which lets the caller
     * choose the default.
     */
    public static String getPreference(String key) {
        return sharedPreferences.getString(key, (String)null);
    }

    public static void putLongPreference(String key, long value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(key, value);
        editor.commit();
    }
}
