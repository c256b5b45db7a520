/*
 * Shows a four-entry category menu above a paged book list, both driven by a BillPresenter.
 * initView picks one of two layouts and one of two category ID sets depending on whether tap
 * equals "-1", and initLazyData then requests the first category at offset "0". The presenter
 * answers through finishBill, which builds a fresh adapter for the active list; finishBillMore,
 * which appends a page; or showError. The paging state (start, loadingMore, noMore) is shared by
 * onLoadMore, the category clicks, the reload handler and these callbacks.
 */
package com.telrorex.zaitian.ui.fragments

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telrorex.zaitian.R
import com.telrorex.zaitian.model.bean.BookListData
import com.telrorex.zaitian.model.bean.BooksBean
import com.telrorex.zaitian.model.bean.KeyValBean
import com.telrorex.zaitian.presenter.BillPresenter
import com.telrorex.zaitian.presenter.contract.BookShopContract
import com.telrorex.zaitian.ui.base.BaseMVPFragment
import com.telrorex.zaitian.ui.reader.FTReadActivity
import com.telrorex.zaitian.utils.FastClickUtils
import com.telrorex.zaitian.utils.SPUtil
import com.telrorex.zaitian.utils.StringUtils
import com.telrorex.zaitian.widget.StateLayout
import com.telrorex.zaitian.widget.adapter.BillLeftAdapter
import com.telrorex.zaitian.widget.adapter.BillRightAdapter
import com.telrorex.zaitian.widget.adapter.BillRightAdapternv
import com.telrorex.zaitian.widget.recycleview.LoadMoreListener
import com.telrorex.zaitian.widget.recycleview.RecyclerViewUpRefresh
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Of the abstract members, only tap is read in this class, and it chooses the branch for every
 * request and callback.
 */
abstract class AbsBBillFragment : BaseMVPFragment<BookShopContract.BillPresenter>(),
    BookShopContract.BillView, LoadMoreListener {

    private var billLeftAdapter: BillLeftAdapter? = null
    private var billRightAdapter: BillRightAdapter? = null
    private var billRightAdapternv: BillRightAdapternv? = null

    private var recyclerViewBoy: RecyclerViewUpRefresh? = null
    private var recyclerViewGirl: RecyclerViewUpRefresh? = null
    private var mNestScrollView: NestedScrollView? = null
    private var stateLayout: StateLayout? = null

    /**
     * Filled once by configMenuData, and index 0 is the default category for the first load and
     * for reloads.
     */
    private val listMenu = ArrayList<KeyValBean>()
    /**
     * Offset sent as a string to the presenter, stepping by 30, so pages are requested at "0",
     * "30", "60" and so on.
     */
    private var start = 0

    /**
     * loadingMore blocks overlapping page requests, and noMore stops paging once a page comes back
     * empty; only finishBill clears noMore.
     */
    private var loadingMore = false
    private var noMore = false

    /**
     * Both IDs hold a category value, but the tap "-1" branch only reads selectClassId and the
     * other branch only reads selectClassIdnv.
     */
    private var selectClassId: String = ""
    private var selectClassIdnv: String = ""

    /**
     * Replaced by the stored "is_vpn" string in initClick before the first request is sent.
     */
    private var nsc: String? = "0"

    abstract fun getPage(): Int

    abstract val tap: String?

    abstract fun increasePage(): Int

    abstract fun initPage()

    @SuppressLint("StringFormatInvalid")
    override fun initView() {
        stateLayout = find(R.id.refresh_ToP_layout_bill_VieW) as StateLayout?
        recyclerViewBoy = find(R.id.bill_RecorD_rightRv_FootmarK) as RecyclerViewUpRefresh?
        recyclerViewGirl = find(R.id.bill_ShoW_rightRvnv_PlayeR) as RecyclerViewUpRefresh?
        mNestScrollView = find(R.id.nested_ScreeN_scroll_view_bill_VieW) as NestedScrollView?
        val recyclerView = find(R.id.recycler_view_bill) as RecyclerView

        val nanLayout = find(R.id.ll_SettinG_bill_nan_CategorY) as LinearLayout
        val nvLayout = find(R.id.ll_ExiT_bill_nv_FilE) as LinearLayout
        // Only one of the two containers is shown, matching the recycler view that the callbacks
        // below fill.
        if (tap == "-1") {
            nanLayout.visibility = View.VISIBLE
            nvLayout.visibility = View.GONE
        } else {
            nanLayout.visibility = View.GONE
            nvLayout.visibility = View.VISIBLE
        }

        // Must run before the adapter is built, because BillLeftAdapter receives listMenu itself.
        configMenuData()
        billLeftAdapter = BillLeftAdapter(activity, listMenu)
        // Four columns place the four menu entries on a single row.
        val layoutManager = GridLayoutManager(activity,4)
        recyclerView?.layoutManager = layoutManager
        recyclerView.adapter = billLeftAdapter
    }

    @SuppressLint("StringFormatInvalid")
    private fun configMenuData() {
        // Both branches add the same four labels in the same order and differ only in the value
        // sent to the presenter, for example "3" versus "9" for the first entry.
        if (tap == "-1") {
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

    override fun initLazyData() {
        super.initLazyData()
        stateLayout?.showLoading()
        // initClick runs before loadBill so that nsc already holds the stored value for the first
        // request.
        initClick()
        selectClassId = listMenu[0].value; selectClassIdnv = listMenu[0].value
        mPresenter?.loadBill(activity, listMenu[0].value, disId, "0", nsc)
    }

    /**
     * 展位图点击重新加载事件
     */
    override fun initClick() {
        nsc = SPUtil.inst().getString("is_vpn")
        //左边大标题点击事件
        billLeftAdapter?.setOnItemClickListener(object : BillLeftAdapter.OnItemClickListener {
            override fun onItemClick(book: KeyValBean, view: TextView?, i: Int) {
                // Resetting start means the next onLoadMore asks for offset "30" in the new
                // category.
                start = 0
                billLeftAdapter?.selectedItemPosition(i)
                if (tap == "-1") {
                    selectClassId = book.value
                    mPresenter?.loadBill(activity, selectClassId, disId, "0", nsc)
                } else {
                    selectClassIdnv = book.value
                    mPresenter?.loadBill(activity, selectClassIdnv, disId, "0", nsc)
                }
                stateLayout?.showLoading()
            }
        })

        // A reload always returns to the first category and restarts paging.
        stateLayout?.setOnReloadingListener {
            // Paging restarts at offset "0" in the first category, whichever category was selected
            // before.
            start = 0
            if (tap == "-1") {
                selectClassId = listMenu[0].value
                mPresenter?.loadBill(activity, selectClassId, disId, "0", nsc)
            } else {
                selectClassIdnv = listMenu[0].value
                mPresenter?.loadBill(activity, selectClassIdnv, disId, "0", nsc)
            }
        }
    }

    override fun bindPresenter(): BookShopContract.BillPresenter {
        return BillPresenter()
    }

    override fun complete() {}

    override fun finishBill(bookClassificationModel: BookListData) {
        // Clearing both flags lets paging resume after a category switch or reload, including one
        // that had reached the end.
        loadingMore = false
        noMore = false
        if (tap == "-1") {
            billRightAdapter?.resetItems()
            setBookList(bookClassificationModel.books)//初始化加载
        } else {
            billRightAdapternv?.resetItems()
            setBookListGirl(bookClassificationModel.books)
        }
        stateLayout?.showFinish()
    }

    /**
     * 加载 专题 表 (默认第一条加载)
     *
     * @param list1 专题list
     */
    private fun setBookList(list1: List<BooksBean>) {
        // The books are serialized to JSON, passed through StringUtils.convertCC with the
        // activity, and parsed back into a BooksBean list, so the adapter receives converted
        // copies.
        val gson = Gson()
        val booksBeanList = gson.fromJson<List<BooksBean>>(
            StringUtils.convertCC(gson.toJson(list1), activity),
            object : TypeToken<List<BooksBean?>?>() {}.type
        )
        // A new adapter is built for every first page, replacing the one that resetItems just
        // cleared.
        billRightAdapter = BillRightAdapter(requireContext(), booksBeanList)
        val layoutManager = LinearLayoutManager(activity)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        recyclerViewBoy?.layoutManager = layoutManager
        layoutManager.isSmoothScrollbarEnabled = true
        recyclerViewBoy?.layoutManager = layoutManager
        recyclerViewBoy?.setHasFixedSize(false)
        recyclerViewBoy?.isFocusable = false

        // The list does not scroll itself, and further pages are requested by the outer
        // NestedScrollView listener set below.
        recyclerViewBoy?.setNestedScrollingEnabled(false)
        recyclerViewBoy?.setCanloadMore(true)
        recyclerViewBoy?.setLoadMoreListener(this)
        recyclerViewBoy?.adapter = billRightAdapter
        billRightAdapter?.setOnItemClickListener(object : BillRightAdapter.OnItemClickListener {
            override fun onItemClick(bean: BooksBean?, view: ImageView?, i: Int) {
                if (!FastClickUtils.isFastClick()) return
                FTReadActivity.startActivity(activity, bean, "top")
            }
        })
        // The bottom is reached when scrollY equals the child height minus the viewport height;
        // for example, with a child of 2000 and a view of 800, it fires at 1200. Each call
        // replaces the previous listener.
        mNestScrollView!!.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, _, _ ->
            if (scrollY == v!!.getChildAt(0).measuredHeight - v.measuredHeight) {
                recyclerViewBoy!!.setVisibleFoot()
                onLoadMore()
            }
        })
    }

    /**
     * 加载 专题 表 (默认第一条加载)
     *
     * @param list1 专题list
     */
    private fun setBookListGirl(list1: List<BooksBean>) {
        // Same conversion and setup as setBookList, applied to the other recycler view and adapter
        // type.
        val gson = Gson()
        val booksBeanList = gson.fromJson<List<BooksBean>>(
            StringUtils.convertCC(gson.toJson(list1), activity),
            object : TypeToken<List<BooksBean?>?>() {}.type
        )
        billRightAdapternv = BillRightAdapternv(activity, booksBeanList)
        val layoutManager = LinearLayoutManager(activity)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        recyclerViewGirl?.layoutManager = layoutManager
        layoutManager.isSmoothScrollbarEnabled = true
        recyclerViewGirl?.layoutManager = layoutManager
        recyclerViewGirl?.setHasFixedSize(false)
        recyclerViewGirl?.isFocusable = false
        recyclerViewGirl?.setNestedScrollingEnabled(false)
        recyclerViewGirl?.setCanloadMore(true)
        recyclerViewGirl?.setLoadMoreListener(this)
        recyclerViewGirl?.adapter = billRightAdapternv
        billRightAdapternv!!.setOnItemClickListener { bean: BooksBean?, view, i ->
            if (!FastClickUtils.isFastClick()) return@setOnItemClickListener
            FTReadActivity.startActivity(activity, bean, "top")
        }
        // Same exact-bottom test as in setBookList, and it replaces whichever scroll listener was
        // set last.
        mNestScrollView!!.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            if (scrollY == v!!.getChildAt(0).measuredHeight - v.measuredHeight) {
                recyclerViewGirl!!.setVisibleFoot()
                onLoadMore()
            }
        })
    }

    override fun finishBillMore(bookClassificationModel: BookListData) {
        // The state layout is marked finished before the empty check, so an empty last page still
        // ends the loading view.
        stateLayout!!.showFinish()
        loadingMore = false
        if (tap == "-1") {
            val booksBeans = bookClassificationModel.books
            // An empty page marks the end: noMore stays true until finishBill runs, so later
            // scrolls send no requests.
            if (booksBeans.isEmpty()) {
                noMore = true
                recyclerViewBoy?.loadMoreEnd()
                return
            }
            billRightAdapter?.addItems(booksBeans)
            recyclerViewBoy?.loadMoreComplete()
        } else {
            val booksBeans = bookClassificationModel.books
            if (booksBeans.size == 0) {
                noMore = true
                recyclerViewGirl?.loadMoreEnd()
                return
            }
            billRightAdapternv?.addItems(booksBeans)
            recyclerViewGirl?.loadMoreComplete()
        }
    }

    override fun showError() {
        // Clearing loadingMore lets the next scroll to the bottom send another request.
        loadingMore = false
        stateLayout?.showError()
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_login1_bill_0_web3
    }

    override fun onLoadMore() {
        // The guard makes repeated bottom hits during one request, or after the end, do nothing.
        if (loadingMore || noMore) return
        loadingMore = true
        // start is advanced before the request, so the first call after a fresh list sends "30".
        start += 30
        if (tap == "-1") {
            mPresenter?.loadBillMore(activity, selectClassId, disId, "" + start, nsc)
        } else {
            mPresenter?.loadBillMore(activity, selectClassIdnv, disId, "" + start, nsc)
        }
    }


    companion object {
        /**
         * Read from SPUtil on every access, so each request uses the currently stored value.
         */
        val disId: String?
            get() = SPUtil.inst().getString("disId")
    }
}
