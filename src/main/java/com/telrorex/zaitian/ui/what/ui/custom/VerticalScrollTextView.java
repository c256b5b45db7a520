/*
 * A TextSwitcher that serves as its own ViewFactory. Once it is passed to setFactory, each
 * makeView call builds a vertically centered TextView of at most two lines, with 5 pixels of top
 * and bottom padding and its size taken from the textSize field.
 */
package com.telrorex.zaitian.ui.what.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

public class VerticalScrollTextView extends TextSwitcher implements ViewSwitcher.ViewFactory{

    /**
     * Kept from construction so makeView can build its TextViews.
     */
    private Context context;

    protected VerticalScrollTextView(){ super(null); }

    public VerticalScrollTextView(Context context){
        super(context);
        this.context = context;
    }

    public VerticalScrollTextView(Context context, AttributeSet attrs){
        super(context, attrs);
        this.context = context;
    }

    private float textSize;

    @Override
    public View makeView() {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextSize(textSize);
        //最多显示两行
        textView.setMaxLines(2);
        //设置上下内边距
        textView.setPadding(0,5,0,5);
        return textView;
    }



}
