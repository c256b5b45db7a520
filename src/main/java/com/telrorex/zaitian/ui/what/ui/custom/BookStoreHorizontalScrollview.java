/*
 * Horizontal scroll view whose setCenter marks one item in its first child as selected and scrolls
 * that item to the middle of the display.
 */
package com.telrorex.zaitian.ui.what.ui.custom;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * 图书商城横向滚动view
 * 
 */
public class BookStoreHorizontalScrollview extends HorizontalScrollView{
	Context context;
	int currentIndex;
	/**
	 * Resets the previous item's color and gives it wrap-content LinearLayout params with 5 px
	 * margins, then turns the new item red and stores its index. currentIndex starts at 0, so the
	 * first call resets item 0.
	 */
	public void setCenter(int index) {
		ViewGroup viewGroup = (ViewGroup) this.getChildAt(0);
		View oldChild = viewGroup.getChildAt(currentIndex);
		oldChild.setBackgroundColor(Color.parseColor("#64CBD8"));
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(5, 5, 5, 5);
		oldChild.setLayoutParams(layoutParams);
		View v = viewGroup.getChildAt(index);
		v.setBackgroundColor(Color.RED);
		WindowManager manager = (WindowManager) v.getContext().getSystemService(Context.WINDOW_SERVICE);
		Display display = manager.getDefaultDisplay();
		int width = display.getWidth();
		// Example: display width 1080, item left 1500 and item width 200 give 1500 - 540 + 100 =
		// 1060. This centres the item on screen when the view spans the display.
		int left = v.getLeft() - width / 2 + v.getWidth() / 2;
		smoothScrollTo(left, 0);
		currentIndex = index;
	}

	protected BookStoreHorizontalScrollview() {
		super(null);
	}

	public BookStoreHorizontalScrollview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
