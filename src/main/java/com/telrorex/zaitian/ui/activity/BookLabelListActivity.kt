/*
 * Shows the books for one label in a pull-to-refresh list, using the label fields passed in the
 * intent. onCreate reads the extras, closes at once if any of them is missing, then wires the
 * refresh view and the adapter and makes the first request. Each refresh calls requestData again,
 * which replaces the whole list. There is no paging. Network work runs on the io scheduler, and
 * results come back on the main thread.
 */
package com.telrorex.zaitian.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telrorex.zaitian.R
import com.telrorex.zaitian.simple.SimpleLinearLayoutManager
import com.telrorex.zaitian.ui.adapter.BookListAdapter
import com.telrorex.zaitian.ui.base.BaseActivity
import com.telrorex.zaitian.ui.net.BookMallRemoteRepository
import com.telrorex.zaitian.utils.DeviceUtils
import com.telrorex.zaitian.utils.FTLogUtils
import com.telrorex.zaitian.utils.SPUtil
import com.telrorex.zaitian.utils.ScreenUtil
import com.telrorex.zaitian.utils.StringUtils
import com.telrorex.zaitian.widget.refreshview.XRefreshView
import com.telrorex.zaitian.widget.refreshview.XRefreshViewFooter
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.core.SingleTransformer
import io.reactivex.rxjava3.schedulers.Schedulers

class BookLabelListActivity : BaseActivity() {
    /**
     * nsc and nci are read from SPUtil on the first request and then kept for the activity's life.
     * Later changes to those prefs are not seen, while cid is read again on every request.
     */
    private val nsc by lazy { SPUtil.inst().getString("is_vpn") }
    private val nci by lazy { SPUtil.inst().getString("is_san") }

    /**
     * name comes from extra "text" and tap from "text1". Both must be non-empty, or onCreate
     * finishes the activity.
     */
    private var name: String? = null
    private var tap: String? = null

    private var tvTitle: TextView? = null
    private var xRefreshView: XRefreshView? = null
    private var recyclerView: RecyclerView? = null
    private var mAdapter: BookListAdapter? = null

    override fun getContentId(): Int {
        return R.layout.activity_book_list
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tvTitle = findViewById<TextView>(R.id.tv__title)
        xRefreshView = findViewById<XRefreshView>(R.id.xrefresh_view)
        recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        ScreenUtil.setStatusBarPaddingTop(findViewById<View>(R.id.fl_container), 10)

        findViewById<View>(R.id.iv_back)?.setOnClickListener { finish() }

        name = intent.getStringExtra("text")
        tap = intent.getStringExtra("text1")
        // The title comes from extra "text2" and falls back to "更多推荐" when that extra is absent.
        // It is set before the check below, so it is applied even when the activity then closes.
        tvTitle?.text = StringUtils.convertCC(intent.getStringExtra("text2") ?: "更多推荐")
        // Returning here skips the listener, the adapter and requestData, so nothing is requested
        // for a bad intent.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(tap)) {
            finish()
            return
        }
        xRefreshView?.setPinnedTime(1000)
        xRefreshView?.setPullLoadEnable(true)
        xRefreshView?.setMoveForHorizontal(true)
        // Pull-down refresh triggers a full reload. Load-more only marks loading as complete,
        // because this list never fetches further pages.
        xRefreshView?.setXRefreshViewListener(object : XRefreshView.SimpleXRefreshListener() {
            override fun onRefresh(isPullDown: Boolean) {
                requestData()
            }

            override fun onLoadMore(isSilence: Boolean) {
                xRefreshView?.setLoadComplete(true)
            }
        })
        recyclerView?.layoutManager = SimpleLinearLayoutManager(this)
        // The adapter starts empty and is given the tag "label", while BookListActivity passes
        // "mall" to the same adapter.
        mAdapter = BookListAdapter(this, ArrayList(), "label")
        recyclerView?.adapter = mAdapter
        mAdapter?.setCustomLoadMoreView(XRefreshViewFooter(this))
        requestData()
    }

    fun requestData() {
        val cid = SPUtil.inst().getString("disId")
        val chan = DeviceUtils.getChannelCode(null)
        val disposable = BookMallRemoteRepository.getInstance()
            .getLabelListData(chan, tap, name, cid, nsc, nci)
            .compose(IoMainTransformer())
            .subscribe({ bean ->
                if (bean.code == 200 && bean.data != null) {
                    mAdapter?.setData(bean.data.books)
                    xRefreshView?.stopRefresh(true)
                    xRefreshView?.stopLoadMore(true)
                } else {
                    // In this branch only the refresh is stopped as failed; load-more is left as
                    // it was.
                    xRefreshView?.stopRefresh(false)
                }
            }, { e ->
                xRefreshView?.stopRefresh(false)
                xRefreshView?.stopLoadMore(false)
                FTLogUtils.e(e)
            })
        // The subscription is handed to BaseActivity through addDisposable rather than kept here.
        addDisposable(disposable)
    }

    /**
     * Subscribes on io and observes on the main thread, so the subscribe callbacks can touch the
     * views directly.
     */
    private class IoMainTransformer<T : Any> : SingleTransformer<T, T> {
        override fun apply(upstream: Single<T>): SingleSource<T> {
            return upstream
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }
    }
}
