/*
 * Shows the user's bookshelf: the most recent book goes in a top card, the rest go in a list, and
 * the screen offers an edit mode, a settings popup and a membership banner. Shelf data is always
 * re-read from ObjectBox.inst().getInBookShelfData(true) into the shared lightningBooks list.
 * Index 0 feeds setCarViewBookData and is usually removed before the remainder goes to
 * initAndSetAdapter. The adapter is built once and then only gets new data and a checkbox flag.
 * Reloads come from lazy init, a sticky EventBookshelf, delayed checks in onResume and the
 * companion update, and each reload ends with changedEmptyView.
 */
package com.telrorex.zaitian.ui.fragments

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.telrorex.zaitian.App
import com.telrorex.zaitian.R
import com.telrorex.zaitian.RxBus
import com.telrorex.zaitian.model.BillingEvent
import com.telrorex.zaitian.model.EventBookshelf
import com.telrorex.zaitian.model.bean.KeyValBean2
import com.telrorex.zaitian.model.local.ObjectBox
import com.telrorex.zaitian.simple.SimpleLinearLayoutManager
import com.telrorex.zaitian.ui.activity.HFiveActivity
import com.telrorex.zaitian.ui.activity.LanguageActivity
import com.telrorex.zaitian.ui.activity.MainActivity
import com.telrorex.zaitian.ui.activity.MemberActivity
import com.telrorex.zaitian.ui.activity.NonMemberActivity
import com.telrorex.zaitian.ui.activity.SearchActivity
import com.telrorex.zaitian.ui.activity.WeActivity
import com.telrorex.zaitian.ui.adapter.BookshelfAdapter
import com.telrorex.zaitian.ui.adapter.TopPopupAdapter
import com.telrorex.zaitian.ui.base.LazyFragment
import com.telrorex.zaitian.ui.reader.FTReadActivity
import com.telrorex.zaitian.ui.reader.model.OpenH5Reader
import com.telrorex.zaitian.ui.reader.model.book.BookBean
import com.telrorex.zaitian.utils.DataCleanManager
import com.telrorex.zaitian.utils.FastClickUtils
import com.telrorex.zaitian.utils.FTLogUtils
import com.telrorex.zaitian.utils.SPUtil
import com.telrorex.zaitian.utils.ScreenUtil
import com.telrorex.zaitian.utils.StringUtils
import com.telrorex.zaitian.utils.ToastUtils
import com.telrorex.zaitian.widget.ThrottleClick
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File
import java.util.ArrayList

/**
 * The view is registered on EventBus in onCreateView and unregistered in onDestroyView, so the
 * subscriptions live only while a view exists.
 */
class BookshelfFragment : LazyFragment() {
    private var recyclerView: RecyclerView? = null
    private val llSubscribe: LinearLayout by lazy { find<LinearLayout>(R.id.ll_subscribe_state) }
    private val ivSubClose: ImageView by lazy { find<ImageView>(R.id.iv_close) }
    private val ivSubImage: ImageView by lazy { find<ImageView>(R.id.iv_member) }
    private var mainActivity: MainActivity? = null
    private var mPopupWindow: PopupWindow? = null
    /**
     * Each entry's key is a drawable id, and showSettingPopWindow dispatches clicks on that id
     * rather than on the row position.
     */
    private val popupGroups = ArrayList<KeyValBean2>()
    private var mPopListView: ListView? = null
    /**
     * While true, list and card taps do not open a reader; it is set on entering edit mode and
     * cleared by the finish button.
     */
    private var isEditing: Boolean = false
    private var jindu: TextView? = null
    private var ivLastBookCover: ImageView? = null
    private var bookcasetopNameTv: TextView? = null
    private var quanxuanTv: TextView? = null
    private var wanchengTv: TextView? = null
    private var bookcaseTitleRl: RelativeLayout? = null
    private var llEditTitle: LinearLayout? = null
    private var llEditBottom: LinearLayout? = null
    private var llEmptyContainer: LinearLayout? = null
    private var btnDelete: ImageView? = null
    private var btnTop: ImageView? = null
    private var bookshelfAdapter: BookshelfAdapter? = null
    private var flRecommendContainer: FrameLayout? = null
    /**
     * The shelf list as last loaded by initLazyData or the finish-editing handler; lightningBooks,
     * held in the companion, is the list most handlers use.
     */
    private var shelfBooks: ArrayList<BookBean>? = null

    init {
        // IS_READER is read once at construction, so the membership entry appears only if the flag
        // was already positive when this fragment object was created.
        if (SPUtil.inst().getInt("IS_READER", 0) > 0) {
            popupGroups.add(KeyValBean2(R.drawable.ic_pop_vip, "我的会员"))
        }
        popupGroups.add(KeyValBean2(R.drawable.editicon, "编辑书籍"))

        popupGroups.add(KeyValBean2(R.drawable.pop_qingli, "清理缓存"))
        popupGroups.add(KeyValBean2(R.drawable.icon_fanti, "简繁切换"))
        popupGroups.add(KeyValBean2(R.drawable.icon_guanyuchanpin, "关于产品"))
        popupGroups.add(KeyValBean2(R.drawable.pop_yonghu, "用户协议"))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // EventBus may deliver the sticky EventBookshelf during this call, before super inflates
        // the view. That handler tolerates this: initAndSetAdapter does nothing while recyclerView
        // is null, and setCarViewBookData catches the failed view access.
        EventBus.getDefault().register(this)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_bookshelf_case
    }

    override fun initView() {
        bookcaseTitleRl = find<RelativeLayout>(R.id.bookcase_titleRl)
        flRecommendContainer = find<FrameLayout>(R.id.fl_recommend_container)
        llEmptyContainer = find<LinearLayout>(R.id.ll_empty_container)
        llEditTitle = find<LinearLayout>(R.id.bookcase_titlell)
        llEditBottom = find<LinearLayout>(R.id.bookcase_bottomll)
        quanxuanTv = find<TextView>(R.id.quanxuanTv)
        wanchengTv = find<TextView>(R.id.wanchengTv)
        btnDelete = find<ImageView>(R.id.delete_btn)
        btnTop = find<ImageView>(R.id.top_btn)
        // Hard cast: the fragment assumes its host is MainActivity, whose bottom navigation it
        // hides during edit mode.
        mainActivity = requireActivity() as MainActivity
        ScreenUtil.setStatusBarPaddingTop(find(R.id.root_linearcase))
        ivLastBookCover = find<ImageView>(R.id.bookcase_top_img)
        bookcasetopNameTv = find<TextView>(R.id.bookcasetop_name_tv)
        jindu = find<TextView>(R.id.jindu)
        recyclerView = find<RecyclerView>(R.id.recycler_view)
        initClick()
        initSubscribeView()
    }

    private fun initSubscribeView() {
        // The close button sets this app-wide flag, so once closed the banner stays hidden on
        // every later call, including the one triggered by BillingEvent.
        if (App.isCloseSubscribeBtn) {
            llSubscribe.visibility = View.GONE
            return
        }
        val reader: Int = SPUtil.inst().getInt("IS_READER", 0)
        if (reader < 1) {
            llSubscribe.visibility = View.GONE
            return
        }
        ivSubClose.setOnClickListener(ThrottleClick.click {
            App.isCloseSubscribeBtn = true
            ivSubImage.setImageDrawable(null)
            llSubscribe.visibility = View.GONE
        })

        ivSubImage.setOnClickListener(ThrottleClick.click{
            if (App.isMember) {
                startActivity(Intent(requireActivity(), MemberActivity::class.java))
            } else {
                startActivity(Intent(requireActivity(), NonMemberActivity::class.java))
            }
        })

        // Members get a static image; non-members get an animated GIF through Glide, and any Glide
        // failure is swallowed so the banner still becomes visible.
        if (App.isMember) {
            ivSubImage.setImageResource(R.mipmap.ic_member)
        } else {
            try {
                Glide.with(ivSubImage).asGif().load(R.mipmap.gif_member)
                    .apply(RequestOptions().fitCenter().diskCacheStrategy(DiskCacheStrategy.DATA))
                    .into(ivSubImage)
            } catch (e: Exception) {}
        }
        llSubscribe.visibility = View.VISIBLE
    }

    /**
     * Loads the shelf twice: the first copy stays whole in lightningBooks for the top card, and
     * the second loses its first book and feeds the list. With exactly one book the method returns
     * before any adapter or empty-view update.
     */
    override fun initLazyData() {
        lightningBooks = ObjectBox.inst().getInBookShelfData(true) as ArrayList<BookBean>?
        if (lightningBooks?.isNotEmpty() == true) {
            setCarViewBookData()
        } else {
            lightningBooks = ArrayList()
        }
        shelfBooks = ObjectBox.inst().getInBookShelfData(true) as ArrayList<BookBean>?
        if (shelfBooks?.size == 1) {
            return
        }
        if(shelfBooks?.isNullOrEmpty() == false) shelfBooks?.removeAt(0)
        initAndSetAdapter(shelfBooks, false)
        changedEmptyView()
    }

    /**
     * Sticky subscription, so the latest posted EventBookshelf is also delivered when this
     * fragment registers. It clears App.isIsUpdateBookshelf so the onResume check does not reload
     * again, then shows book 0 on the card and the rest in the list.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(bookshelf: EventBookshelf?) {
        try {
            App.isIsUpdateBookshelf = false
            lightningBooks?.clear()
            lightningBooks = ObjectBox.inst().getInBookShelfData(true) as ArrayList<BookBean>?
            if (lightningBooks.isNullOrEmpty()) {
                lightningBooks = ArrayList()
            }
            if (lightningBooks?.isNullOrEmpty() == false) {
                setCarViewBookData()
                lightningBooks?.removeAt(0)
            }
            initAndSetAdapter(lightningBooks, false)
            changedEmptyView()
        } catch (e: Exception) {}
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: BillingEvent) {
        App.runOnUiThread({
            initSubscribeView()
        }, 1000L)
    }

    /**
     * z controls checkbox display. The first call with a non-null recyclerView creates the
     * adapter, listener and layout manager. Every later call only replaces data and checkbox mode,
     * so a call made before the view exists is a no-op.
     */
    private fun initAndSetAdapter(list: ArrayList<BookBean>?, z: Boolean) {
        if (bookshelfAdapter == null && recyclerView != null) {
            bookshelfAdapter = BookshelfAdapter()
            bookshelfAdapter?.setData(list)
            bookshelfAdapter?.isCbShowing(z)
            bookshelfAdapter?.setOnItemClickListener(object : BookshelfAdapter.OnItemClickListener {
                override fun onFooterClick() {
                    // The list footer posts the same OpenH5Reader event on RxBus as the toshucheng
                    // button.
                    val reader = OpenH5Reader("", 1, false)
                    RxBus.getInstance().post(reader)
                }

                // i is a position in a list that omits the top-card book, so the shelf is reloaded
                // and its first book removed before indexing. Example: shelf [A,B,C] is shown as
                // [B,C]; i=1 reloads [A,B,C], drops A and opens C. An out-of-range i returns
                // quietly.
                override fun onItemClick(i: Int) {
                    if (!FastClickUtils.isFastClick() && !isEditing) {
                        lightningBooks = ObjectBox.inst().getInBookShelfData(true) as ArrayList<BookBean>?
                        if (lightningBooks == null) {
                            return
                        }
                        if(lightningBooks?.isNullOrEmpty() == false) lightningBooks?.removeAt(0)
                        if (lightningBooks.isNullOrEmpty() || (lightningBooks?.size ?: 0) <= i) return
                        val bean: BookBean? = lightningBooks?.get(i)
                        FTReadActivity.startActivity(mainActivity, bean)
                    }
                }

                // Entering edit mode by long press shows the full shelf, first book included, with
                // checkboxes, and hides the app's bottom navigation.
                override fun onLongItemClick(i: Int) {
                    bookcaseTitleRl?.visibility = View.GONE
                    llEditTitle?.visibility = View.VISIBLE
                    llEditBottom?.visibility = View.VISIBLE
                    lightningBooks = ObjectBox.inst().getInBookShelfData(true) as ArrayList<BookBean>?
                    initAndSetAdapter(lightningBooks, true)
                    isEditing = true
                    mainActivity?.hideAppBottomNav(true)
                }
            })
            recyclerView?.run { layoutManager = SimpleLinearLayoutManager(activity, RecyclerView.VERTICAL, false) }
            recyclerView?.run { adapter = bookshelfAdapter }
        } else {
            bookshelfAdapter?.setData(list)
            bookshelfAdapter?.isCbShowing(z)
        }
    }

    override fun onResume() {
        super.onResume()
        // Two delayed checks: at 302 ms the empty state is refreshed. At 400 ms the shelf is
        // reloaded when a reload was requested through App.isIsUpdateBookshelf or the top card has
        // no title yet.
        llEmptyContainer?.postDelayed({ changedEmptyView() }, 302)
        llEmptyContainer?.postDelayed({
            if (App.isIsUpdateBookshelf || bookcasetopNameTv?.text?.isNotEmpty() != true) {
                if (App.isIsUpdateBookshelf) {
                    App.isIsUpdateBookshelf = false
                }
                notifyData()
                changedEmptyView()
            }
        }, 400)
    }

    /**
     * Returns after loading but before touching the adapter when the card views are not yet bound.
     * Otherwise book 0 is shown on the card, removed from lightningBooks and the rest given to the
     * list; an empty shelf passes an empty list.
     */
    private fun notifyData() {
        lightningBooks = ObjectBox.inst().getInBookShelfData(true) as ArrayList<BookBean>?
        if (lightningBooks.isNullOrEmpty()) {
            lightningBooks = ArrayList()
        }
        if (ivLastBookCover == null) return
        if (lightningBooks?.isNotEmpty() == true) {
            setCarViewBookData()
            lightningBooks?.removeAt(0)
        }
        initAndSetAdapter(lightningBooks, false)
    }

    /**
     * Dims or restores the whole activity window through its layout attribute alpha; 0.5 is
     * applied when the popup opens and 1 is applied in its dismiss listener.
     */
    private fun backgroundAlpha(alpha: Float) {
        try{
            val lp = requireActivity().window.attributes
            lp.alpha = alpha
            requireActivity().window.attributes = lp
        } catch (e: Exception) {
            FTLogUtils.e(e)
        }
    }

    private fun initClick() {
        //搜索
        find<View>(R.id.bookshelf_search).setOnClickListener(ThrottleClick.click {
            startActivity(Intent(requireActivity(), SearchActivity::class.java))
            requireActivity().overridePendingTransition(R.anim.anim_in, R.anim.alpha_out_2)
        })
        //设置
        find<View>(R.id.bookshelf_setting).setOnClickListener(ThrottleClick.click { v ->
            backgroundAlpha(0.5f)
            showSettingPopWindow(v)
        })
        quanxuanTv?.setOnClickListener(ThrottleClick.click { bookshelfAdapter?.selectAll() })
        // Leaves edit mode: restores the normal title, shows the bottom navigation again, and
        // refills the card title from the first book. The list is then rebuilt without that book
        // and without checkboxes.
        wanchengTv?.setOnClickListener(ThrottleClick.click {
            bookcaseTitleRl?.visibility = View.VISIBLE
            llEditTitle?.visibility = View.GONE
            llEditBottom?.visibility = View.GONE
            isEditing = false
            mainActivity?.hideAppBottomNav(false)
            shelfBooks= ObjectBox.inst().getInBookShelfData(true) as ArrayList<BookBean>?
            if(shelfBooks?.isNullOrEmpty() == false ){
                bookcasetopNameTv!!.setText(StringUtils.convertCC(shelfBooks!![0].title, requireActivity()))
                shelfBooks?.removeAt(0)
            }
            bookshelfAdapter!!.cancelAll()
            initAndSetAdapter(shelfBooks, false)
        })

        find<View>(R.id.toshucheng).setOnClickListener(ThrottleClick.click {
            val reader = OpenH5Reader("", 1, false)
            RxBus.getInstance().post(reader)
        })

        //删除选中的书籍
        btnDelete?.setOnClickListener(ThrottleClick.click {
            // Counts checked entries in selectBooks to detect an empty selection; the books to
            // delete are then taken from checkboxSelectBook and matched to lightningBooks by bid.
            var result = 0
            for (i in 0 until bookshelfAdapter!!.selectBooks.size()) {
                if (bookshelfAdapter!!.selectBooks[i]) {
                    result++
                }
            }
            if (result == 0) {
                ToastUtils.show("未选择书籍")
            } else {
                // Both loops run backwards so removeAt(j) does not shift entries still to be
                // visited. Each match is removed from lightningBooks and deleted through
                // deleteCollBookInRx.
                for (i in bookshelfAdapter!!.checkboxSelectBook.size - 1 downTo 0) {
                    for (j in lightningBooks!!.size - 1 downTo 0) {
                        if (bookshelfAdapter!!.checkboxSelectBook[i].bid == lightningBooks!![j].bid) {
                            lightningBooks!!.removeAt(j)
                            ObjectBox.inst().deleteCollBookInRx(bookshelfAdapter!!.checkboxSelectBook[i].bid)
                        }
                    }
                }
                // The remaining list is saved in its toString form, then re-read, so the card and
                // the list reflect what was stored.
                ObjectBox.inst().putBookShelfData(lightningBooks.toString())
                bookshelfAdapter!!.cancelAll()
                lightningBooks = ObjectBox.inst().getInBookShelfData(true) as ArrayList<BookBean>?
                if (lightningBooks?.isNotEmpty() == true) {
                    setCarViewBookData()
                    // After a delete the checkbox state is rebuilt as one false entry per
                    // remaining book, and the list stays in edit mode with checkboxes shown.
                    bookshelfAdapter!!.selectBooks.clear()
                    for (i in 0 until lightningBooks!!.size) {
                        bookshelfAdapter!!.selectBooks.put(i, false)
                    }
                }
                initAndSetAdapter(lightningBooks, true)
                if (lightningBooks.isNullOrEmpty()) {
                    bookcasetopNameTv?.text = null
                }
                changedEmptyView()
            }
        })
        //置顶选中的书籍
        btnTop?.setOnClickListener(ThrottleClick.click {
            // The in-place reverse, followed by the downward loop, visits the selection in its
            // original order. Each match is moved to index 0, so the last book visited ends up on
            // top. Example: shelf [A,B,C,D] with selection [B,D] gives [B,A,C,D], then [D,B,A,C].
            bookshelfAdapter!!.checkboxSelectBook.reverse()
            for (i in bookshelfAdapter!!.checkboxSelectBook.size - 1 downTo 0) {
                val bid = bookshelfAdapter!!.checkboxSelectBook[i].bid
                val bean: BookBean = bookshelfAdapter!!.checkboxSelectBook[i]
                for (j in lightningBooks!!.size - 1 downTo 0) {
                    if (bid == lightningBooks!![j].bid) {
                        if (lightningBooks!![j].bid != null) {
                            val record = ObjectBox.inst().getBookRecord(lightningBooks!![j].bid)
                            // The top card is refreshed from whatever book sits at index 0 at this
                            // moment, and only when the matched book has a reading record.
                            if (record != null) {
                                Glide.with(requireActivity()).load(lightningBooks!![0].thumb).placeholder(R.mipmap.default_img).error(R.mipmap.default_img).dontAnimate().into(ivLastBookCover!!)
                                bookcasetopNameTv!!.setText(StringUtils.convertCC(lightningBooks!![0].title, requireActivity()))
                                if (lightningBooks!![j].isserial == "2") {
                                    jindu!!.setText(StringUtils.convertCC("完本 · 读到 " + (record.currentChapter + 1) + "章", requireActivity()))
                                } else {
                                    jindu!!.setText(StringUtils.convertCC("连载中 · 读到" + (record.currentChapter + 1) + "章", requireActivity()))
                                }
                            }
                        }
                        // Reverse, append, reverse inserts bean at the front and keeps the others
                        // in order: [x,y] becomes [y,x], then [y,x,bean], then [bean,x,y].
                        lightningBooks?.removeAt(j)
                        lightningBooks?.reverse()
                        lightningBooks?.add(bean)
                        lightningBooks?.reverse()
                    }
                }
            }
            // The reordered shelf is saved and the list redrawn still in edit mode, with the
            // selection cleared by cancelAll.
            ObjectBox.inst().putBookShelfData(lightningBooks?.toString())
            bookshelfAdapter?.cancelAll()
            initAndSetAdapter(lightningBooks, true)
            changedEmptyView()
        })

        // Tapping the top card opens the first stored book, re-read from storage, unless edit mode
        // is on or the shelf is empty.
        flRecommendContainer?.setOnClickListener(ThrottleClick.click {
            if (!FastClickUtils.isFastClick()) {
                lightningBooks = ObjectBox.inst().getInBookShelfData(true) as ArrayList<BookBean>?
                if (lightningBooks != null && !isEditing && lightningBooks?.isNullOrEmpty() == false) {
                    val bean: BookBean? = lightningBooks?.get(0)
                    FTReadActivity.startActivity(mainActivity, bean)
                }
            }
        })
    }

    private fun showSettingPopWindow(view: View) {
        // The popup is half the screen width wide. Because the dismiss listener and the item
        // handler both reset mPopupWindow to null, the window, its list and its adapter are
        // rebuilt on each opening.
        var widthm: Int = ScreenUtil.widthPixels() / 2
        if (mPopupWindow == null) {
            val contentView: View = LayoutInflater.from(requireActivity()).inflate(R.layout.popup_exit3_dialog_user2, null)
            mPopListView = contentView.findViewById(R.id.lv_group)
            val adapter = TopPopupAdapter(requireActivity(), popupGroups)
            mPopListView?.adapter = adapter
            mPopupWindow = PopupWindow(contentView, widthm, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        mPopupWindow?.setBackgroundDrawable(BitmapDrawable())
        //获取焦点
        mPopupWindow?.setFocusable(true)
        mPopupWindow?.showAsDropDown(view, -ScreenUtil.dpToPx(30), ScreenUtil.dpToPx(-5))
        // Dismissing by any route restores the window alpha set by the settings button.
        mPopupWindow?.setOnDismissListener {
            mPopupWindow?.dismiss()
            backgroundAlpha(1f)
            mPopupWindow = null
        }

        mPopListView?.setOnItemClickListener { adapterView, view, i, l ->
            when(popupGroups[i].key) {
                R.drawable.ic_pop_vip -> {
                    if (App.isMember) {
                        startActivity(Intent(requireActivity(), MemberActivity::class.java))
                    } else {
                        startActivity(Intent(requireActivity(), NonMemberActivity::class.java))
                    }
                }
                // Same edit-mode entry as a long press on a list item, with mainActivity
                // re-fetched if it was never set.
                R.drawable.editicon -> {
                    bookcaseTitleRl?.visibility = View.GONE
                    llEditTitle?.visibility = View.VISIBLE
                    llEditBottom?.visibility = View.VISIBLE
                    lightningBooks = ObjectBox.inst().getInBookShelfData(true) as ArrayList<BookBean>?
                    initAndSetAdapter(lightningBooks, true)
                    if (mainActivity == null) {
                        mainActivity = requireActivity() as MainActivity
                    }
                    mainActivity?.hideAppBottomNav(true)
                    isEditing = true
                }
                R.drawable.pop_qingli -> {
                    DataCleanManager.clearAllCache(App.getInstance())
                    ToastUtils.show(StringUtils.convertCC("清除缓存完成"))
                }
                R.drawable.icon_fanti -> {
                    startActivity(Intent(requireActivity(), LanguageActivity::class.java))
                    requireActivity().overridePendingTransition(R.anim.anim_in, R.anim.alpha_out_2)
                }
                R.drawable.icon_guanyuchanpin -> {
                    startActivity(Intent(requireActivity(), WeActivity::class.java))
                    requireActivity().overridePendingTransition(R.anim.anim_in, R.anim.alpha_out_2)
                }
                R.drawable.pop_yonghu -> {
                    val intent = Intent(requireActivity(), HFiveActivity::class.java)
                    intent.putExtra("h5_book_mail_name", "file:///android_asset/www/agreementfan.html")
                    startActivity(intent)
                    requireActivity().overridePendingTransition(R.anim.anim_in, R.anim.alpha_out_2)
                }
            }
            // Closing after any item also fires the dismiss listener, which restores the window
            // alpha.
            mPopupWindow?.dismiss()
            mPopupWindow = null
        }
    }

    /**
     * Needs a non-empty lightningBooks. The card is filled only when book 0 has a reading record,
     * so a book never opened leaves the card as it was. The chapter shown is currentChapter + 1,
     * so a stored 0 reads as chapter 1; isserial "2" picks the finished label, anything else the
     * ongoing one.
     */
    private fun setCarViewBookData() {
        if (lightningBooks!![0].bid != null) {
            val bookRecord = ObjectBox.inst().getBookRecord(lightningBooks!![0].bid)
            if (bookRecord != null) {
                try {
                    ivLastBookCover?.run {
                        Glide.with(this).load(cover).placeholder(R.mipmap.default_img)
                            .error(R.mipmap.default_img).dontAnimate().into(this)
                    }
                    bookcasetopNameTv!!.text = StringUtils.convertCC(lightningBooks!![0].title)
                    var str = "连载中"
                    if (!TextUtils.isEmpty(lightningBooks!![0].isserial) && lightningBooks!![0].isserial == "2") {
                        str = "完本"
                    }
                    jindu!!.text = StringUtils.convertCC(str + "  · 读到" + (bookRecord.currentChapter + 1) + "章")
                }catch (e: Exception){}
            }
        }
    }

    companion object {
        /**
         * Kept in the companion, so every BookshelfFragment instance and every recreated view
         * shares one list. Handlers reassign it freely, and whether it holds index 0 depends on
         * the last loader.
         */
        private var lightningBooks: ArrayList<BookBean>? = null

        @JvmStatic
        fun newInstance(): BookshelfFragment {
            return BookshelfFragment()
        }

        /**
         * Called by MainActivity when the shelf tab is selected again (the tab is shown, not
         * resumed): reloads the shelf of the activity's bookshelf fragment.
         */
        @JvmStatic
        fun update(activity: Activity?) {
            val fragments = (activity as? FragmentActivity)?.supportFragmentManager?.fragments ?: return
            for (fragment in fragments) {
                if (fragment is BookshelfFragment && fragment.view != null) {
                    // Clearing the flag here keeps the next onResume check from reloading a shelf
                    // this call has just refreshed. Fragments without a view are skipped.
                    App.isIsUpdateBookshelf = false
                    fragment.notifyData()
                    fragment.changedEmptyView()
                }
            }
        }

        /**
         * Builds the card image URL from book 0's thumb and throws if the list is empty or thumb
         * is null. A thumb containing "http" is cut to start at "uploads" and put after the fixed
         * host and File.separator; without "uploads" it is returned unchanged. Any other thumb is
         * appended to the host as is. Example: ".../a/uploads/p.jpg" becomes host +
         * "/uploads/p.jpg".
         */
        val cover: String
            get() {
                var url = lightningBooks!![0].thumb!!
                if (url.contains("http")) {
                    val index = url.indexOf("uploads")
                    if (index < 0) return url
                    url = url.substring(index)
                    url = "https://s1.example" + File.separator + url
                } else {
                    url = "https://s1.example" + File.separator + url
                }
                return url
            }
    }

    /**
     * The empty placeholder shows when the adapter holds no items, but a non-empty card title
     * overrides this. Example: a shelf of one book has an empty list yet shows the card and hides
     * the placeholder. Failures, such as views not yet bound, are swallowed.
     */
    private fun changedEmptyView() {
        try {
            if ((bookshelfAdapter?.dataSize ?: 0) < 1) {
                llEmptyContainer!!.visibility = View.VISIBLE
            } else {
                llEmptyContainer!!.visibility = View.GONE
            }
            if (bookcasetopNameTv?.text?.isNotEmpty() == true) {
                flRecommendContainer?.visibility = View.VISIBLE
                llEmptyContainer?.visibility = View.GONE
            } else {
                flRecommendContainer?.visibility = View.GONE
            }
        }catch (e: Exception){}
    }

    /**
     * Unregistering here pairs with the register call in onCreateView, so a recreated view
     * registers again without a duplicate subscription.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }
}
