/*
 * Supplies the four top-level pages of a ViewPager2 home screen and creates each fragment on
 * demand from its position. FragmentStateAdapter keeps the created fragments and their saved state
 * through the given manager and lifecycle.
 */
package com.telrorex.zaitian.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.telrorex.zaitian.ui.fragments.BookBillFragment
import com.telrorex.zaitian.ui.fragments.BookMallFragment
import com.telrorex.zaitian.ui.fragments.BookshelfFragment
import com.telrorex.zaitian.ui.fragments.ClassifyFragment

class HomeAdapter(
        fragmentManager: FragmentManager,
        lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    /**
     * Must agree with createFragment, where positions 0 to 3 each map to their own fragment.
     */
    override fun getItemCount(): Int = 4

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> BookshelfFragment.newInstance()
            1 -> BookMallFragment.newInstance()
            2 -> ClassifyFragment.newInstance()
            3 -> BookBillFragment.newInstance()
            else -> BookshelfFragment.newInstance()
        }
    }
}
