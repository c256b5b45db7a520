/*
 * Shows one gender's category rows and label rows, fetched from the remote book-mall repository.
 * newInstance stores the tap code in the arguments. On the first lazy load, initLazyData reads
 * that code, wires adapter clicks to SortActivity or BookLabelListActivity, sets up
 * pull-to-refresh and reload, shows loading and calls loadSort. loadSort runs the request on the
 * io scheduler and delivers it on the main thread. It turns the matching group into two adapter
 * rows and also copies that group's categories into a static list on SortActivity.
 */
package com.telrorex.zaitian.ui.fragments

import android.content.Intent
import android.os.Bundle

import androidx.recyclerview.widget.RecyclerView

import com.telrorex.zaitian.R
import com.telrorex.zaitian.model.bean.Cate
import com.telrorex.zaitian.model.bean.CateData
import com.telrorex.zaitian.model.bean.Label
import com.telrorex.zaitian.simple.SimpleLinearLayoutManager
import com.telrorex.zaitian.ui.activity.BookLabelListActivity
import com.telrorex.zaitian.ui.activity.SortActivity
import com.telrorex.zaitian.ui.adapter.ClassifyAdapter
import com.telrorex.zaitian.ui.base.LazyFragment
import com.telrorex.zaitian.ui.net.BookMallRemoteRepository
import com.telrorex.zaitian.utils.DeviceUtils
import com.telrorex.zaitian.widget.StateLayout
import com.telrorex.zaitian.widget.refreshview.XRefreshView

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

import java.io.Serializable

class AbsClassifyFragment : LazyFragment() {
    private val mAdapter by lazy { ClassifyAdapter() }
    private var stateLayout: StateLayout? = null
    private var xRefreshView: XRefreshView? = null
    private var recyclerView: RecyclerView? = null
    override fun initLayoutId(): Int {
        return R.layout.fragment_classify_abs
    }

    override fun initView() {
        stateLayout = find(R.id.state_layout)
        xRefreshView = find(R.id.xrefresh_view)
        recyclerView = find(R.id.recycler_view)
    }

    /**
     * The tap code picks the group: "1" matches data[0] and "2" matches data[1]. The default stays
     * only when the fragment has no arguments; if arguments exist without "gender", tap becomes
     * null and loadSort builds an empty list.
     */
    private var tap: String? = "1"
    override fun initLazyData() {
        arguments?.let {
            tap = it.getString("gender")
        }
        mAdapter.setOnItemClick(object : ClassifyAdapter.OnItemClick {
            override fun onClazzClick(data: List<Cate>, position: Int) {
                val intent = Intent(activity, SortActivity::class.java)
                // The whole category list goes to SortActivity together with the tapped position;
                // the cast throws ClassCastException if the runtime list is not Serializable.
                intent.putExtra("text", data as Serializable)
                intent.putExtra("sex", tap)
                intent.putExtra("pos", position)
                startActivity(intent)
                requireActivity().overridePendingTransition(R.anim.anim_in, R.anim.alpha_out_2)
            }

            override fun onLabelClick(data: Label, position: Int) {
                val intent = Intent(activity, BookLabelListActivity::class.java)
                // The label id is sent as a String under "text", with the tap code and the label's
                // display name.
                intent.putExtra("text", data.labelID.toString())
                intent.putExtra("text1", tap)
                intent.putExtra("text2", data.labelShowname)
                startActivity(intent)
                requireActivity().overridePendingTransition(R.anim.anim_in, R.anim.alpha_out_2)
            }

        })
        recyclerView?.layoutManager = SimpleLinearLayoutManager(activity)
        recyclerView?.adapter = mAdapter
        xRefreshView?.setPinnedTime(1000)
        // Load-more is enabled, but onLoadMore below only ends it at once; nothing more is
        // fetched.
        xRefreshView?.setPullLoadEnable(true)
        xRefreshView?.setMoveForHorizontal(true)
        xRefreshView?.setXRefreshViewListener(object : XRefreshView.SimpleXRefreshListener() {
            override fun onRefresh(isPullDown: Boolean) {
                loadSort()
            }

            override fun onLoadMore(isSilence: Boolean) {
                xRefreshView?.stopLoadMore()
            }
        })
        stateLayout?.setOnReloadingListener {
            loadSort()
        }
        // The loading view stays until the loadSort callback calls showFinish or showError.
        stateLayout?.showLoading()
        loadSort()
    }

    /**
     * The device info map is the request argument. Each call adds its disposable to the fragment's
     * disposables, so a refresh or reload does not replace an earlier request.
     */
    fun loadSort() {
        val disposable = BookMallRemoteRepository.getInstance().getCategoryData2(
            DeviceUtils.getDeviceInfoMap(
                activity
            )
        )
            .compose { single ->
                single.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
            }
            .subscribe({
                if (it.code == 200) {
                    // Needs at least two groups. If data is null or shorter, the adapter keeps its
                    // previous rows but the page still finishes. If tap or the group name does not
                    // match, datas stays empty and the adapter gets an empty list.
                    if (it.data != null && it.data.size > 1) {
                        val genG = it.data[0] as CateData
                        val genV = it.data[1] as CateData
                        val datas = ArrayList<CateData>()
                        if (tap == "1" && genG.groupname == ("男频")) {
                            genG.cate?.let { it1 ->
                                SortActivity.boyCateList = ArrayList(it1)
                            }
                            // The group becomes two rows with the same name: the last argument is
                            // 1 for the row carrying categories and 2 for the row carrying labels.
                            datas.add(CateData(genG.groupname, genG.cate, null, 1))
                            datas.add(CateData(genG.groupname, null, genG.labels, 2))
                        } else if (tap == "2" && genV.groupname == ("女频")) {
                            genV.cate?.let { it1 ->
                                SortActivity.girlCateList = ArrayList(it1)
                            }
                            datas.add(CateData(genV.groupname, genV.cate, null, 1))
                            datas.add(CateData(genV.groupname, null, genV.labels, 2))
                        }
                        mAdapter.setData(datas)
                    }
                    // A 200 code finishes the state layout even when no rows were set; any other
                    // code shows the error view.
                    stateLayout?.showFinish()
                } else {
                    stateLayout?.showError()
                }
                xRefreshView?.stopRefresh()
            }, {
                // On a failed request, refresh ends, load-more is marked complete, and the error
                // view's reload runs loadSort again through the listener set in initLazyData.
                xRefreshView?.stopRefresh()
                xRefreshView?.setLoadComplete(true)
                stateLayout?.showError()
            })
        addDisposable(disposable)
    }

    companion object {
        @JvmStatic
        fun newInstance(tap: String?): AbsClassifyFragment {
            val absClassifyFragment = AbsClassifyFragment()
            val bundle = Bundle()
            bundle.putString("gender", tap)
            absClassifyFragment.arguments = bundle
            return absClassifyFragment
        }
    }
}
