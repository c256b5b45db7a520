/*
 * Shows a paged book-mall list for one channel chosen by tap, loading it from
 * BookMallRemoteRepository on an IO thread and rendering results on the main thread. initView
 * binds the views, initLazyData wires the pull-to-refresh, load-more and reload listeners to
 * loadBookMall, and a GenderSelected event starts a fresh load. Page 1 replaces the adapter data
 * after reshaping the group list, while later pages append one row per book. All load paths share
 * the mutable page counter, and it is rolled back when a later page fails.
 */
package com.telrorex.zaitian.ui.fragments

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.telrorex.zaitian.App
import com.telrorex.zaitian.R
import com.telrorex.zaitian.model.BillingEvent
import com.telrorex.zaitian.model.GenderSelected
import com.telrorex.zaitian.model.bean.BookMallBeanN
import com.telrorex.zaitian.model.bean.BookMallData
import com.telrorex.zaitian.model.bean.BooksBean
import com.telrorex.zaitian.myview.utils.Utils
import com.telrorex.zaitian.simple.SimpleLinearLayoutManager
import com.telrorex.zaitian.ui.adapter.BookMallAdapter
import com.telrorex.zaitian.ui.base.LazyFragment
import com.telrorex.zaitian.ui.net.BookMallRemoteRepository
import com.telrorex.zaitian.utils.DeviceUtils
import com.telrorex.zaitian.utils.FTLogUtils
import com.telrorex.zaitian.utils.SPUtil
import com.telrorex.zaitian.utils.billing.info.BillingEasyResult
import com.telrorex.zaitian.widget.StateLayout
import com.telrorex.zaitian.widget.refreshview.XRefreshView
import com.telrorex.zaitian.widget.refreshview.XRefreshViewFooter

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BookstoreFragmentNew : LazyFragment() {

    /**
     * Filled only in initView, so every later use goes through safe calls.
     */
    private var stateLayout: StateLayout? = null
    private var xRefreshView: XRefreshView? = null
    private var recyclerView: RecyclerView? = null

    /**
     * Read from SPUtil on first use and then reused for every request, so later changes to the
     * stored value are not seen by this fragment.
     */
    private val nsc by lazy {
        SPUtil.inst().getString("is_vpn")
    }
    private val nci by lazy {
        SPUtil.inst().getString("is_san")
    }

    /**
     * Selects the channel: "1" reads the genderBoy value and any other value reads the genderGirl
     * one. It is replaced by the "gender" argument whenever arguments exist, which can make it
     * null.
     */
    private var tap: String? = "1"

    /**
     * A value of 1 means the next load replaces the list; higher values append to it.
     */
    private var page = 1
    private var mallAdapter: BookMallAdapter? = null
    override fun initView() {
        stateLayout = find(R.id.state_layout)
        xRefreshView = find(R.id.xrefresh_view)
        recyclerView = find(R.id.recycler_view)
    }

    override fun initLazyData() {
        if (arguments != null) {
            tap = requireArguments().getString("gender")
        }
        xRefreshView?.setPinnedTime(1000)
        xRefreshView?.setPullLoadEnable(true)
        xRefreshView?.setMoveForHorizontal(true)
        xRefreshView?.setXRefreshViewListener(object : XRefreshView.SimpleXRefreshListener() {
            override fun onRefresh(isPullDown: Boolean) {
                // Refresh always starts over from the first page, so the response replaces the
                // list.
                page = 1
                loadBookMall()
            }

            override fun onLoadMore(isSilence: Boolean) {
                // Incremented before the request; the next-page handlers decrement it again on any
                // failure, so a retry asks for the same page.
                page++
                loadBookMall()
            }
        })
        // The reload button reuses whatever page value is current.
        stateLayout?.setOnReloadingListener { loadBookMall() }

        recyclerView?.layoutManager = SimpleLinearLayoutManager(activity)
        mallAdapter = BookMallAdapter(activity, mutableListOf())
        recyclerView?.adapter = mallAdapter
        mallAdapter?.setCustomLoadMoreView(XRefreshViewFooter(activity))

        // On first use only the empty state is shown and nothing is loaded; a GenderSelected event
        // or the reload listener starts the first load.
        if (SPUtil.inst().getBoolean("is_first_use", true)) {
            stateLayout?.showEmpty()
        } else {
            stateLayout?.showLoading()
            loadBookMall()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(genderSelected: GenderSelected?) {
        try {
            // The 20 ms delay posts the reload onto the view's message queue instead of running it
            // during event delivery; the catch only covers failures while posting.
            stateLayout?.postDelayed({
                stateLayout?.showLoading()
                loadBookMall()
            }, 20)
        } catch (e: Exception) {
            FTLogUtils.e(e)
        }
    }

    /**
     * Chooses the first-page or next-page request by page, stores the returned v value for the
     * channel, and updates the adapter and refresh widgets; the disposable is handed to
     * addDisposable from LazyFragment.
     */
    fun loadBookMall() {
        val disId = SPUtil.inst().getString("disId")
        val packageName = DeviceUtils.getChannelCode(null)
        val string = when ("1" == tap) {
            true -> SPUtil.inst().getString("genderBoy", "")
            else -> SPUtil.inst().getString("genderGirl", "")
        }
        var loadBookMallDisposable: Disposable? = null
        if (page == 1) {
            loadBookMallDisposable = BookMallRemoteRepository.getInstance()
                .loadBookMallFirstPage(tap, disId, packageName, nsc, nci, page, string)
                .compose { single ->
                    single
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                }
                .subscribe({ res ->
                    if ("2" == tap) {
                        SPUtil.inst().putString("genderGirl", res?.v)
                    } else {
                        SPUtil.inst().putString("genderBoy", res?.v)
                    }
                    // Only the first page also forwards v to DeviceUtils.savePublicV; later pages
                    // just store it in SPUtil.
                    DeviceUtils.savePublicV(tap, res?.v)

                    //是不是读过的
                    res?.let {
                        // When ir is set, a log is sent, IS_READER is saved as 1 and a
                        // BillingEvent wrapping a new BillingEasyResult is posted on EventBus.
                        if (it.ir) {
                            Utils.sendFbOrFirebaseLogToReader(App.getInstance())
                            SPUtil.inst().putInt("IS_READER", 1)
                            EventBus.getDefault().post(BillingEvent(BillingEasyResult()))
                        }
                        if (it.fir) {
                            SPUtil.inst().putInt("IS_FB", 1)
                        }
                    }

                    if (res != null && res.code == 200) {
                        res.data?.let { data ->
                            // collapse all "4444" groups into one placeholder at the first one's position
                            var cpIndex=-1
                            for (i in data.indices){
                                if("4444"==data[i]?.type){
                                    cpIndex=i
                                    break
                                }
                            }
                            // Example: [a, 4444, b, 4444] gives cpIndex 1, c holds both 4444
                            // groups, data becomes [a, b] and then [a, cp, b]; with no 4444 group
                            // cpIndex stays -1 and no placeholder is added.
                            val c=data.filter { "4444"==it?.type }
                            data.removeIf { "4444"==it?.type }
                            val cp=BookMallData()
                            cp.type="4444"
                            // Every removed group sat at or after cpIndex, so cpIndex is still a
                            // valid insert position after removal.
                            if (cpIndex >= 0) data.add(cpIndex,cp)

                            // The h entry always goes to position 0, shifting the placeholder one
                            // place down.
                            val h = BookMallData()
                            h.type = "h"
                            data.add(0,h)
                            // split every "x" group into one entry per book
                            val x = data.filter { "x"==it?.type }
                            // Iterates a filtered copy, so appending to data inside the loop does
                            // not disturb the iteration. New entries land at the end of the list,
                            // not where their group stood. Example: one x group with 3 books
                            // yields 3 single-book entries at the end.
                            data.filter { "x"==it?.type }.forEach {
                                it?.books?.forEach { b->
                                    val t = BookMallData()
                                    t.type = "x"
                                    val tx = mutableListOf<BooksBean>()
                                    // A null book still produces an entry, with an empty books
                                    // list.
                                    b.takeIf {
                                        b!=null
                                    }?.also { b->
                                        tx.add(b)
                                    }
                                    t.books = tx.toMutableList()
                                    data.add(t)
                                }
                            }
                            //移除该组
                            data.removeIf { o -> x.any { it === o } }
                            // The collected 4444 groups go to the adapter separately, while the
                            // list itself holds only the placeholder.
                            mallAdapter?.set444Data(c.toMutableList(), -1, tap)
                            mallAdapter?.setData(data)
                            stateLayout?.showFinish()
                            xRefreshView?.stopRefresh(true)
                        }
                    } else {
                        val code = res?.code
                        val msg = res?.msg
                        Log.e("Main", "code=$code,msg=$msg")
                        stateLayout?.showError()
                        xRefreshView?.stopRefresh(false)
                    }
                }) { throwable ->
                    if (page == 1) {
                        stateLayout?.showError()
                    }
                    xRefreshView?.stopRefresh(false)
                    Log.e("Main", "$throwable")
                }
        } else {
            // The next-page response carries a flat books list instead of groups.
            loadBookMallDisposable = BookMallRemoteRepository.getInstance()
                .loadBookMallNextPage(tap, disId, packageName, nsc, nci, page, string)
                .compose { single: Single<BookMallBeanN> ->
                    single.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                }
                .subscribe({ res ->
                    //判断是男频还是女频并存入对应频道信息
                    if ("2" == tap) {
                        SPUtil.inst().putString("genderGirl", res?.v)
                    } else {
                        SPUtil.inst().putString("genderBoy", res?.v)
                    }
                    if (res != null && res.code == 200) {
                        res.data?.let { data ->
                            val x = mutableListOf<BookMallData>()
                            //加载更多
                            data.books?.forEach { b->
                                val t = BookMallData()
                                // Each book becomes its own single-book x entry, the same shape
                                // the first page produces by splitting groups.
                                t.type = "x"
                                val tx = mutableListOf<BooksBean>()
                                b.takeIf {
                                    b!=null
                                }?.also { b->
                                    tx.add(b)
                                }
                                t.books = tx.toMutableList()
                                x.add(t)
                            }
                            //在ui操作
                            // Item count before the insert, so the range below covers the single
                            // item at the current end.
                            val startPosition = if (mallAdapter != null) {
                                mallAdapter!!.adapterItemCount
                            } else {
                                0
                            }
                            mallAdapter?.notifyItemRangeChanged(startPosition, 1)
                            // Appends the new entries after the current last item.
                            mallAdapter?.insert(
                                x,
                                mallAdapter?.adapterItemCount ?: 1
                            )
                            // A page with fewer than 20 entries is treated as the last one. For
                            // example, 12 books disables further load-more, while 20 keeps it
                            // enabled.
                            if (x.size < 20) {
                                //通知数据全部加载完毕，再上拉的时候不再触发“加载更多”回调
                                xRefreshView?.setLoadComplete(true)
                            } else {
                                //通知加载更多完毕
                                xRefreshView?.stopLoadMore()
                            }
                        }
                    } else {
                        // Undoes the increment from onLoadMore so the next load-more requests the
                        // same page again.
                        page--
                        xRefreshView?.stopLoadMore(false)
                    }
                }) { throwable ->
                    page--
                    xRefreshView?.stopLoadMore(false)
                    FTLogUtils.e(throwable)
                }
        }
        // Both branches assign the disposable, so the !! cannot fail here.
        addDisposable(loadBookMallDisposable!!)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Pairs with the unregister in onDestroyView; EventBus rejects registering the same
        // subscriber twice, so each view creation needs that matching teardown.
        EventBus.getDefault().register(this)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_recycler_view
    }

    companion object {
        @JvmStatic
        fun newInstance(Tap: String?): BookstoreFragmentNew {
            val args = Bundle()
            // Stored under the gender key that initLazyData reads back into tap.
            args.putString("gender", Tap)
            val fragment = BookstoreFragmentNew()
            fragment.arguments = args
            return fragment
        }
    }
}
