/*
 * Base for an older category grid. Subclasses supply page, tap, initPage and increasePage, and
 * bindPresenter supplies a BookSortdongPresenter that loads sort data with the basic device info.
 * The first lazy load and the reload listener both call loadSort, and the presenter answers
 * through finishsort or showError. finishsort picks one of the first two groups by tap and passes
 * its categories to setGoodBookList. setGoodBookList builds a new grid adapter whose item clicks
 * open SortActivity.
 */
package com.telrorex.zaitian.ui.fragments

import android.content.Intent
import android.widget.GridView

import com.telrorex.zaitian.R
import com.telrorex.zaitian.guide.util.LogUtil
import com.telrorex.zaitian.model.bean.BookSortModel
import com.telrorex.zaitian.presenter.BookSortdongPresenter
import com.telrorex.zaitian.presenter.contract.BookShopContract
import com.telrorex.zaitian.ui.activity.SortActivity
import com.telrorex.zaitian.ui.base.BaseMVPFragment
import com.telrorex.zaitian.widget.StateLayout
import com.telrorex.zaitian.widget.adapter.ClassifyItemAdapter

abstract class AbsClassifyFragmentOld : BaseMVPFragment<BookShopContract.SortPresenter>(), BookShopContract.SortView {

    private var gridSort: GridView? = null
    private var stateLayout: StateLayout? = null
    private var goodBookItemAdapter: ClassifyItemAdapter? = null
    override fun initView() {
        gridSort = find(R.id.gird_QuiT_sort_CategorY)
        stateLayout = find(R.id.refresh_PagE_layout_sort_RecorD)
        // Reload repeats the same presenter call that initLazyData makes.
        stateLayout?.setOnReloadingListener { mPresenter?.loadSort(basicDeviceInfoMap) }
    }

    override fun initLazyData() {
        super.initLazyData()
        mPresenter?.loadSort(basicDeviceInfoMap)
        stateLayout?.showLoading()
    }


    abstract fun initPage()

    abstract val page: Int
    abstract val tap: String?
    override fun finishsort(model: BookSortModel?) {
        stateLayout?.showFinish()
        // Here the tap codes are "-1" for data[0] and "-2" for data[1], each also checked by group
        // name. showFinish runs first, so a null model, a short list or an unmatched tap leaves
        // the grid unchanged with no error shown.
        if (model != null && model.data.size > 1) {
            val genG = model.data[0] as BookSortModel.DataBean
            val genV = model.data[1] as BookSortModel.DataBean
            if (tap == "-1" && genG.groupname == ("男频")) {
                setGoodBookList(genG.cate)
            } else if (tap == "-2" && genV.groupname == ("女频")) {
                setGoodBookList(genV.cate)
            }
        }
    }

    override fun bindPresenter(): BookShopContract.SortPresenter {
        return BookSortdongPresenter()
    }

    override fun showError() {
        stateLayout?.showError()
    }

    override fun complete() {
        LogUtil.e(" complete()")
    }

    abstract fun increasePage(): Int
    override fun initLayoutId(): Int {
        return R.layout.fragment_order3_sort_0_quit2

    }

    /**
     * 分类信息
     */
    private fun setGoodBookList(list: List<BookSortModel.DataBean.CateBean>?) {
        // A null or empty category list keeps the current adapter and grid as they are.
        if (list == null || list.isEmpty()) return
        if (goodBookItemAdapter != null) {
            goodBookItemAdapter = null
        }
        // A new adapter is built for each result, so the click listener below is attached again
        // every time.
        goodBookItemAdapter = ClassifyItemAdapter(requireActivity(), list)
        gridSort?.adapter = goodBookItemAdapter
        goodBookItemAdapter?.setOnItemClickListener { sortId, pos ->
            val intent = Intent(getActivity(), SortActivity::class.java)
            // The adapter's sortId goes under "sort", with the tap code and the clicked position.
            intent.putExtra("sort", sortId)
            intent.putExtra("sex", tap)
            intent.putExtra("pos", pos)
            this@AbsClassifyFragmentOld.startActivity(intent)
            requireActivity().overridePendingTransition(R.anim.anim_in, R.anim.alpha_out_2)
        }
    }
}
