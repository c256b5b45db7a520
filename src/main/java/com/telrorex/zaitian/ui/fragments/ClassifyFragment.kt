/*
 * Builds a two-tab classify screen whose pages are AbsClassifyFragment instances created with "1"
 * and "2". initView finds the pager and tab bar, then initLazyData orders the pages by the stored
 * gender, attaches a TabPagerAdapter, links the tabs to the pager and restyles them.
 * changeTextStyle swaps each tab's view for its own TextView. It also installs a listener that
 * switches that text between the selected style (18sp, bold, colorPrimary) and the unselected one
 * (17sp, normal, grey).
 */
package com.telrorex.zaitian.ui.fragments

import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.telrorex.zaitian.App
import com.telrorex.zaitian.R
import com.telrorex.zaitian.myview.NoScrollViewPager
import com.telrorex.zaitian.myview.utils.Utils
import com.telrorex.zaitian.simple.SimpleOnTabSelected
import com.telrorex.zaitian.ui.adapter.TabPagerAdapter
import com.telrorex.zaitian.ui.base.LazyFragment
import com.telrorex.zaitian.utils.SPUtil
import com.telrorex.zaitian.utils.ScreenUtil
import com.google.android.material.tabs.TabLayout

class ClassifyFragment : LazyFragment() {

    /**
     * These are nullable because they are assigned only in initView. initLazyData reaches them
     * through ?. and does nothing with them while they are null.
     */
    private var tabLayout: TabLayout? = null
    private var viewpager: NoScrollViewPager? = null

    /**
     * Each page is created on first access and then reused, so the same two instances go into the
     * adapter list whichever order initLazyData picks.
     */
    private val fragmentBoy by lazy {
        AbsClassifyFragment.newInstance("1")
    }
    private val fragmentGirl by lazy {
        AbsClassifyFragment.newInstance("2")
    }

    companion object {
        @JvmStatic
        fun newInstance(): ClassifyFragment {
            return ClassifyFragment()
        }
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_query1_sort_book1
    }

    override fun initView() {
        // These casts throw ClassCastException if the layout's views with these ids are of other
        // types.
        viewpager = find(R.id.viewpager_UseR_sort_ClicK) as NoScrollViewPager
        tabLayout = find(R.id.tab_SavE_sort_ScaN) as TabLayout
        ScreenUtil.setStatusBarPaddingTop(find(R.id.fl_container))
    }

    override fun initLazyData() {
        val fragmentList = ArrayList<AbsClassifyFragment>()
        val titleList: Array<String>

        // disId is rewritten with the value of Utils.ts() on each call to initLazyData.
        val disId = Utils.ts()
        SPUtil.inst().putString("disId", disId)

        val gender = SPUtil.inst().getString("gender")

        val nanpin = getString(R.string.nanpin)
        val nvpin = getString(R.string.nvpin)

        // Only gender "1" puts the "1" page and the nanpin title first. "2", any other value or no
        // stored gender gives the reverse order. Titles and pages are added in the same order, so
        // title i always labels page i.
        if ("1" == gender) {
            // "1" 为男生
            titleList = arrayOf(nanpin, nvpin)
            fragmentList.add(fragmentBoy)
            fragmentList.add(fragmentGirl)
        } else {
            titleList = arrayOf(nvpin, nanpin)
            fragmentList.add(fragmentGirl)
            fragmentList.add(fragmentBoy)
        }

        val adapter = TabPagerAdapter(childFragmentManager, fragmentList, titleList)
        viewpager?.adapter = adapter
        // With two pages, a limit of 1 keeps the neighbouring page alive, so both pages stay
        // created while switching.
        viewpager?.offscreenPageLimit = 1

        // setupWithViewPager removes and rebuilds the tabs from the adapter's titles.
        // changeTextStyle must therefore run after it, or it would style tabs that are then
        // replaced.
        tabLayout?.setupWithViewPager(viewpager)
        changeTextStyle(tabLayout)
    }


    /**
     * Does nothing for a null layout. Each tab gets a single-line TextView in the unselected
     * style. The listener restyles only through customView, so it acts on the TextViews set here.
     */
    private fun changeTextStyle(layout: TabLayout?) {
        if (layout != null) {
            val tabCount = layout.getTabCount()
            for (i in 0 until tabCount) {
                val tabAt = layout.getTabAt(i)
                if (tabAt != null) {
                    val textView = TextView(context)
                    val params =
                        LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    textView.layoutParams = params
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
                    textView.setTextColor(Color.parseColor("#919AA3"))
                    // Copies the title that setupWithViewPager gave the tab, because the custom
                    // view takes over showing the text.
                    textView.text = tabAt.text
                    textView.isSingleLine = true
                    tabAt.customView = textView

                    // Tab 0 is styled by hand because it is already selected before the listener
                    // below is added, and adding a listener does not fire onTabSelected for the
                    // current tab.
                    if (i == 0) {//默认选择该处tab
                        textView.setSingleLine()
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                        textView.setTextColor(
                            ContextCompat.getColor(App.getInstance(), R.color.colorPrimary)
                        )
                    }
                }
            }

            //选择改变后触发
            tabLayout?.addOnTabSelectedListener(object : SimpleOnTabSelected() {
                // Applies the same selected style as tab 0 above, so a tab chosen by tap or by the
                // pager changing page looks like the initial selection.
                override fun onTabSelected(tab: TabLayout.Tab) {
                    if (tab.customView != null) {
                        //如果自定义了Tab的样式，这里就需要用下面方法拿到 自定义TextView
                        val textView = tab.customView as TextView?
                        if (textView != null) {
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                            textView.setTextColor( App.getInstance().resources.getColor(R.color.colorPrimary, null))
                            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                            textView.isSingleLine = true
                        }
                    }
                }

                // Restores the 17sp, normal, grey values set in the loop, so a tab that loses
                // selection looks as it did at first.
                override fun onTabUnselected(tab: TabLayout.Tab) {
                    if (tab.customView != null) {
                        //如果自定义了Tab的样式，这里就需要用下面方法拿到 自定义TextView
                        val textView = tab.customView as TextView?
                        if (textView != null) {
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
                            textView.setTextColor(Color.parseColor("#919AA3"))
                            textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                            textView.isSingleLine = true
                        }
                    }
                }
            })
        }
    }
}
