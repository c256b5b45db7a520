/*
 * Feeds a ViewPager a fixed list of fragments with matching tab titles. Titles are read at the
 * same position as fragments, so there must be at least as many titles as fragments.
 */
package com.telrorex.zaitian.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class TabPagerAdapter(
    fm: FragmentManager,
    var fragments: List<Fragment>,
    private val titles: Array<String>,
) : FragmentStatePagerAdapter(fm, BEHAVIOR_SET_USER_VISIBLE_HINT) {

    override fun getCount(): Int = fragments.size

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getPageTitle(position: Int): String? {
        return titles[position]
    }
}
