/*
 * Keeps one child of its inner container highlighted and scrolled toward the screen centre.
 * setCenter first resets the child at currentIndex to the base colour with 5-pixel margins, then
 * marks the requested child red and remembers its index.
 */
package com.telrorex.zaitian.ui.what.ui.speech.custom;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

public class TimerTaskHorizontalScrollview extends HorizontalScrollView{
	   int currentIndex;
	    Context context;
	    public void setCenter(int index){
	        ViewGroup ll = (ViewGroup) this.getChildAt(0);
	        View c = ll.getChildAt(currentIndex);
	        c.setBackgroundColor(Color.parseColor("#64CBD8"));
	        LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	        lp.setMargins(5, 5, 5, 5);
	        c.setLayoutParams(lp);
	        View cc = ll.getChildAt(index);
	        cc.setBackgroundColor(Color.RED);
	        // The context must be an Activity, and only the two-argument constructor assigns it,
	        // so the cast fails for any other kind of context.
	        int screenWidth = ((Activity) context).getWindowManager()
	                .getDefaultDisplay().getWidth();
	        // Scrolls so that the child's midpoint sits under the screen's midpoint. For example,
	        // left 300, width 100 and screen 720 give 300 - 360 + 50 = -10.
	        this.smoothScrollTo(cc.getLeft()-screenWidth/2+cc.getWidth()/2, 0);
	        currentIndex = index;
	    }

	    protected TimerTaskHorizontalScrollview(){
	        super(null);
	    }

	    public TimerTaskHorizontalScrollview(Context context, AttributeSet attrs){
	        super(context, attrs);
	        this.context = context;
	    }
	}
