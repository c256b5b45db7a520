/*
 * A horizontal strip whose first child holds the items. setCenter moves the highlight from the
 * item at the stored index to a new one and scrolls that item to the middle of the screen.
 */
package com.telrorex.zaitian.ui.what.ui.custom;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

public class PersonBookEssenceHorizontalScrollview extends HorizontalScrollView{

    /**
     * setCenter casts this to Activity to read the display width, so the view must be built with
     * an Activity context.
     */
    Context context;

    protected PersonBookEssenceHorizontalScrollview(){ super(null); }

    public PersonBookEssenceHorizontalScrollview(Context context) {
        super(context);
        this.context = context;
    }

    public PersonBookEssenceHorizontalScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    //记录选中图片的位置
    int centerIndex;

    /**
     * 设置选中，切记，传的值是图片的index
     */
    public void setCenter(int index){
        // centerIndex starts at 0, so the first call restyles child 0.
        ViewGroup container = (ViewGroup) this.getChildAt(0);
        //首先将上一次选中的变成蓝色
        View lastTextview = container.getChildAt(centerIndex);

        // The previous item also gets fresh wrap-content params with 5-pixel margins, while the
        // new item keeps its own params.
        lastTextview.setBackgroundColor(Color.parseColor("#64CBD8"));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(5, 5, 5, 5);
        lastTextview.setLayoutParams(lp);

        //选中的变成红色
        View currentTextview = container.getChildAt(index);
        // The scroll below centers the item: a 1080-pixel screen and an item at left 1500, width
        // 200, give 1500 - 540 + 100 = 1060.
        currentTextview.setBackgroundColor(Color.RED);
        //获取屏幕宽度
        int width = ((Activity)context).getWindowManager().getDefaultDisplay().getWidth();
        //将选中的条目居中
        this.smoothScrollTo(currentTextview.getLeft()-width / 2 + currentTextview.getWidth() / 2, 0);

        //刷新当前选择
        centerIndex = index;
    }
}
