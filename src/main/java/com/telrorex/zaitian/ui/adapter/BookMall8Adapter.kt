/*
 * Shows a row of books in which a bean whose bid is "-1" becomes a "more" cell instead of a book.
 * getItemViewType picks the type from mList, and onCreateViewHolder inflates the matching layout.
 * convert fills book cells with a cover and title, or wires the "more" cell to the listener from
 * setOnMoreClickListener.
 */
package com.telrorex.zaitian.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.bumptech.glide.Glide
import com.telrorex.zaitian.R
import com.telrorex.zaitian.model.bean.BooksBean
import com.telrorex.zaitian.ui.base.AbsRecyclerAdapter
import com.telrorex.zaitian.utils.StringUtils
import com.telrorex.zaitian.widget.ThrottleClick

class BookMall8Adapter constructor(context: Context?, list: MutableList<BooksBean>?) :
    AbsRecyclerAdapter<BooksBean>() {

    companion object {
        /**
         * View type for positions with no bean behind them; onCreateViewHolder also sends it to
         * the empty layout.
         */
        private const val TYPE_ZERO = 0
        private const val TYPE_NORMAL = 99
        private const val TYPE_MORE = 14
    }

    private var listener: OnMoreClickListener? = null

    /**
     * The superclass is built with no arguments, so the context and list are stored here before
     * any holder is created.
     */
    init {
        mContext = context
        mList = list
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        return when (viewType) {
            TYPE_NORMAL -> ViewHolder.instance(
                mContext,
                R.layout.item_mall_8_child,
                parent
            )

            TYPE_MORE -> ViewHolder.instance(
                mContext,
                R.layout.item_mall_8_child_more,
                parent
            )

            else -> ViewHolder.instance(mContext, R.layout.item_empty, parent)
        }
    }

    override fun convert(holder: ViewHolder, bean: BooksBean?, position: Int) {
        // Null beans and out-of-range positions are hidden. Other cells are set visible again.
        if (bean == null || getItemViewType(position) == TYPE_ZERO) {
            holder.itemView.visibility = View.GONE
        } else {
            holder.itemView.visibility = View.VISIBLE

            // A "more" cell only forwards clicks to the listener, which does nothing when none is
            // set, and it skips the cover and title binding.
            if (getItemViewType(position) == TYPE_MORE) {
                holder.getView(R.id.ll_more_right)?.let { v->
                    v.setOnClickListener(ThrottleClick.click {
                        listener?.onClick()
                    })
                }

                return
            }


            holder.getView(R.id.iv_book_cover).let {
                (it as ImageView?)?.let {
                    Glide.with(it)
                        .load(StringUtils.url(bean.bid))
                        .placeholder(R.mipmap.default_img)
                        .error(R.mipmap.default_img)
                        .into(it)
                }
            }

            val s = StringUtils.convertCC(bean.ti)
            s?.let {
                // The title is cut to its first 10 characters.
                holder.setText(R.id.tv_book_name, s.substring(0, Math.min(10, s.length)))
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Positions within mList map to TYPE_MORE when bid is "-1" and to TYPE_NORMAL otherwise,
        // including for a null bean. For example, bids [a, b, "-1"] give 99, 99, 14, and position
        // 3 or a null mList gives TYPE_ZERO.
        return if (mList != null && mList!!.size > position) {
            val bean = mList!![position]
            if ("-1" == bean?.bid) TYPE_MORE else TYPE_NORMAL
        } else TYPE_ZERO
        //处理更多展示
    }

    fun setOnMoreClickListener(listener: OnMoreClickListener) {
        this.listener = listener
    }


    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        val itemAnimator = recyclerView.itemAnimator
        // Requires the animator to be a SimpleItemAnimator; change animations are disabled and
        // given zero duration.
        if (itemAnimator != null) {
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            itemAnimator.changeDuration = 0
        }
    }

    interface OnMoreClickListener {
        fun onClick()
    }
}
