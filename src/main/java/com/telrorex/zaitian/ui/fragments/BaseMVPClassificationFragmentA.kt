/*
 * Shows a filterable, paged list of books for one category inside a SortActivity, backed by a
 * ClassificationPresenter. The abstract tap value selects one of two parallel setups: label set,
 * container, RecyclerView and adapter. The host's pos selects the initially chosen category. Three
 * label rows (category, status, word count) update shared filter fields and request offset zero.
 * The presenter answers through finishClassification, which rebuilds the list, or finishMoreBooks,
 * which appends. Scrolling the NestedScrollView to its bottom raises the start offset by 30 and
 * requests more, while a footer shows progress and then hides itself.
 */
package com.telrorex.zaitian.ui.fragments

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.telrorex.zaitian.R
import com.telrorex.zaitian.guide.util.LogUtil
import com.telrorex.zaitian.model.bean.BookListData
import com.telrorex.zaitian.model.bean.BooksBean
import com.telrorex.zaitian.presenter.ClassificationPresenter
import com.telrorex.zaitian.presenter.contract.BookShopContract
import com.telrorex.zaitian.ui.activity.SortActivity
import com.telrorex.zaitian.ui.base.BaseMVPFragment
import com.telrorex.zaitian.ui.reader.FTReadActivity
import com.telrorex.zaitian.utils.FastClickUtils
import com.telrorex.zaitian.utils.LocalManageUtil
import com.telrorex.zaitian.utils.SPUtil
import com.telrorex.zaitian.utils.StringUtils
import com.telrorex.zaitian.widget.StateLayout
import com.telrorex.zaitian.widget.adapter.ClassificationAdapter
import com.telrorex.zaitian.widget.adapter.ClassificationAdapternv
import com.telrorex.zaitian.widget.stacklabelview.StackLabelFirst
import com.telrorex.zaitian.widget.stacklabelview.interfaces.OnLabelClickListener
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Subclasses supply tap and the paging hooks; every request built here passes the same nine
 * values: activity, disId, category id, word range, sort, status, start offset, nsc and nci.
 */
abstract class BaseMVPClassificationFragmentA :
    BaseMVPFragment<BookShopContract.ClassificationPresenter>(),
    BookShopContract.ClassificationView, SwipeRefreshLayout.OnRefreshListener {
    /**
     * The view fields stay null until initView binds them, so they may only be used after initView
     * has run.
     */
    private var mSwipeLayout: SwipeRefreshLayout? = null
    private var mNestScrollView: NestedScrollView? = null
    private var stateLayout: StateLayout? = null
    private var bookStackLabellianzaiwanjie: StackLabelFirst? = null
    private var stackLabelwordcount: StackLabelFirst? = null
    private var recyclerViewBoy: RecyclerView? = null
    private var recyclerViewGirl: RecyclerView? = null
    private var rlFooter: RelativeLayout? = null
    /**
     * Offset sent as the start argument; it is reset to 0 on any filter change or refresh and
     * raised by 30 per load-more request.
     */
    var start = 0
    /**
     * Copied from SortActivity in onAttach and used to derive the first category id and the
     * preselected category label.
     */
    var pos = 0
    private var isRefresh = false
    /**
     * Overwritten in initClick from SPUtil keys "is_vpn" and "is_san", then passed unchanged on
     * every request.
     */
    var nsc: String? = "0"
    var nci: String? = "0"
    abstract val page: Int
    abstract val tap: String?
    abstract fun increasePage(): Int
    abstract fun initPage()

    /**
     * Filter values sent with every request; selectWords is a "min,max" pair string, and isserial
     * and selectTop hold numeric codes as strings.
     */
    var selectSort = "hot"
    var isserial = "0"
    var selectWords = "0,100000000"
    var selectTop = "0"
    private var bookStackLabel: StackLabelFirst? = null
    private var goodBookItemAdapter: ClassificationAdapter? = null
     var mGridLayoutManager: androidx.recyclerview.widget.GridLayoutManager? = null
     var mGridLayoutManagernv: androidx.recyclerview.widget.GridLayoutManager? = null
    private var goodBookItemAdapternv: ClassificationAdapternv? = null

    /**********************异步传参记录分类Id*****************/
    private var lastcid: String? = "0"

    override fun initLazyData() {
        super.initLazyData()

    }

    private var tvFooter: TextView? = null
    private var pbFooter: ProgressBar? = null
    /**
     * Looks up every view from the layout given by initLayoutId and then calls initClick, which
     * relies on these lookups having run first.
     */
    override fun initView() {
        mSwipeLayout = find(R.id.swipe_ConfigurE_refresh_layoutaaa_LoaD) as SwipeRefreshLayout?
        mNestScrollView = find(R.id.nested_StarT_scroll_view_ConfiG) as NestedScrollView?
        stateLayout = find(R.id.refresh_ShoW_layoutaaa_BooK) as StateLayout?
        bookStackLabel = find(R.id.SorT_stackLabelViewsort_UploaD) as StackLabelFirst?
        bookStackLabellianzaiwanjie = find(R.id.NoticE_stackLabelViewTwo_ProducT) as StackLabelFirst?
        stackLabelwordcount = find(R.id.SettinG_stackLabelwordcount_ImpressioN) as StackLabelFirst?
        recyclerViewBoy = find(R.id.recyclerview_BooK_good_bookaa_MalL) as RecyclerView?
        recyclerViewGirl = find(R.id.recyclerview_QuiT_good_bookbb_ScaN) as RecyclerView?
        rlFooter = find(R.id.footer_content) as RelativeLayout?
        pbFooter = find(R.id.footer_progressbar) as ProgressBar?
        tvFooter = find(R.id.footer_hint_textview) as TextView?
        val bill = find(R.id.BilL_llnan_QuerY) as LinearLayout
        // The two containers are cast as non-null, so a layout missing either id throws here.
        val llnv = find(R.id.FulL_llnv_ShoW) as LinearLayout


            // With tap "1" only the bill container is shown; any other tap value shows llnv
            // instead.
            if (tap == "1") {
                bill.visibility = View.VISIBLE
                llnv.visibility = View.GONE
            } else {
                bill.visibility = View.GONE
                llnv.visibility = View.VISIBLE
            }

        initClick()
    }

    /**
     * The host must be a SortActivity, otherwise this cast throws ClassCastException when the
     * fragment attaches.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        pos = (context as SortActivity).pos
    }

    /**
     * Shows the loading state and makes the first request, recording its category id in lastcid so
     * later filter changes reuse it.
     */
    override fun processLogic() {
        super.processLogic()
        stateLayout?.showLoading()

        if (tap == "1") {

            // For tap "1" the category id is pos + 1, so pos 2 requests "3".
            mPresenter?.loadClassification(mActivity, disId, "${pos + 1}", selectWords, selectSort, isserial, "${start}", nsc, nci)
            lastcid = "${pos + 1}"
        } else {

            // For the other tab the id is offset by ten more: pos 2 gives "12" + 1, that is "13",
            // matching the label mapping below where index 3 becomes "13".
            val cid2 = "${pos + 11}"

            mPresenter?.loadClassification(mActivity, disId, cid2, selectWords, selectSort, isserial, start.toString(), nsc, nci)

            lastcid = cid2
        }
    }

    @SuppressLint("StringFormatInvalid")
    override fun initClick() {
        // Read once here, so later preference changes take effect only after the fragment sets up
        // again.
        nsc = SPUtil.inst().getString("is_vpn")
        nci = SPUtil.inst().getString("is_san")

        /******** 设置刷新样式 */
        mSwipeLayout!!.setDistanceToTriggerSync(300)
        // The listener is this fragment's onRefresh, and the refresh gesture triggers after a pull
        // distance of 300.
        mSwipeLayout!!.setColorSchemeResources(R.color.colorPrimary)
        mSwipeLayout!!.setOnRefreshListener(this)

        // Each list has eleven entries, and index 0 of each means all categories; the position of
        // an entry is what becomes the category id.
        var list = ArrayList<String>();
        var list2 = ArrayList<String>();
        list.add("全部类型")
        list.add("玄幻奇幻")
        list.add(getString(R.string.wuxiaxianxia, LocalManageUtil.getSelectLanguage(mActivity)))
        list.add(getString(R.string.lishijiakong, LocalManageUtil.getSelectLanguage(mActivity)))
        list.add(getString(R.string.doushiyineng, LocalManageUtil.getSelectLanguage(mActivity)))
        list.add("${StringUtils.convertCC("现代都市", mActivity)}")
        list.add(getString(R.string.weilaikehuan, LocalManageUtil.getSelectLanguage(mActivity)))
        list.add("${StringUtils.convertCC("二次元", mActivity)}")
        list.add("${StringUtils.convertCC("军事历史", mActivity)}")
        list.add("${StringUtils.convertCC("游戏体育", mActivity)}")
        list.add("${StringUtils.convertCC("灵异悬疑", mActivity)}")


        list2.add("全部类型")
        list2.add("${StringUtils.convertCC("穿越架空", mActivity)}")
        list2.add("${StringUtils.convertCC("豪门总裁", mActivity)}")
        list2.add("${StringUtils.convertCC("现代言情", mActivity)}")
        list2.add("${StringUtils.convertCC("耽美百合", mActivity)}")
        list2.add("${StringUtils.convertCC("今古重生", mActivity)}")
        list2.add("${StringUtils.convertCC("浪漫青春", mActivity)}")
        list2.add("${StringUtils.convertCC("仙侠奇幻", mActivity)}")
        list2.add("${StringUtils.convertCC("恐怖悬疑", mActivity)}")
        list2.add("${StringUtils.convertCC("科幻同人", mActivity)}")
        list2.add("${StringUtils.convertCC("游戏竞技", mActivity)}")
        // The label at pos + 1 starts selected, so the highlighted label matches the id requested
        // in processLogic.
        bookStackLabel!!.setSelectMode(true)
        if (tap == "1") {
            bookStackLabel?.setLabelsFirst(list, pos + 1)
        } else {
            bookStackLabel?.setLabelsFirst(list2, pos + 1)
        }
        bookStackLabel?.setOnLabelClickListener(object : OnLabelClickListener {
            override fun onClick(index: Int, v: View, s: String) {
                // The index is mapped to a category id. With tap "1", index 3 becomes "3" and
                // index 0 becomes "-1"; otherwise index 3 becomes "13" and index 0 becomes "-2".
                if (tap == "1") {
                    selectTop = "${index}"
                    if (index == 0) selectTop = "-1"
                } else {
                    selectTop = "${index + 10}"
                    if (index == 0) selectTop = "-2"
                }

                start = 0
                // A category change starts again from offset "0" and stores the new id in lastcid
                // for the other filters, refresh, reload and load more.
                mPresenter?.loadClassification(mActivity, disId, selectTop, selectWords, selectSort, isserial, "0", nsc, nci)

                lastcid = selectTop
                LogUtil.e(selectTop)

            }

            override fun onDelete(index: Int, s: String) {


            }
        })

        var list3 = ArrayList<String>();
        list3.add("全部")
        list3.add("${StringUtils.convertCC("连载", mActivity)}")
        list3.add("${StringUtils.convertCC("完结", mActivity)}")

        // The status row has three labels whose indexes map directly to isserial codes.
        bookStackLabellianzaiwanjie!!.setLabels(list3)
        bookStackLabellianzaiwanjie!!.setSelectMode(true)
        bookStackLabellianzaiwanjie!!.setOnLabelClickListener(object : OnLabelClickListener {
            override fun onClick(index: Int, v: View, s: String) {
                when (index) {
                    // The status index 0, 1 or 2 is sent as the isserial value.
                    0 -> isserial = "0"
                    1 -> isserial = "1"
                    2 -> isserial = "2"
                }
                start = 0
                // Keeps the current category and word range, changes only isserial, and restarts
                // at offset "0".
                mPresenter!!.loadClassification(mActivity, disId, lastcid, selectWords, selectSort, isserial, "0", nsc, nci)


            }

            override fun onDelete(index: Int, s: String) {

            }
        })
        var list4 = ArrayList<String>();
        list4.add("不限")
        list4.add("${StringUtils.convertCC("100万字以下", mActivity)}")
        list4.add("${StringUtils.convertCC("100万字-300万字", mActivity)}")
        list4.add("${StringUtils.convertCC("300万字以上", mActivity)}")

        stackLabelwordcount?.setLabels(list4)
        stackLabelwordcount?.setSelectMode(true)
        stackLabelwordcount?.setOnLabelClickListener(object : OnLabelClickListener {
            override fun onClick(index: Int, v: View, s: String) {
                // Index 0 means no limit, indexes 1 and 2 map to fixed ranges, and index 3 or any
                // higher index falls to the top range.
                when (index) {
                    0 -> selectWords = "0,100000000"
                    1 -> selectWords = "0,1000000"
                    2 -> selectWords = "1000000,3000000"
                    else -> selectWords = "3000000,100000000"

                }
                start = 0
                // Keeps the current category and status, changes only selectWords, and restarts at
                // offset "0".
                mPresenter!!.loadClassification(mActivity, disId, lastcid, selectWords, selectSort, isserial, "0", nsc, nci)
            }

            override fun onDelete(index: Int, s: String) {
            }
        })

        //点击重新加载数据
        stateLayout?.setOnReloadingListener {
            // The retry after an error repeats the last filters with the current start, so a
            // failed load-more is retried at the same offset.
            mPresenter?.loadClassification(mActivity, disId, lastcid, selectWords, selectSort, isserial, "${start}", nsc, nci)


        }

    }

    /***
     * 下拉刷新数据
     */
    override fun onRefresh() {
        // The isRefresh flag stays true until the delayed request runs, so a second pull within
        // those 100 ms only resets start and sends nothing.
        start = 0;
        if (!isRefresh) {
            isRefresh = true
            //清空适配器
            if (tap == "1") {
                goodBookItemAdapter?.resetItems()
            } else {
                goodBookItemAdapternv?.resetItems()
            }
            //刷新完成
            mSwipeLayout?.isRefreshing = false
            mSwipeLayout?.postDelayed({

                // Requests the first page again with the current filters and lastcid.
                mPresenter?.loadClassification(mActivity, disId, lastcid, selectWords, selectSort, isserial, "${start}", nsc, nci)
                isRefresh = false
            }, 100)

        }

    }

    /**
     * Replaces the list with a fresh result. A null bookList, null books or empty books all count
     * as size 0 and show the empty state.
     */
    override fun finishClassification(bookList: BookListData?) {
        if (bookList?.books?.size ?: 0 > 0) {
            stateLayout?.showFinishComp()
        } else {
            stateLayout?.showEmpty()
        }
        // Serializes the books to JSON, passes the whole JSON text through StringUtils.convertCC,
        // and parses it back, so every string field of every book goes through convertCC in one
        // pass.
        val gson = Gson();
        /** booklist转化新类 **/
        if (tap == "1") {
            // The old adapter is cleared before setListBoyData builds a new adapter from the
            // converted list; if the list is empty no new adapter is built and the cleared one
            // stays.
            goodBookItemAdapter?.resetItems()
            bookList?.books?.let {
                val listaa = gson.fromJson<List<BooksBean?>>(StringUtils.convertCC(gson.toJson(it), mActivity), object : TypeToken<List<BooksBean?>?>() {}.type)
                setListBoyData(listaa)
            }
        } else {
            goodBookItemAdapternv?.resetItems()
            bookList?.books?.let {
                val listaa = gson.fromJson<List<BooksBean?>>(StringUtils.convertCC(gson.toJson(it), mActivity), object : TypeToken<List<BooksBean?>?>() {}.type)
                setListGirlData(listaa)
            }
        }

    }

    /**
     * Appends a further page to whichever adapter tap selects. A null or empty result shows the
     * no-more footer text, and a non-empty one shows the finished text; both hide the footer after
     * the default delay.
     */
    override fun finishMoreBooks(books: BookListData?) {
        stateLayout?.showFinishComp()
        if (tap=="1"){
            if (books != null) {
                if (books.books.isEmpty()) {
                    loadMoreComplete()
                } else {
                    goodBookItemAdapter?.addItems(books.books)
                    loadMoreEnd()
                }
            } else {
                loadMoreComplete()
            }
        }else{
            if (books != null) {
                if (books.books.isEmpty()) {
                    loadMoreComplete()
                } else {
                    goodBookItemAdapternv?.addItems(books.books)
                    loadMoreEnd()
                }
            } else {
                loadMoreComplete()
            }
        }

    }

    /**
     * Supplies the presenter instance that the base class exposes as mPresenter.
     */
    override fun bindPresenter(): BookShopContract.ClassificationPresenter {
        return ClassificationPresenter()
    }

    /**
     * Shows the StateLayout error view, whose reload listener from initClick repeats the request.
     */
    override fun showError() {
        stateLayout?.showError()
    }

    override fun complete() {
        LogUtil.e(" complete()")
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_book2_calssification_0_footmark3
    }
    /**
     * Stops any running refresh spinner, advances start by one page of 30 (0 becomes 30, then 60)
     * and asks for more with the current filters and lastcid.
     */
    private fun onLoadMoreData() {
        val isRefreshing = mSwipeLayout?.isRefreshing ?: false;
        if (isRefreshing) {
            mSwipeLayout?.isRefreshing = false
        }
        start += 30;
        mPresenter?.loadMoreBookList(
            mActivity,
            disId,
            lastcid,
            selectWords,
            selectSort,
            isserial,
            "${start}",
            nsc,
            nci
        )
    }

    /**
     * Builds a new one-column adapter for the first setup only when the list has items, and
     * replaces the item click and scroll listeners each time it runs.
     */
    private fun setListBoyData(goodBookDataslist: List<BooksBean?>?) {
        if (!goodBookDataslist.isNullOrEmpty()) {
            mGridLayoutManager = androidx.recyclerview.widget.GridLayoutManager(mActivity, 1);
            goodBookItemAdapter = ClassificationAdapter(mActivity, goodBookDataslist)
            mGridLayoutManager?.isSmoothScrollbarEnabled = true;
            recyclerViewBoy?.layoutManager = mGridLayoutManager;
            recyclerViewBoy?.setHasFixedSize(false);
            recyclerViewBoy?.isFocusable = false;
            // Nested scrolling is off, so the outer NestedScrollView does the scrolling and its
            // scroll listener drives paging.
            recyclerViewBoy?.isNestedScrollingEnabled = false;
            mGridLayoutManager?.spanSizeLookup?.isSpanIndexCacheEnabled = true
            recyclerViewBoy?.adapter = goodBookItemAdapter

            /****** 设置网格占的格子 * */
            mGridLayoutManager?.spanSizeLookup = object : androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return 1;
                }

                override fun getSpanIndex(position: Int, spanCount: Int): Int {
                    return super.getSpanIndex(position, spanCount)
                }
            }

            goodBookItemAdapter?.setOnItemClickListener(object : ClassificationAdapter.OnItemClickListener {
                override fun onItemClick(position: BooksBean, view: ImageView, position1: Int) {
                    // Opens FTReadActivity with the clicked book and "cate" only when
                    // FastClickUtils.isFastClick() returns true.
                    if (FastClickUtils.isFastClick()) {
                        FTReadActivity.startActivity(activity, position, "cate")
                    }

                }
            })

            //加载更多监听
            mNestScrollView?.setOnScrollChangeListener(androidx.core.widget.NestedScrollView.OnScrollChangeListener { v, _, scrollY, _, _ ->

                if (scrollY == v.getChildAt(0).measuredHeight - v.measuredHeight) {
                    // The check fires only when scrollY is exactly the child height minus the
                    // viewport height, meaning the view is at its very bottom.
                    loadMoreStart()

                }


            })

        }
    }

    /**
     * Mirrors setListBoyData for the other setup, using recyclerViewGirl and
     * ClassificationAdapternv.
     */
    private fun setListGirlData(goodBookDataslist: List<BooksBean?>?) {
        if (!goodBookDataslist.isNullOrEmpty()) {
            mGridLayoutManagernv = androidx.recyclerview.widget.GridLayoutManager(mActivity, 1);
            goodBookItemAdapternv = ClassificationAdapternv(mActivity, goodBookDataslist)
            mGridLayoutManagernv?.isSmoothScrollbarEnabled = true;
            recyclerViewGirl?.layoutManager = mGridLayoutManagernv;
            recyclerViewGirl?.setHasFixedSize(false);
            recyclerViewGirl?.isFocusable = false;
            recyclerViewGirl?.isNestedScrollingEnabled = false;
            mGridLayoutManagernv?.spanSizeLookup?.isSpanIndexCacheEnabled = true
            recyclerViewGirl?.adapter = goodBookItemAdapternv
            /**** 设置网格占得格子*******/
            mGridLayoutManagernv?.spanSizeLookup = object : androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {

                    return 1;
                }

                override fun getSpanIndex(position: Int, spanCount: Int): Int {

                    return super.getSpanIndex(position, spanCount)
                }
            }

            goodBookItemAdapternv?.setOnItemClickListener(object : ClassificationAdapternv.OnItemClickListener {
                override fun onItemClick(position: BooksBean, view: ImageView, position1: Int) {
                    if (FastClickUtils.isFastClick()) {
                        FTReadActivity.startActivity(activity, position, "cate")
                    }

                }
            })


            //加载更多监听
            mNestScrollView?.setOnScrollChangeListener(androidx.core.widget.NestedScrollView.OnScrollChangeListener { v, _, scrollY, _, _ ->
                if (scrollY == v.getChildAt(0).measuredHeight - v.measuredHeight) {
                    // Unlike the first setup, reaching the bottom here calls onLoadMoreData
                    // directly, without the footer and the one-second delay of loadMoreStart.
                    onLoadMoreData()

                }
            })
        }
    }

    /**
     * A request is scheduled only when the footer was hidden, so repeated bottom scroll events
     * while it is showing send no extra requests; it goes out 1000 ms later.
     */
    private fun loadMoreStart() {
        if (rlFooter?.visibility != View.VISIBLE) {
            rlFooter?.visibility = View.VISIBLE
            rlFooter?.postDelayed({ onLoadMoreData() }, 1000)
        }
        if (pbFooter?.visibility != View.VISIBLE) {
            pbFooter?.visibility = View.VISIBLE
        }
        tvFooter?.visibility = View.GONE
    }

    /**
     * Shows the footer with the finished text and no progress bar, then schedules it to hide.
     */
    private fun loadMoreEnd() {
        if (rlFooter?.visibility != View.VISIBLE) {
            rlFooter?.visibility = View.VISIBLE
        }
        if (tvFooter?.visibility != View.VISIBLE) {
            tvFooter?.visibility = View.VISIBLE
        }
        tvFooter?.text = StringUtils.convertCC("加载完成")
        pbFooter?.visibility = View.GONE
        loadMoreDown()
    }

    /**
     * Shows the footer with the no-more-data text and no progress bar, then schedules it to hide;
     * after that, reaching the bottom can start another request.
     */
    private fun loadMoreComplete() {
        if (rlFooter?.visibility != View.VISIBLE) {
            rlFooter?.visibility = View.VISIBLE
        }
        if (tvFooter?.visibility != View.VISIBLE) {
            tvFooter?.visibility = View.VISIBLE
        }
        tvFooter?.text = StringUtils.convertCC("暂无更多数据")
        pbFooter?.visibility = View.GONE
        loadMoreDown()
    }

    /**
     * Runs in the fragment's lifecycleScope, so a pending hide is cancelled with that scope; with
     * the default delay the footer disappears 2000 ms after a result.
     */
    private fun loadMoreDown(delay: Long = 2000) {
        lifecycleScope.launch {
            delay(delay)
            if (rlFooter?.visibility != View.GONE) {
                rlFooter?.visibility = View.GONE
            }
        }
    }

    companion object {
        /**
         * The getter reads "disId" from SPUtil on every access, so each request uses the current
         * stored value.
         */
        val disId: String?
            get() = SPUtil.inst().getString("disId")
    }
}
