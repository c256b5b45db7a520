/*
 * Builds a vertical list of sections for a category screen, where each CateData entry becomes one
 * row and its clazz value picks the row type: a category section, a label section or a hidden
 * empty row. setData replaces the backing list and triggers a full rebind. onCreateViewHolder
 * picks a layout per type, and onBindViewHolder fills each section with a nested two-column grid
 * backed by ClassifyClazzAdapter or ClassifyLabelAdapter. Taps in the nested grids go to the
 * single OnItemClick listener, which is read at tap time, so it may be set before or after data
 * arrives.
 */
package com.telrorex.zaitian.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.telrorex.zaitian.R
import com.telrorex.zaitian.model.bean.Cate
import com.telrorex.zaitian.model.bean.CateData
import com.telrorex.zaitian.model.bean.Label
import com.telrorex.zaitian.ui.base.AbsRecyclerAdapter
import com.telrorex.zaitian.utils.ScreenUtil
import com.telrorex.zaitian.utils.StringUtils
import com.telrorex.zaitian.widget.refreshview.GridSpaceItemDecoration
import com.telrorex.zaitian.widget.refreshview.recyclerview.VH
import com.telrorex.zaitian.widget.refreshview.recyclerview.YLRecyclerAdapter

class ClassifyAdapter : YLRecyclerAdapter<VH>() {

    /**
     * Owned by the adapter and changed only by setData, which copies the caller's elements in, so
     * later changes to the caller's list do not affect the rows.
     */
    private var mList: MutableList<CateData> = ArrayList()
    /**
     * Read only when a nested cell is tapped, not when the grid is built; while it is null, taps
     * are ignored.
     */
    private var onItemClick: OnItemClick? = null

    fun setOnItemClick(onItemClick: OnItemClick) {
        this.onItemClick = onItemClick
    }

    override fun getViewHolder(view: View): VH {
        return VH(view, -1, false)
    }

    override fun getAdapterItemCount(): Int = mList.size

    /**
     * Maps a row's clazz to a view type: 1 gives TYPE_CLAZZ, 2 gives TYPE_LABEL, and any other
     * value gives TYPE_ZERO. A position past the end also gives TYPE_ZERO, so with three rows,
     * position 3 yields 0.
     */
    override fun getAdapterItemViewType(position: Int): Int {
        if (mList.size <= position) {
            return TYPE_ZERO
        }
        return if (mList[position]?.clazz == TYPE_CLAZZ) {
            TYPE_CLAZZ
        } else if (mList[position]?.clazz == TYPE_LABEL) {
            TYPE_LABEL
        } else {
            return TYPE_ZERO
        }
    }

    /**
     * Both section types inflate item_classify_clazz, which holds a title and a nested
     * RecyclerView; only the nested adapter chosen at bind time differs.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int, isItem: Boolean): VH {
        val view: View
        val inflater = LayoutInflater.from(parent.context)
        view = when (viewType) {
            TYPE_CLAZZ -> {
                inflater.inflate(R.layout.item_classify_clazz, parent, false)
            }
            TYPE_LABEL -> {
                inflater.inflate(R.layout.item_classify_clazz, parent, false)
            }
            else -> {
                inflater.inflate(R.layout.item_empty, parent, false)
            }
        }
        return VH(view, viewType, true)
    }

    override fun onBindViewHolder(vh: VH?, position: Int, isItem: Boolean) {
        // The position is used directly as an index into mList, so it must be below mList.size.
        if (vh == null || !isItem) return
        val cateData = mList[position] ?: return
        // The type is derived again from the row data rather than read from the holder.
        when (getAdapterItemViewType(position)) {
            TYPE_CLAZZ -> {
                initClazzView(vh, cateData.cate)
            }
            TYPE_LABEL -> {
                initLabelView(vh, cateData.labels)
            }
            else -> {
                // Rows with an unknown clazz are hidden so they take no space in the list.
                vh.itemView.visibility = View.GONE
            }
        }
    }

    /**
     * Affects only the outer list; each nested grid gets the same setting from its own adapter
     * when it is attached.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        val itemAnimator = recyclerView.itemAnimator
        // Without change animations, rows do not cross-fade when they are rebound.
        if (itemAnimator != null) {
            (recyclerView.itemAnimator as SimpleItemAnimator).run {
                supportsChangeAnimations = false
                changeDuration = 0.toLong()
            }
        }
    }

    /**
     * Fills a category section. A null or empty list returns before any view is touched, so the
     * row's views are left as they were.
     */
    private fun initClazzView(vh: VH, cates: List<Cate>?) {
        if (cates == null || cates.isEmpty()) {
            return
        }
        vh.setText(R.id.tv_title, StringUtils.convertCC("热门分类"))

        val recyclerView = vh.getView(R.id.recycler_view) as RecyclerView?
        recyclerView?.run {
            // A new layout manager is set on every bind, and its span of 2 matches the span passed
            // to the spacing decoration.
            layoutManager = GridLayoutManager(context, 2)
            // Holders are recycled, so without this guard every rebind would add another
            // decoration and the gaps would keep growing.
            if (itemDecorationCount < 1) {
                addItemDecoration(
                        GridSpaceItemDecoration(
                                2,
                                ScreenUtil.dpToPx(12),
                                ScreenUtil.dpToPx(10)
                        )
                )
            }
            // A new nested adapter is created on each bind; it keeps a reference to cates rather
            // than a copy.
            val adapter = ClassifyClazzAdapter(context, cates)
            adapter.setOnItemClickListener(object : AbsRecyclerAdapter.OnItemClickListener {
                override fun onItemClick(v: View?, position: Int) {
                    // Category taps pass the whole list with the tapped index and leave the lookup
                    // to the listener.
                    onItemClick?.onClazzClick(cates, position)
                }
            })
            setAdapter(adapter)
        }
    }

    /**
     * Mirrors initClazzView for labels. It differs in the title, a 10-pixel top padding on the
     * title, a horizontal gap of 10 dp instead of 12, and the click payload.
     */
    private fun initLabelView(vh: VH, labels: List<Label>?) {
        if (labels == null || labels.isEmpty()) {
            return
        }
        vh.setText(R.id.tv_title, StringUtils.convertCC("情节主题"))
        val titleView = vh.getView(R.id.tv_title) as TextView?
        titleView?.setPadding(0, 10, 0, 0)

        val recyclerView = vh.getView(R.id.recycler_view) as RecyclerView?
        recyclerView?.run {
            layoutManager = GridLayoutManager(context, 2)
            if (itemDecorationCount < 1) {
                addItemDecoration(
                        GridSpaceItemDecoration(
                                2,
                                ScreenUtil.dpToPx(10),
                                ScreenUtil.dpToPx(10)
                        )
                )
            }
            val adapter = ClassifyLabelAdapter(context, labels)
            adapter.setOnItemClickListener(object : AbsRecyclerAdapter.OnItemClickListener {
                override fun onItemClick(v: View?, position: Int) {
                    // The Label is looked up here, so the listener receives the tapped item itself
                    // along with its index.
                    onItemClick?.onLabelClick(labels[position], position)
                }
            })
            setAdapter(adapter)
        }
    }

    /**
     * 提供接口给外部刷新数据
     */
    fun setData(list: List<CateData>?) {
        // The list is cleared first, so a null argument leaves the adapter empty rather than
        // keeping the old rows.
        mList.clear()
        if (list != null) {
            mList.addAll(list)
        }
        // A full refresh rebinds every section, which rebuilds every nested grid and its adapter.
        notifyDataSetChanged()
    }

    /**
     * Callback for taps in either nested grid, with one method per section type.
     */
    interface OnItemClick {
        fun onClazzClick(cates: List<Cate>, position: Int)
        fun onLabelClick(label: Label, position: Int)
    }


    companion object {
        /**
         * The clazz of a CateData must equal one of these values for its row to be shown.
         */
        private const val TYPE_ZERO = 0//空元素
        private const val TYPE_CLAZZ = 1//分类元素
        private const val TYPE_LABEL = 2//标签
    }
}
