/*
 * A base RecyclerView adapter that keeps its own mutable copy of a list, inflates the same layout
 * for every row and hands each row to the subclass's convert. Each bind sets click and long-click
 * handlers that pass the row's current layout position to the optional listeners. The data methods
 * change mList first and then send the matching RecyclerView notification. setData, addData and
 * insert post that notification to run later if the RecyclerView is computing layout, so they need
 * onAttachedToRecyclerView to have stored the view. ViewHolder looks up child views by id and
 * caches them for the setters.
 */
package com.telrorex.zaitian.ui.base

import android.content.Context
import android.content.res.ColorStateList
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView

/**
 * func: RecyclerAdapter base类
 */

abstract class AbsRecyclerAdapter<T>(
    var mContext: Context? = null,
    list: List<T>? = null,
    var mLayoutId: Int = 0
) : RecyclerView.Adapter<AbsRecyclerAdapter.ViewHolder>() {

    /** A copy of the given list (subclasses pass read-only lists too). */
    var mList: MutableList<T>? = list?.toMutableList()

    /**
     * When null, a tap on a row does nothing, because the handler checks it each time.
     */
    private var mOnItemClickListener: OnItemClickListener? = null
    private var mOnItemLongClickListener: OnItemLongClickListener? = null
    /**
     * Set in onAttachedToRecyclerView and read by setData, addData and insert, so those calls need
     * the adapter to be attached first.
     */
    private lateinit var mRecyclerView: RecyclerView

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Every row is inflated from mLayoutId whatever the viewType, so a subclass gets one row
        // layout.
        return ViewHolder.instance(mContext, mLayoutId, parent)
    }

    /**
     * Called from onBindViewHolder, where item is null if position is at or past the end of mList.
     */
    abstract fun convert(holder: ViewHolder, item: T?, position: Int)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A position past the list gives null rather than an exception; for example, with size 3
        // and position 3, convert gets null.
        convert(holder, if (null != mList && mList!!.size > position) mList!![position] else null, position)
        // The handler reads holder.layoutPosition when the tap happens, not when the row is bound,
        // so it reports where the row is now.
        holder.itemView.setOnClickListener {
            if (null != mOnItemClickListener) {
                mOnItemClickListener!!.onItemClick(
                    holder.itemView,
                    holder.layoutPosition
                )
            }
        }
        holder.itemView.setOnLongClickListener {
            if (null != mOnItemLongClickListener) {
                mOnItemLongClickListener!!.onItemLongClick(
                    holder.itemView,
                    holder.layoutPosition
                )
            }
            // Returning true consumes the long press, so releasing it does not also fire the click
            // handler.
            true
        }
    }

    override fun getItemCount(): Int {
        // A null list counts as zero rows.
        return mList?.size ?: 0
    }

    /**
     * Uses the same rule as onBindViewHolder: a position at or past the end gives null.
     */
    fun getItemData(position: Int): T? {
        return if (null != mList && mList!!.size > position) mList!![position] else null
    }

    /**
     * Replaces the contents of the existing list. Because RecyclerView rejects notifications
     * during layout, the refresh is then posted to run after the current pass.
     */
    fun setData(list: List<T>) {
        if (null == mList) {
            mList = ArrayList()
        }
        mList!!.clear()
        mList!!.addAll(list)
        if (mRecyclerView.isComputingLayout) {
            mRecyclerView.post(Runnable { notifyDataSetChanged() })
        } else {
            notifyDataSetChanged()
        }
    }

    fun addData(list: List<T>) {
        if (null == mList) {
            mList = ArrayList()
        }
        // The old size is read before addAll; with 5 rows plus 3 new ones, rows 5 to 7 are
        // reported as inserted.
        val start = mList!!.size
        mList!!.addAll(list)
        if (mRecyclerView.isComputingLayout) {
            mRecyclerView.post(Runnable { notifyItemRangeInserted(start, list.size) })
        } else {
            notifyItemRangeInserted(start, list.size)
        }
    }

    /**
     * The index must lie between 0 and the current size. For example, inserting [x,y] at 1 into
     * [a,b,c] gives [a,x,y,b,c] and reports 2 rows inserted from 1.
     */
    fun insert(subList: List<T>, index: Int) {
        if (mList == null) {
            mList = ArrayList()
        }
        mList!!.addAll(index, subList)
        if (mRecyclerView.isComputingLayout) {
            mRecyclerView.post {
                notifyItemRangeInserted(index, subList.size)
            }
        } else {
            notifyItemRangeInserted(index, subList.size)
        }
    }

    fun remove(position : Int) {
        // A null or empty list returns without any notification.
        if (mList.isNullOrEmpty()) {
            return
        }
        // Notifies at once, without the layout check that setData uses.
        mList!!.removeAt(position)
        notifyItemRemoved(position)
    }

    fun clear() {
        if (mList == null) {
            return
        }
        // The size is read before clear so the removed range covers every old row; with 4 rows
        // this sends notifyItemRangeRemoved(0, 4).
        val size = mList!!.size
        mList!!.clear()
        notifyItemRangeRemoved(0, size)
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
        this.mOnItemClickListener = onItemClickListener
    }

    fun setOnItemLongClickListener(onItemLongClickListener: OnItemLongClickListener?) {
        this.mOnItemLongClickListener = onItemLongClickListener
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Maps a view id to a child view and is filled lazily by getView.
         */
        private val mViews: SparseArray<View>
        private val mConvertView: View

        init {
            mViews = SparseArray<View>()
            mConvertView = itemView
        }

        /**
         * Uses !!, so an id missing from the row throws here; the image and visibility setters
         * skip a missing view instead.
         */
        fun setText(@IdRes viewId: Int, charSequence: CharSequence?) {
            val textView = getView(viewId) as TextView?
            textView!!.text = charSequence
        }

        fun setTextColor(@IdRes viewId: Int, @ColorInt color: Int) {
            val textView = getView(viewId) as TextView?
            textView!!.setTextColor(ColorStateList.valueOf(color))
        }

        fun setImageResource(viewId: Int, @DrawableRes drawableId: Int) {
            val imageView = getView(viewId) as ImageView?
            if (null != imageView) {
                imageView.setImageResource(drawableId)
            }
        }

        fun setImageTint(viewId: Int, @ColorInt color: Int) {
            val imageView = getView(viewId) as ImageView?
            if (null != imageView) {
                imageView.imageTintList = ColorStateList.valueOf(color)
            }
        }

        fun clearImageTint(viewId: Int) {
            val imageView = getView(viewId) as ImageView?
            if (null != imageView) {
                imageView.imageTintList = null
            }
        }

        fun setVisible(viewId: Int, visible: Boolean) {
            val view = getView(viewId)
            if (null != view) {
                view.visibility = if (visible) View.VISIBLE else View.GONE
            }
        }

        /**
         * The first request for an id runs findViewById and stores the result. SparseArray.get
         * returns null both for an unknown id and for a stored null, so an id that is not found is
         * searched again each time.
         */
        fun getView(@IdRes viewId: Int): View? {
            var view = mViews.get(viewId)
            if (view == null) {
                view = mConvertView.findViewById<View?>(viewId)
                mViews.put(viewId, view)
            }
            // Callers cast to the type they expect; a wrong type fails at that cast.
            return view
        }

        companion object {
            fun instance(context: Context?, layoutId: Int, parent: ViewGroup?): ViewHolder {
                // Passing the parent gives the row its layout params; attachToRoot false leaves
                // adding the row to RecyclerView.
                val itemView = LayoutInflater.from(context).inflate(layoutId, parent, false)
                return ViewHolder(itemView)
            }
        }


    }

    /**
     * position is holder.layoutPosition at the moment of the tap.
     */
    interface OnItemClickListener {
        fun onItemClick(view: View?, position: Int)
    }

    interface OnItemLongClickListener {
        fun onItemLongClick(view: View?, position: Int)
    }

    /**
     * Keeps the RecyclerView so the data methods can check isComputingLayout.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        mRecyclerView = recyclerView
    }
}
