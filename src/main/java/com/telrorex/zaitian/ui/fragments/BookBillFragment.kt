/*
 * Shows two ranking lists, one built with argument "1" and one with "2", as tabs over a pager, and
 * orders them by the stored "gender" value. The pager is built only when lazy data loading starts,
 * a few milliseconds later, through a task posted on the pager view. Each tab then gets its own
 * text view, whose look changes with the selection: the first tab starts red, bold and 18dp, and
 * the others are grey at 17dp. Both list fragments are created once and reused.
 */
package com.telrorex.zaitian.ui.fragments

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.telrorex.zaitian.R
import com.telrorex.zaitian.myview.NoScrollViewPager
import com.telrorex.zaitian.myview.utils.Utils
import com.telrorex.zaitian.simple.SimpleOnTabSelected
import com.telrorex.zaitian.ui.adapter.TabPagerAdapter
import com.telrorex.zaitian.ui.base.LazyFragment
import com.telrorex.zaitian.utils.LocalManageUtil
import com.telrorex.zaitian.utils.SPUtil
import com.telrorex.zaitian.utils.ScreenUtil
import com.google.android.material.tabs.TabLayout

class BookBillFragment : LazyFragment() {
    private var tabLayout: TabLayout? = null
    private var viewpager: NoScrollViewPager? = null
    /**
     * Created on first use and kept for the fragment's life, so each pager build passes this same
     * instance again.
     */
    private val fragmentBoy by lazy {
        AbsRankingsFragment.newInstance("1")
    }
    private val fragmentGirl by lazy {
        AbsRankingsFragment.newInstance("2")
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_setting1_bill_setting2
    }

    override fun initView() {
        viewpager = find<NoScrollViewPager>(R.id.viewpager_ScaN_bill_FootmarK)
        tabLayout = find<TabLayout>(R.id.tab_QuerY_bill_StarT)

        val fl_container = find<View>(R.id.fl_container)
        ScreenUtil.setStatusBarPaddingTop(fl_container)
    }

    override fun initLazyData() {
        // Deferred by 10 ms through the pager's message queue. If the pager is null, nothing is
        // posted and the tab row stays empty.
        viewpager?.postDelayed({
            loadLazyViewPager()
        }, 10L)
    }

    @SuppressLint("StringFormatInvalid")
    private fun loadLazyViewPager() {
        val fragments: MutableList<AbsRankingsFragment> = ArrayList()
        val tid = Utils.ts()
        // A fresh value from Utils.ts() is stored under "disId" each time the pager is built,
        // before any page is shown.
        SPUtil.inst().putString("disId", tid)
        val gender = SPUtil.inst().getString("gender")
        // The selected language is passed as a format argument to both tab titles.
        val strNanPin = getString(R.string.nanpin, LocalManageUtil.getSelectLanguage(activity))
        val strNvPin = getString(R.string.nvpin, LocalManageUtil.getSelectLanguage(activity))
        // Only the exact string "1" puts the "1" list first. Null, empty or any other value puts
        // the "2" list first. Titles are paired with fragments by index.
        val titles = if ("1" == gender) {
            fragments.add(fragmentBoy)
            fragments.add(fragmentGirl)
            arrayOf(strNanPin, strNvPin)
        } else {
            fragments.add(fragmentGirl)
            fragments.add(fragmentBoy)
            arrayOf(strNvPin, strNanPin)
        }
        val pagerAdapter: TabPagerAdapter =
            TabPagerAdapter(childFragmentManager, fragments, titles)
        viewpager?.adapter = pagerAdapter
        // With only two pages, a limit of one keeps both fragments alive while the user switches
        // between them.
        viewpager?.offscreenPageLimit = 1
        tabLayout?.setupWithViewPager(viewpager)
        // Styled once setupWithViewPager has made the tabs, so the custom views stay.
        changeTextStyle(tabLayout)
    }

    private fun changeTextStyle(tab: TabLayout?) {
        if (tab == null) return
        val tabCount = tab.tabCount
        // Every tab gets a new 17dp grey TextView holding its title. Tab 0 is then restyled red,
        // bold and 18dp to match the first page, which a new adapter shows first.
        for (i in 0 until tabCount) {
            val tabAt = tab.getTabAt(i)
            if (tabAt != null) {
                val textView = TextView(context)
                textView.layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17f)
                textView.setTextColor(Color.parseColor("#393939"))
                textView.text = tabAt.text
                textView.setSingleLine()
                tabAt.customView = textView
                if (i == 0) {
                    textView.setSingleLine()
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
                    textView.setTextColor(Color.parseColor("#D83E38"))
                    textView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                }
            }
        }
        //监听
        tabLayout!!.addOnTabSelectedListener(object : SimpleOnTabSelected() {

            override fun onTabSelected(tab: TabLayout.Tab) {
                if (tab.customView == null) return
                val textView: TextView? = tab.customView as TextView?
                if (textView != null) {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
                    textView.setTextColor(Color.parseColor("#D83E38"))
                    textView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                    textView.setSingleLine()
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                if (tab.customView == null) return
                val textView: TextView? = tab.customView as TextView?
                if (textView != null) {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17f)
                    textView.setTextColor(Color.parseColor("#393939"))
                    textView.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                    textView.setSingleLine()
                }
            }
        })
    }

    companion object {
        @JvmStatic
        fun newInstance(): BookBillFragment {
            return BookBillFragment()
        }
    }
}
