/*
 * Launch screen that records display metrics, prepares local databases and then closes itself.
 * onCreate shows an empty RelativeLayout, stores the screen size through Preferences, reads the
 * status bar height by reflection and copies two asset databases. A one-shot layout listener saves
 * whether root height plus status bar height differs from the screen height. A task posted for
 * splashDelay ms then finishes the activity on either branch of the first-use flag.
 */
package com.telrorex.zaitian.ui.what;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;

/**
 * App启动类
 * 
 * 记录屏幕尺寸和状态栏高度，复制数据库文件
 * 
 */
public class AppStart_Act extends Activity{
	private RelativeLayout rootLayout; 
	private boolean firstIn;
	private int statusBarHeight = 0;
	private int splashDelay = 2000;//启动页停留两秒
	/**
	 * Copies an asset into the fixed databases directory only when the target is missing or empty,
	 * so an existing non-empty file is kept; an IOException is printed and otherwise ignored.
	 */
	private void copyDatabase(String dbname){
		try {
				createDirectory("/data/data/com.kudu.reader/databases/");
				File file = new File("/data/data/com.kudu.reader/databases/", dbname);
				if(file.exists() && file.length() > 0){
				}else{
					InputStream input = getAssets().open(dbname);  
					FileOutputStream output = new FileOutputStream(file);
					byte[] buffer = new byte[1024];  
					int length;  
					while ((length = input.read(buffer)) != -1) {
						output.write(buffer, 0, length);
					}
					output.close();  
					input.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
	}
	/**
	 * Takes the resource id from the public status_bar_height field of the platform's internal
	 * dimen class and converts it to pixels; any reflection or lookup failure leaves
	 * statusBarHeight at 0.
	 */
	private void loadStatusBarHeight(){
		
		// 获得状态栏高度
		Class<?> c = null;
		Object obj = null;
		Field field = null;
		int x = 0;
		try {
			c = Class.forName("com.android.internal.R$dimen");
			obj = c.newInstance();
			field = c.getField("status_bar_height");
			x = Integer.parseInt(field.get(obj).toString());
			statusBarHeight = getResources().getDimensionPixelSize(x);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}
	private void initScreenSize(){
		 // 记录屏幕尺寸
		WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
		Preferences.screenWidth=wm.getDefaultDisplay().getWidth();
		Preferences.screenHeight=wm.getDefaultDisplay().getHeight();
		Preferences.screenTempHeight = Preferences.screenHeight;
		Preferences.saveInt("android_screen_w", Preferences.screenWidth);
		Preferences.saveInt("android_screen_h", Preferences.screenHeight);
		Preferences.saveInt("android_screen_temp_h", Preferences.screenTempHeight);
	}
	private void goMain(){
		finish();
	}
	private void goLogin(){
		finish();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootLayout = new RelativeLayout(this);
		setContentView(rootLayout);
		initScreenSize();
		loadStatusBarHeight();
		copyDatabase("book_1.db");
		copyDatabase("native_book.db");
		AlphaAnimation aa = new AlphaAnimation(1.0f, 1.0f);
		rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onGlobalLayout() {
				// Removing the listener first makes this run once, on the first layout pass, when
				// the root's real height is known.
				rootLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				// 根布局高度加状态栏高度

				Preferences.contentHeight = rootLayout.getHeight() + statusBarHeight;
				// Example: screen height 1920, root 1845 and status bar 75 give 1920, which saves
				// false; root 1776 gives 1851, which saves true. With a status bar of 0 the sum is
				// the root height alone.
				if (Preferences.contentHeight != Preferences.screenHeight) {
					Preferences.saveBoolean("isMeiZu", true);
				} else {
					Preferences.saveBoolean("isMeiZu", false);
				}
			}
		});
		aa.setDuration(1000);
		// A key that was never saved reads as false, so the non-first-use branch runs.
		firstIn = Preferences.loadBoolean("isFirstIn");
		new Handler().postDelayed(new Runnable() {
			public void run() {
				if(!firstIn){ //用户非首次使用应用
					goMain();
				}else{ //用户首次使用应用
					goLogin();
				}
			}
		}, splashDelay);
	}
 	/**
 	 * mkdir creates only the last path element, so the parent must already exist; its result and
 	 * any exception are ignored.
 	 */
 	public void createDirectory(String directoryName){
 		try{
 			File directory = new File(directoryName);
 			if(!directory.exists()){
 				directory.mkdir();
 			}
 		}catch(Exception e){
 		}
	}
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
