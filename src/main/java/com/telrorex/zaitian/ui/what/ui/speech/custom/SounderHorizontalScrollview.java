/*
 * A horizontal scroller that highlights one item inside its single child container and scrolls
 * that item toward the middle of the screen. Each setCenter call restores the colour and margins
 * of the previously highlighted child, paints the new child red and stores its index for the next
 * call.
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

public class SounderHorizontalScrollview extends HorizontalScrollView{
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
	        // This cast needs the view to have been built with the two-argument constructor and an
	        // Activity context, because that constructor is the only place context is set.
	        int screenWidth = ((Activity) context).getWindowManager()  
	                .getDefaultDisplay().getWidth(); 
	        // The target x puts the child's centre at the screen's centre. For example, a child at
	        // left 900 with width 200 on a 1080-wide screen gives 900 - 540 + 100 = 460.
	        this.smoothScrollTo(cc.getLeft()-screenWidth/2+cc.getWidth()/2, 0);
	        currentIndex = index;
	    }

	    protected SounderHorizontalScrollview(){
	        super(null);
	    }

	    public SounderHorizontalScrollview(Context context, AttributeSet attrs){
	        super(context, attrs);
	        this.context = context;
	    }
	}
