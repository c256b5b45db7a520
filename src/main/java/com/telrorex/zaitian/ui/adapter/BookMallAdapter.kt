/*
 * Shows a book mall page as a RecyclerView whose rows are sections, each a BookMallData whose type
 * string picks one of seven layouts. getAdapterItemViewType maps that string to a constant,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder sends each row to an init
 * method that fills in text, cover images and nested lists. Row data comes in through setData or
 * insert, but the "4444" tab section reads separate data set by set444Data. curr4444Index, the
 * per-tab adapter cache and tap are state shared across binds and click handlers. Taps on books go
 * through startReadActivity.
 */
package com.telrorex.zaitian.ui.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.bumptech.glide.Glide
import com.telrorex.zaitian.R
import com.telrorex.zaitian.RxBus
import com.telrorex.zaitian.model.bean.BookMallData
import com.telrorex.zaitian.model.bean.BooksBean
import com.telrorex.zaitian.simple.SimpleLinearLayoutManager
import com.telrorex.zaitian.ui.activity.BookListActivity
import com.telrorex.zaitian.ui.base.AbsRecyclerAdapter
import com.telrorex.zaitian.ui.reader.FTReadActivity
import com.telrorex.zaitian.ui.reader.model.OpenH5Reader
import com.telrorex.zaitian.utils.ScreenUtil
import com.telrorex.zaitian.utils.StringUtils
import com.telrorex.zaitian.utils.ToastUtils
import com.telrorex.zaitian.widget.StartLinearSnapHelper
import com.telrorex.zaitian.widget.ThrottleClick
import com.telrorex.zaitian.widget.refreshview.GridSpaceItemDecoration
import com.telrorex.zaitian.widget.refreshview.recyclerview.VH
import com.telrorex.zaitian.widget.refreshview.recyclerview.YLRecyclerAdapter

import java.util.ArrayList

class BookMallAdapter(private val mContext: Context?, private var mList: MutableList<BookMallData>?) : YLRecyclerAdapter<VH>() {
    /**
     * Pixel margins used by init1111View, converted once on first use.
     */
    private val dp10: Int by lazy { ScreenUtil.dpToPx(10) }

    /** dp5  */
    private val dp5: Int by lazy { ScreenUtil.dpToPx(5) }

    /**
     * viewType comes from getAdapterItemViewType; TYPE_ZERO and any unmapped value both get the
     * empty layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int, childViewType: Boolean): VH {
        val layoutInflater = LayoutInflater.from(parent.context)

        val view: View
        when (viewType) {
            TYPE_ZERO -> view = layoutInflater.inflate(R.layout.item_empty, parent, false)
            TYPE_X -> view = layoutInflater.inflate(R.layout.item_mall_x, parent, false)
            TYPE_H -> view = layoutInflater.inflate(R.layout.item_mall_header, parent, false)
            TYPE_4444 -> view = layoutInflater.inflate(R.layout.item_mall_44, parent, false)
            TYPE_14 -> view = layoutInflater.inflate(R.layout.item_mall_14, parent, false)
            TYPE_8 -> view = layoutInflater.inflate(R.layout.item_mall_8, parent, false)
            TYPE_1111 -> view = layoutInflater.inflate(R.layout.item_mall_1111, parent, false)
            else -> view = layoutInflater.inflate(R.layout.item_empty, parent, false)
        }
        // Built with true as the last argument, unlike getViewHolder, which passes -1 and false.
        return VH(view, viewType, true)
    }

    override fun onBindViewHolder(holder: VH?, position: Int, childBinder: Boolean) {
        // Binds only when childBinder is true, so holders not built by onCreateViewHolder are left
        // alone.
        if (holder == null || !childBinder) return
        if (mList == null) return
        val data = mList!![position] ?: return
        // Uses the same string-to-type mapping as onCreateViewHolder, so the init method always
        // matches the inflated layout; TYPE_ZERO rows are hidden.
        when (getAdapterItemViewType(position)) {
            TYPE_X -> initXView(holder, data, position)
            TYPE_H -> initHeaderView(holder)
            TYPE_4444 -> init4444View(holder, position)
            TYPE_14 -> init14View(holder, data)
            TYPE_8 -> init8View(holder, data)
            TYPE_1111 -> init1111View(holder, data)
            else -> holder.itemView.visibility = View.GONE
        }
    }

    /**
     * Shows only the first book of the section as one large entry, and hides the row when the list
     * is null or empty.
     */
    private fun initXView(holder: VH, data: BookMallData, position: Int) {
        if (data.books == null || data.books.isNullOrEmpty()) {
            holder.itemView.visibility = View.GONE
            return
        }
        holder.itemView.visibility = View.VISIBLE
        val bean = data.books?.get(0) ?: return

        holder.getView(R.id.rl_container1332)?.setOnClickListener(ThrottleClick.click {
            startReadActivity(bean)
        })

        holder.getView(R.id.fl_container_32)?.let {
            // Only the row at the last adapter position gets the bg__white4 drawable; every other
            // row gets a plain white background.
            if (itemCount - 1 == position) {
                it.setBackgroundResource(R.drawable.bg__white4)
            } else {
                it.setBackgroundColor(Color.WHITE)
            }
        }

        (holder.getView(R.id.iv_book_cover) as ImageView?)?.let {
            Glide.with(it)
                .load(StringUtils.url(bean.bid))
                .placeholder(R.mipmap.default_img)
                .error(R.mipmap.default_img)
                .into(it)
        }

        holder.setText(R.id.tv_book_name, StringUtils.convertCC(bean.ti))
        val descText = StringUtils.convertCC(bean.de)
        holder.setText(R.id.tv_book_desc, StringUtils.replaceBlank(descText))
        // A book whose is field equals 2 gets the completed label, and any other value gets the
        // ongoing label; the whole "status · count" string then goes through convertCC.
        val status = if (bean.`is` == 2) "完本" else "连载"
        holder.setText(
            R.id.tv_book_time_count,
            StringUtils.convertCC("$status · ${StringUtils.intChange2Str(bean.wc)}字")
        )
    }

    /**
     * Shows the section's books in a horizontal list, with a title that is hidden when blank.
     */
    private fun init8View(holder: VH, data: BookMallData) {
        if (data.title.isNullOrBlank()) {
            holder.setVisible(R.id.tv_title, false)
        } else {
            holder.setText(R.id.tv_title, StringUtils.convertCC(data.title))
            holder.setVisible(R.id.tv_title, true)
        }


        val recyclerView = holder.getView(R.id.recycler_view_8) as RecyclerView? ?: return
        recyclerView.layoutManager = SimpleLinearLayoutManager(recyclerView.context, RecyclerView.HORIZONTAL, false)

        // _data is the section's own books list, not a copy, so the placeholder added below stays
        // in the model across later binds.
        val _data = data.books
        var maxItem: BooksBean? = null
        if (_data != null) {
            for (b in _data) {
                // Looking for an existing "-1" entry first keeps a rebind of this row from adding
                // a second placeholder.
                if ("-1" == b?.bid) {
                    maxItem = b
                    break
                }
            }
        }
        // Append a "-1" placeholder item once, used as the "more" entry
        if (maxItem == null) {
            val emptyBean = BooksBean()
            emptyBean.bid = "-1"
            _data?.add(emptyBean)
        }
        // A new nested adapter is built on every bind; item taps look up the bean through this
        // adapter by position.
        val adapter = BookMall8Adapter(recyclerView.context, _data)
        adapter.setOnItemClickListener(object : AbsRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                val bean = adapter.getItemData(position)
                startReadActivity(bean)
            }
        })
        adapter.setOnMoreClickListener(object : BookMall8Adapter.OnMoreClickListener {
            override fun onClick() {
                val intent = Intent(mContext, BookListActivity::class.java)
                intent.putExtra("text", data.name)
                // tap is read when the button is clicked, so it carries the latest value from
                // set444Data, or "1" if none was set.
                intent.putExtra("text1", tap)
                intent.putExtra("text2", data.title)

                mContext?.startActivity(intent)
            }

        })
        recyclerView.adapter = adapter
    }

    /**
     * Lists the section's books vertically inside a container whose margins and background depend
     * on whether the section has a title.
     */
    private fun init1111View(holder: VH, data: BookMallData) {
        if (data.title.isNullOrBlank()) {
            holder.getView(R.id.tv_title)?.visibility = View.GONE
        } else {
            holder.setText(R.id.tv_title, StringUtils.convertCC(data.title))
            holder.setVisible(R.id.tv_title, true)
        }

        holder.getView(R.id.ll_container_113)?.let {
            // Changes the container's existing layout params in place; the cast requires them to
            // be RecyclerView.LayoutParams.
            val lp = (it.layoutParams ?: RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)) as RecyclerView.LayoutParams
            if (data.title.isNullOrBlank()) {
                // With no title, a negative top margin of dp5 pulls the container up toward the
                // row above, and it gets the bg__white3 background instead of bg__white2.
                lp.setMargins(dp10, -dp5, dp10, 0)
                it.setBackgroundResource(R.drawable.bg__white3)
            } else {
                lp.setMargins(dp10, dp10, dp10, 0)
                it.setBackgroundResource(R.drawable.bg__white2)
            }
        }


        (holder.getView(R.id.recycler_view_1111) as RecyclerView?)?.let {
            // Vertical scrolling is turned off so the nested list lays out all its items and the
            // outer list does all the scrolling.
            it.layoutManager = object : SimpleLinearLayoutManager(it.context) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
            val adapter = BookMall1111Adapter(it.context, data.books)
            adapter.setOnItemClickListener(object : AbsRecyclerAdapter.OnItemClickListener {
                override fun onItemClick(view: View?, position: Int) {
                    val bean = adapter.getItemData(position)
                    startReadActivity(bean)
                }
            })
            it.adapter = adapter
        }
    }

    /**
     * Runs the text of every TextView under both header blocks through convertCC on each bind,
     * then wires the two blocks to post OpenH5Reader events.
     */
    private fun initHeaderView(holder: VH) {
        val topTip: View? = holder.getView(R.id.ll_book_mail_top)
        val categoryTip: View? = holder.getView(R.id.ll_book_mail_category)

        getAllChildren(topTip).forEach { view ->
            if (view is TextView) {
                view.text = StringUtils.convertCC(view.text.toString())
            }
        }

        getAllChildren(categoryTip).forEach { view ->
            if (view is TextView) {
                view.text = StringUtils.convertCC(view.text.toString())
            }
        }

        topTip?.setOnClickListener(ThrottleClick.click {
            // Posts an event on RxBus rather than starting an activity, so whatever subscribes to
            // OpenH5Reader handles the navigation.
            RxBus.getInstance().post(OpenH5Reader("", 3, false))
        })
        // 类型
        categoryTip?.setOnClickListener(ThrottleClick.click {
            RxBus.getInstance().post(OpenH5Reader("", 2, false))
        })
    }

    private fun init14View(holder: VH, data: BookMallData) {
        // A section with an empty book list has no featured book and is hidden, as in initXView.
        if (data.books?.isEmpty() == true) {
            holder.itemView.visibility = View.GONE
            return
        }
        holder.itemView.visibility = View.VISIBLE
        // A null books list passes the check above, so bean can be null; every use below is
        // null-safe, and the word count falls back to 1.
        val bean = data.books?.get(0)

        (holder.getView(R.id.iv_book_cover) as ImageView?)?.let {
            Glide.with(it)
                .load(StringUtils.url(bean?.bid))
                .placeholder(R.mipmap.default_img)
                .error(R.mipmap.default_img)
                .into(it)
        }

        holder.setText(R.id.tv_title, StringUtils.convertCC(data.title))
        holder.setText(R.id.tv_book_name, StringUtils.convertCC(bean?.ti))
        holder.setText(R.id.tv_book_desc, StringUtils.replaceBlank(StringUtils.convertCC(bean?.de)))
        val status = if (bean?.`is` == 2) "完本" else "连载"
        holder.setText(
            R.id.tv_book_other,
            StringUtils.convertCC("$status · ${StringUtils.intChange2Str(bean?.wc ?: 1)}字")
        )

        (holder.getView(R.id.constraint) as ConstraintLayout?)?.setOnClickListener(ThrottleClick.click {
            startReadActivity(bean)
        })

        val recyclerView = holder.getView(R.id.recycler_view_14) as RecyclerView? ?: return
        // The decoration is added only when none is present, because this holder is recycled and
        // repeated addItemDecoration calls would stack the spacing.
        recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 4) // we set 4 to SpanCount
        if (recyclerView.itemDecorationCount < 1) {
            recyclerView.addItemDecoration(GridSpaceItemDecoration(4, ScreenUtil.dpToPx(23), ScreenUtil.dpToPx(10)))
        }

        // The grid gets a view of every book after the featured one; for example, 5 books show
        // book 0 above and books 1 to 4 in the grid. If books is null, the safe call skips the
        // subList and the adapter receives null.
        val adapter = BookMall14Adapter(recyclerView.context, data.books?.subList(1, data.books!!.size))
        adapter.setOnItemClickListener(object : AbsRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                val bean = adapter.getItemData(position)
                startReadActivity(bean)
            }
        })
        recyclerView.adapter = adapter
    }

    /**
     * Index of the selected tab in the "4444" section; it picks the entry of m444DataList to show
     * and is the key into itemArrays.
     */
    private var curr4444Index = 0
    private var m444DataList: List<BookMallData>? = null
    /**
     * Stores the tab data, refreshes one row at notifyIndex unless it is negative, and keeps the
     * previous tap when the new one is null.
     */
    fun set444Data(data: List<BookMallData>?, notifyIndex: Int, tap: String?) {
        this.m444DataList = data
        if (notifyIndex >= 0) {
            notifyItemRangeChanged(notifyIndex, 1)
        }
        if (tap != null) {
            this.tap = tap
        }
    }

    /**
     * One snap helper is shared and reattached to whichever RecyclerView the "4444" row currently
     * binds.
     */
    private val linearSnapHelper: StartLinearSnapHelper by lazy { StartLinearSnapHelper() }
    /**
     * Caches one nested adapter per tab index, so switching back to a tab reuses its adapter.
     */
    private val itemArrays = SparseArray<BookMall4444Adapter>()
    /**
     * Labels the tab TextViews in order from m444DataList, highlights the selected one, and fills
     * the horizontal grid with the selected tab's books.
     */
    private fun init4444View(holder: VH, position: Int) {
        val flTypeLayout = holder.getView(R.id.ll_type_parent) as LinearLayout?
        m444DataList?.forEachIndexed { index, item ->
            if (!(item == null || flTypeLayout == null) && flTypeLayout.childCount > index && flTypeLayout.getChildAt(index) is TextView) {
                (flTypeLayout.getChildAt(index) as TextView).text = StringUtils.convertCC(item.title)
            }
        }

        flTypeLayout?.children?.forEachIndexed { index, view ->
            if (view is TextView) {
                view.setOnClickListener(ThrottleClick.click {
                    curr4444Index = index
                    // position is captured when the row is bound; the tap rebinds only this row,
                    // which restyles the tabs and swaps the grid's data.
                    notifyItemRangeChanged(position, 1)
                })

                // The selected tab is drawn at 17sp bold and the others at 16sp normal weight.
                if (curr4444Index == index) {
                    view.textSize = 17f
                    view.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                } else {
                    view.textSize = 16f
                    view.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                }
            }
        }

        (holder.getView(R.id.tv_more) as TextView?)?.let {
            it.text = StringUtils.convertCC(it.text.toString())

        }

        // Posts the same OpenH5Reader arguments as the header's top block.
        holder.getView(R.id.ll_more)?.setOnClickListener(ThrottleClick.click {
            RxBus.getInstance().post(OpenH5Reader("", 3, false))
        })

        val recyclerView = holder.getView(R.id.recycler_view_44) as RecyclerView?
        if (recyclerView == null) {
            holder.setVisible(R.id.fl_type_body, false)
            return
        }

        recyclerView.setPadding(0, 0, 0, 0)

        // Four horizontal rows that scroll sideways as one block.
        recyclerView.layoutManager = StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.HORIZONTAL) // we set 4 to SpanCount

        recyclerView.setHasFixedSize(true)
        try {

            // Sets RecyclerView's private mMaxFlingVelocity to 4000 by reflection.
            // getDeclaredField looks only at the runtime class, so for a subclass the lookup
            // throws, the exception is swallowed, and the default velocity stays.
            val maxFlingVelocity = recyclerView.javaClass.getDeclaredField("mMaxFlingVelocity")
            maxFlingVelocity.setAccessible(true)
            maxFlingVelocity.set(recyclerView, 4000)
        } catch (ignore: Exception) {
        }
        // Requires m444DataList to have an entry at curr4444Index; a tab list shorter than the
        // remembered index makes get throw.
        val data = m444DataList?.get(curr4444Index)

        val dataList = data?.books

        if (dataList != null) {
            // Keeps at least 8 item views cached, or one per book when there are more.
            recyclerView.setItemViewCacheSize(Math.max(8, dataList.size))
            if (itemArrays[curr4444Index] == null) {
                // The adapter starts with no data; setData below refills it on every bind.
                itemArrays.put(curr4444Index, BookMall4444Adapter(recyclerView.context, null))
                itemArrays[curr4444Index]?.setOnItemClickListener(object : AbsRecyclerAdapter.OnItemClickListener {
                    override fun onItemClick(view: View?, position: Int) {
                        // Reads curr4444Index when clicked, which matches the adapter currently
                        // attached, since that adapter is the one receiving the tap.
                        val adapter = itemArrays[curr4444Index]
                        val bean = adapter?.getItemData(position)
                        startReadActivity(bean)
                    }
                })
            }

            // Reassigns the adapter only when the tab changed, because setting the same adapter
            // again would make the list rebuild its item views.
            if (recyclerView.adapter != itemArrays[curr4444Index]) {
                recyclerView.adapter = itemArrays[curr4444Index]
            }
            itemArrays[curr4444Index]?.setData(dataList)
            linearSnapHelper.attachToRecyclerView(recyclerView)
            recyclerView.visibility = View.VISIBLE
        }

        holder.setVisible(R.id.fl_type_body, true)
    }

    /**
     * Passes the backing list to the base class insert along with the new sections and position.
     */
    fun insert(addList: List<BookMallData>?, position: Int) {
        super.insert(mList, addList, position)
    }

    /**
     * Replaces the contents of the existing list, creating one if needed; null data leaves it
     * empty, then the whole list is redrawn.
     */
    fun setData(data: List<BookMallData>?) {
        if (mList == null) {
            mList = ArrayList()
        }
        mList?.clear()
        if (data != null)
            mList?.addAll(data)
        notifyDataSetChanged()
    }


    /**
     * Holder used when the base class asks for a plain holder, with no view type and false as its
     * flag.
     */
    override fun getViewHolder(itemView: View): VH {
        return VH(itemView, -1, false)
    }

    /**
     * A missing list or a position at or past its size gives TYPE_ZERO, so an out-of-range bind
     * shows the empty layout instead of throwing.
     */
    override fun getAdapterItemViewType(position: Int): Int {
        if (mList == null || mList!!.size <= position)
            return TYPE_ZERO
        val type = mList!![position].type
        return when (type) {
            "x" -> TYPE_X
            "8" -> TYPE_8
            "14" -> TYPE_14
            "1111" -> TYPE_1111
            "4444" -> TYPE_4444
            "h" -> TYPE_H
            else -> TYPE_ZERO
        }

    }

    override fun getAdapterItemCount(): Int {
        return mList?.size ?: 0
    }


    /**
     * Extra sent as "text1" to BookListActivity; set444Data replaces it when given a non-null
     * value.
     */
    private var tap: String = "1"
    /**
     * A null bean shows a toast instead of opening the reader. Exceptions from the call, including
     * a failed Activity cast when mContext is null or not an Activity, are caught and only
     * printed.
     */
    private fun startReadActivity(bean: BooksBean?) {
        try {
            if (bean == null) {
                ToastUtils.show("當前數據異常!")
                return
            }
            FTReadActivity.startActivity(mContext as Activity, bean, "mall")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Walks the tree breadth first, since removeAt(0) takes from the front, and leaves out the
     * root itself; for example, a root holding a LinearLayout with two TextViews returns the
     * LinearLayout, then both TextViews.
     */
    private fun getAllChildren(v: View?): MutableList<View> {
        if (v == null) return mutableListOf()
        val allChildren = mutableListOf<View>()
        val stack = mutableListOf<View>()
        stack.add(v)

        while (stack.isNotEmpty()) {
            val view = stack.removeAt(0)
            if (view != v) {
                allChildren.add(view)
            }
            if (view is ViewGroup) {
                for (i in 0 until view.childCount) {
                    stack.add(view.getChildAt(i))
                }
            }
        }

        return allChildren
    }


    /**
     * Change animations are turned off so that rebinding through notifyItemRangeChanged (tab
     * switches) redraws in place without a cross-fade. The cast requires the
     * RecyclerView's animator to be a SimpleItemAnimator.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.itemAnimator?.let {
            val animator = it as SimpleItemAnimator
            animator.supportsChangeAnimations = false
            animator.changeDuration = 0
        }
    }

    /**
     * Distinct view-type ids; TYPE_ZERO also stands for unknown type strings and out-of-range
     * positions.
     */
    companion object {

        private const val TYPE_ZERO = 0
        private const val TYPE_X = 1

        private const val TYPE_1111 = 4

        private const val TYPE_8 = 8
        private const val TYPE_14 = 14


        private const val TYPE_4444 = 44
        private const val TYPE_H = 99
    }
}
