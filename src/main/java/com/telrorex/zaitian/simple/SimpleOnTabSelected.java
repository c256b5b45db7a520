/*
 * Gives TabLayout tab listeners empty default callbacks, so a subclass overrides only the ones it
 * needs.
 */
package com.telrorex.zaitian.simple;

import com.google.android.material.tabs.TabLayout;

public abstract class SimpleOnTabSelected implements TabLayout.OnTabSelectedListener {

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    /**
     * A tap on the tab that is already selected does nothing unless a subclass overrides this.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
