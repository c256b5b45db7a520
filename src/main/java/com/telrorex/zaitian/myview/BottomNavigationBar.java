package com.telrorex.zaitian.myview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The main screen's tab bar: the served ashokvarma BottomNavigationBar (modes, tabs, selection
 * listener, hide/show).
 */
public class BottomNavigationBar extends com.ashokvarma.bottomnavigation.BottomNavigationBar {

    public BottomNavigationBar(Context context) {
        super(context);
    }

    public BottomNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomNavigationBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
