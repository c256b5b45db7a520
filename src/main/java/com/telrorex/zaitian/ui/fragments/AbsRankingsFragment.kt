/*
 * Shows a ranking screen with a four-column menu of ranking categories above a paged list of books
 * loaded from BookMallRemoteRepository. Picking a menu entry, pull-to-refresh, load-more and the
 * state layout's reload each set the offset `start` and call loadBill. loadBill fetches on an io
 * thread and handles the reply on the main thread. The fields selectClassId, lastClassId and start
 * are shared state: a reply is applied only while they still match the values its request was sent
 * with. A first page builds a new body adapter, and each later page is appended to it.
 */
package com.telrorex.zaitian.ui.fragments

import android.annotation.SuppressLint
import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telrorex.zaitian.R
import com.telrorex.zaitian.model.bean.BookListData
import com.telrorex.zaitian.model.bean.BooksBean
import com.telrorex.zaitian.model.bean.KeyValBean
import com.telrorex.zaitian.model.shandian.BaseBookResp
import com.telrorex.zaitian.simple.SimpleLinearLayoutManager
import com.telrorex.zaitian.ui.base.LazyFragment
import com.telrorex.zaitian.ui.net.BookMallRemoteRepository
import com.telrorex.zaitian.ui.reader.FTReadActivity
import com.telrorex.zaitian.utils.DeviceUtils
import com.telrorex.zaitian.utils.FastClickUtils
import com.telrorex.zaitian.utils.FTLogUtils
import com.telrorex.zaitian.utils.SPUtil
import com.telrorex.zaitian.widget.StateLayout
import com.telrorex.zaitian.widget.adapter.AbsRankingsBodyAdapter
import com.telrorex.zaitian.widget.adapter.BillLeftAdapter
import com.telrorex.zaitian.widget.refreshview.XRefreshView
import com.telrorex.zaitian.widget.refreshview.XRefreshViewFooter
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers

class AbsRankingsFragment : LazyFragment() {

    /**
     * Both preference strings are read once, on first use in loadBill, and then sent unchanged
     * with every request, so later preference changes are not seen by this fragment.
     */
    private  val nsc: String by lazy { SPUtil.inst().getString("is_vpn") }
    private   val nci: String by lazy { SPUtil.inst().getString("is_san") }

    private var stateLayout: StateLayout? = null
    private var xRefreshView: XRefreshView? = null
    private var rvMenu: RecyclerView? = null
    private var recyclerView: RecyclerView? = null

    /**
     * Filled once by configMenuData; each entry's value is the class id that loadBill sends as the
     * request's first argument.
     */
    private val listMenu: MutableList<KeyValBean> = arrayListOf()
    private var billLeftAdapter: BillLeftAdapter? = null
    private var billRightAdapter: AbsRankingsBodyAdapter? = null
    /**
     * Offset of the page being loaded, in steps of 30: 0 is the first page, 30 the second, 60 the
     * third.
     */
    private var start = 0
    /**
     * The "gender" argument: "1" selects the first set of class ids, and any other value, null
     * included, selects the second.
     */
    private var tap: String? = "1"
    /**
     * Id used by the previous request; when a request at offset 0 has a different id, the current
     * rows are cleared first.
     */
    private var lastClassId = "-1"
    private var selectClassId: String = ""

    override fun initLayoutId(): Int = R.layout.fragment_rankings

    override fun initView() {
        stateLayout = find(R.id.state_layout) as StateLayout?
        xRefreshView = find(R.id.xrefresh_view) as XRefreshView?
        rvMenu = find(R.id.recycler_view_bill) as RecyclerView?
        recyclerView = find(R.id.recycler_view) as RecyclerView?
    }

    override fun initLazyData() {
        if (arguments != null) tap = arguments!!.getString("gender")
        // Must run before the adapter is built and before listMenu[0] is read below, because
        // listMenu starts empty.
        configMenuData()
        billLeftAdapter = BillLeftAdapter(activity, listMenu)
        val manager = GridLayoutManager(activity, 4)
        rvMenu?.layoutManager = manager
        rvMenu?.adapter = billLeftAdapter
        billLeftAdapter?.setOnItemClickListener(object : BillLeftAdapter.OnItemClickListener {

            @SuppressLint("SuspiciousIndentation")
            override fun onItemClick(book: KeyValBean, view: TextView?, position: Int) {
                // A second tap within 500 ms (isFastClick(500) true) is ignored.
                if (FastClickUtils.isFastClick(500)) return
                // Switching category restarts at offset 0, and moving the old id into lastClassId
                // makes loadBill clear the old rows.
                start = 0
                lastClassId = selectClassId
                selectClassId = book.value
                loadBill(start)
                stateLayout?.showLoading()
                billLeftAdapter?.selectedItemPosition(position)
            }
        })
        xRefreshView?.setPinnedTime(1000)
        xRefreshView?.setPullLoadEnable(true)
        xRefreshView?.setMoveForHorizontal(true)
        xRefreshView?.setXRefreshViewListener(object : XRefreshView.SimpleXRefreshListener() {
            override fun onRefresh(isPullDown: Boolean) {
                start = 0
                loadBill(start)
            }

            override fun onLoadMore(isSilence: Boolean) {
                // Each load-more asks for the next 30 rows, so start goes 0, 30, 60; a failed
                // non-200 page steps it back in loadBill.
                start += 30
                loadBill(start)
            }
        })
        stateLayout?.setOnReloadingListener {
            start = 0
            loadBill(0)
        }
        stateLayout?.showLoading()

        // lastClassId becomes the initial empty string, which differs from the first menu id, so
        // the first load takes the clearing path.
        lastClassId = selectClassId
        selectClassId = listMenu[0].value
        start = 0
        loadBill(0)
    }

    @SuppressLint("StringFormatInvalid")
    private fun configMenuData() {
        // Both branches use the same four labels: tap "1" maps them to ids 3, 5, 6 and 101, and
        // other values map them to 9, 11, 12 and 102.
        if (tap == "1") {
            listMenu.add(KeyValBean(getString(R.string.haopingbang), "3"))
            listMenu.add(KeyValBean(getString(R.string.resoubang), "5"))
            listMenu.add(KeyValBean(getString(R.string.liucunbang), "6"))
            listMenu.add(KeyValBean(getString(R.string.wanjiebang), "101"))
        } else {
            listMenu.add(KeyValBean(getString(R.string.haopingbang), "9"))
            listMenu.add(KeyValBean(getString(R.string.resoubang), "11"))
            listMenu.add(KeyValBean(getString(R.string.liucunbang), "12"))
            listMenu.add(KeyValBean(getString(R.string.wanjiebang), "102"))
        }
    }


    /**
     * Sends the selected class id, channel code, stored "disId", offset and the two lazy
     * preference strings. The result goes to setBookList4View for a first page or to
     * finishBillMore for a later one. Each call adds its own subscription through addDisposable.
     */
    fun loadBill(offset: Int) {
        // A refresh of the same category keeps its rows visible until the reply replaces them;
        // only a new id clears them at once.
        if (offset == 0 && selectClassId != lastClassId) {
            billRightAdapter?.clear()
        }
        lastClassId = selectClassId
        // Captured so that the reply handler can tell whether the selection changed while this
        // request was running.
        val requestClassId = selectClassId

        val load = BookMallRemoteRepository.getInstance()
                .loadBillData(
                    selectClassId,
                    DeviceUtils.getChannelCode(context),
                    SPUtil.inst().getString("disId"),
                    offset.toString(),
                   nsc,
                   nci,
                        FTLogUtils.getLogCommonFields(context)
                )
                .compose { single: Single<BaseBookResp<BookListData>> ->
                    single
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                }.subscribe(Consumer { it ->
                    when (it.code) {
                        200 -> {
                            when {
                                // These checks compare the id and offset this request was sent
                                // with against the fragment's current fields when the response
                                // arrives, so only the latest request updates the rows.
                                requestClassId != selectClassId || offset != start -> {
                                    // A response for an earlier request is dropped.
                                }
                                // With start 0 the reply replaces the whole list by building a new
                                // adapter; any other matching offset appends.
                                start == 0 -> {
                                    setBookList4View(it.data.books)
                                }
                                else -> {
                                    finishBillMore(it.data)
                                }
                            }
                        }
                        else -> {
                            // A reply with any code other than 200 stops both refresh and
                            // load-more as failed. Example: a failed page at offset 60 while start
                            // is 60 sets start back to 30, so the next load-more asks for 60
                            // again.
                            xRefreshView?.stopRefresh(false)
                            xRefreshView?.stopLoadMore(false)
                            if (start == 0) stateLayout?.showEmpty()
                            // A failed later page is asked for again by the next load-more.
                            if (offset > 0 && offset == start) start -= 30
                        }
                    }
                }, Consumer {
                    // A thrown error shows the error state even for a later page, and this path
                    // leaves start unchanged.
                    xRefreshView?.stopRefresh(false)
                    xRefreshView?.stopLoadMore(false)
                    stateLayout?.showError()
                    // 处理异常
                })
        addDisposable(load)
    }

    /**
     * A new adapter and layout manager are created on each first page, so rows from any earlier
     * adapter are dropped. Tapping a row opens FTReadActivity with that book and "top".
     */
    private fun setBookList4View(list: List<BooksBean>) {
        billRightAdapter = AbsRankingsBodyAdapter(requireContext(), list.toMutableList())
        val mLayoutManager = SimpleLinearLayoutManager(activity)
        recyclerView?.layoutManager = mLayoutManager
        recyclerView?.adapter = billRightAdapter
        billRightAdapter?.setOnItemClickListener(object : AbsRankingsBodyAdapter.OnItemClickListener {
            override fun onItemClick(book: BooksBean?, position: Int) {
                FTReadActivity.startActivity(activity, book, "top")
            }
        })
        billRightAdapter?.setCustomLoadMoreView(XRefreshViewFooter(activity))
        xRefreshView?.stopRefresh(true)
        xRefreshView?.stopLoadMore()
        stateLayout?.showFinish()
    }

    fun finishBillMore(bookClassificationModel: BookListData) {
        stateLayout?.showFinish()
        // A null or empty page marks loading complete; otherwise the books are inserted after the
        // rows already shown.
        if (bookClassificationModel.books.isNullOrEmpty()) {
            xRefreshView?.setLoadComplete(true)
        } else {
            billRightAdapter?.insert(bookClassificationModel.books, billRightAdapter?.adapterItemCount ?: 1)
            xRefreshView?.stopLoadMore()
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(s: String?): AbsRankingsFragment {
            val fragment = AbsRankingsFragment()
            val bundle = Bundle()
            bundle.putString("gender", s)
            fragment.arguments = bundle
            return fragment
        }
    }
}
