/*
 * Hosts two bookstore pages, built with arguments "1" and "2", as tabs over a pager whose order
 * follows the stored "gender" value. It also has a search icon that opens the search screen with a
 * custom transition. The fragment listens on the event bus from onCreateView until onDestroyView,
 * and each GenderSelected event reruns initLazyData on the main thread to rebuild the adapter and
 * restyle the tabs. Until a gender is stored and the first-use flag is false, no adapter is set.
 * Each rebuild removes the previous tab listener before adding a new one.
 */
package com.telrorex.zaitian.ui.fragments

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.telrorex.zaitian.R
import com.telrorex.zaitian.model.GenderSelected
import com.telrorex.zaitian.myview.NoScrollViewPager
import com.telrorex.zaitian.myview.utils.Utils
import com.telrorex.zaitian.simple.SimpleOnTabSelected
import com.telrorex.zaitian.ui.activity.SearchActivity
import com.telrorex.zaitian.ui.adapter.TabPagerAdapter
import com.telrorex.zaitian.ui.base.LazyFragment
import com.telrorex.zaitian.utils.ParamTool
import com.telrorex.zaitian.utils.SPUtil
import com.telrorex.zaitian.utils.ScreenUtil
import com.telrorex.zaitian.widget.ThrottleClick
import com.google.android.material.tabs.TabLayout
import com.safedk.android.utils.Logger
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BookMallFragment : LazyFragment() {
    private var tvSearchBook: ImageView? = null
    private var tabLayout: TabLayout? = null
    private var viewpager: NoScrollViewPager? = null
    /**
     * Holds the listener added by the last changeTextStyle call, so the next call can remove it.
     */
    private var tabSelectedListener: SimpleOnTabSelected? = null
    /**
     * Lazy, so every rebuild reuses the same page fragment instance.
     */
    private val fragmentBoy by lazy {
        BookstoreFragmentNew.newInstance("1")
    }
    private val fragmentGirl by lazy { BookstoreFragmentNew.newInstance("2") }

    override fun initView() {
        viewpager = find<NoScrollViewPager>(R.id.viewpager)
        tabLayout = find<TabLayout>(R.id.tab)
        tvSearchBook = find(R.id.iv_search)
        tvSearchBook?.setOnClickListener(ThrottleClick.click {
            startActivityLogged(
                this,
                Intent(activity, SearchActivity::class.java)
            )
            // Called after the start request so that the given enter and exit animations apply to
            // this transition.
            requireActivity().overridePendingTransition(R.anim.anim_in, R.anim.alpha_out_2)
        })
        val fl_container = find<View>(R.id.fl_container)
        ScreenUtil.setStatusBarPaddingTop(fl_container)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: GenderSelected?) {
        // Any exception from the rebuild is swallowed, so it never propagates out of the event
        // handler.
        try {
            initLazyData()
        } catch (ignored: java.lang.Exception) {
        }
    }

    override fun initLazyData() {
        ParamTool.verifyVip()
        val fragments: MutableList<BookstoreFragmentNew> = ArrayList()
        val tid = Utils.ts()
        SPUtil.inst().putString("disId", tid)
        val gender = SPUtil.inst().getString("gender")
        // The first-use flag defaults to true when unset. A fresh install therefore returns here
        // even after a gender is chosen, until the flag is stored as false.
        val is_first = SPUtil.inst().getBoolean("is_first_use", true)
        if (gender.isNullOrBlank() || is_first) return
        val strNanPin = getString(R.string.nanpin)
        val strNvPin = getString(R.string.nvpin)
        // Only the exact string "1" puts the "1" page first. Any other non-blank value puts the
        // "2" page first.
        val titles = if ("1" == gender) {
            fragments.add(fragmentBoy)
            fragments.add(fragmentGirl)
            arrayOf(strNanPin, strNvPin)
        } else {
            fragments.add(fragmentGirl)
            fragments.add(fragmentBoy)
            arrayOf(strNvPin, strNanPin)
        }
        // Every call builds a new adapter, with titles and fragments paired by index.
        val pagerAdapter: TabPagerAdapter = TabPagerAdapter(childFragmentManager, fragments, titles)
        viewpager?.adapter = pagerAdapter
        viewpager?.offscreenPageLimit = 1
        viewpager?.setNoScroll(true)
        tabLayout?.setupWithViewPager(viewpager)
        changeTextStyle(tabLayout)
    }

    private fun changeTextStyle(tab: TabLayout?) {
        if (tab != null) {
            val tabCount = tab.tabCount
            // Each tab gets a new 17dp grey TextView with its title. Tab 0 is restyled red, bold
            // and 18dp to mark it as the first page shown.
            for (i in 0 until tabCount) {
                val tabAt = tab.getTabAt(i)
                if (tabAt != null) {
                    val textView = TextView(context)
                    textView.layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17f)
                    textView.setTextColor(Color.parseColor("#919AA3"))
                    textView.text = tabAt.text
                    textView.setSingleLine()
                    tabAt.customView = textView
                    if (i == 0) {
                        textView.setSingleLine()
                        textView.setTextColor(Color.parseColor("#D83E38"))
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
                        textView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                    }
                }
            }
            //监听
            tabSelectedListener?.let { tabLayout?.removeOnTabSelectedListener(it) }
            val listener = object : SimpleOnTabSelected() {

                override fun onTabSelected(tab: TabLayout.Tab) {
                    if (tab.customView == null) return
                    // The type check guards the cast, so a tab holding any other custom view is
                    // left unchanged.
                    if (tab.customView is TextView) {
                        val txt_Title2: TextView? = tab.customView as TextView?
                        txt_Title2!!.setTextColor(Color.parseColor("#D83E38"))
                        txt_Title2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
                        txt_Title2.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                    if (tab.customView == null) return
                    if (tab.customView is TextView) {
                        val txt_Title2: TextView? = tab.customView as TextView?
                        txt_Title2?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17f)
                        txt_Title2?.setTextColor(Color.parseColor("#919AA3"))
                        txt_Title2?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                    }
                }
            }
            tabSelectedListener = listener
            tabLayout?.addOnTabSelectedListener(listener)
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Registering here and unregistering in onDestroyView ties GenderSelected delivery to the
        // view's lifetime, so rebuilds run only while a view exists.
        EventBus.getDefault().register(this)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_book_mall
    }

    companion object {
        @JvmStatic
        fun newInstance(): BookMallFragment {
            return BookMallFragment()
        }

        /**
         * Writes a fixed debug log line, then starts the activity. A null intent is still logged
         * but then skipped without error.
         */
        @JvmStatic
        fun startActivityLogged(fragment: Fragment, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) return
            fragment.startActivity(intent)
        }
    }
}
