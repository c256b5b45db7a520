package com.telrorex.zaitian.myview;

import androidx.annotation.DrawableRes;

import com.ashokvarma.bottomnavigation.BottomNavigationItem;

/**
 * A tab of BottomNavigationBar: its selected icon and title (the inactive icon is set apart).
 */
public class BottomNavItem extends BottomNavigationItem {

    public BottomNavItem(@DrawableRes int activeIcon, String title) {
        super(activeIcon, title);
    }
}
