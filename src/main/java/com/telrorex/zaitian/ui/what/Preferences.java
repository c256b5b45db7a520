/*
 * Static holder for screen metrics plus thin wrappers around one shared SharedPreferences
 * instance, which must be assigned before any load or save call.
 */
package com.telrorex.zaitian.ui.what;

import android.content.SharedPreferences;

import java.util.ArrayList;

public class Preferences {
	public static int screenWidth;
	public static int screenHeight;
	public static int contentHeight; 
	public static int screenTempHeight;	//临时保存的屏幕高度
	static {
		new ArrayList<>();
	}
	public static SharedPreferences sharedPreferences = null;

	public static boolean loadBoolean(String layout){
		// Returns false when the key has never been saved.
		return sharedPreferences.getBoolean(layout, false);
	}
	public static void saveInt(String key,int value){
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt(key, value);
		// commit writes synchronously; its success result is discarded.
		editor.commit();
	}
	public static void saveBoolean(String key, boolean value) {
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

}
