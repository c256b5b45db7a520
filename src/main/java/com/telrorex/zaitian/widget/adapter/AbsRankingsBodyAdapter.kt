/*
 * Binds a list of BooksBean into ranking rows of a YLRecyclerAdapter-based RecyclerView adapter.
 * Each row shows the title, a cleaned description, a status and word-count line and a cover loaded
 * with Glide. A throttled row click passes the book and its position to an optional listener. All
 * row data comes from mBooks. A non-null constructor list is used as that same object, so clear,
 * setData and insert also change the caller's list.
 */
package com.telrorex.zaitian.widget.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.bumptech.glide.Glide
import com.telrorex.zaitian.R
import com.telrorex.zaitian.model.bean.BooksBean
import com.telrorex.zaitian.utils.StringUtilTrim
import com.telrorex.zaitian.utils.StringUtils
import com.telrorex.zaitian.widget.ThrottleClick
import com.telrorex.zaitian.widget.refreshview.recyclerview.VH
import com.telrorex.zaitian.widget.refreshview.recyclerview.YLRecyclerAdapter

class AbsRankingsBodyAdapter(context: Context, books: MutableList<BooksBean>?) : YLRecyclerAdapter<VH>() {
    /**
     * Backing list for every row; getAdapterItemCount reports its size.
     */
    private var mBooks: MutableList<BooksBean> = mutableListOf()
    private val mLayoutInflater: LayoutInflater
    private var mOnItemClickListener: OnItemClickListener? = null
    private val mContext: Context
    init {
        if (books != null) mBooks = books
        mContext = context
        mLayoutInflater = LayoutInflater.from(context)
    }

    /**
     * Every row inflates the same layout; the view type goes to VH with true, while getViewHolder
     * passes -1 and false.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int, bIsItem: Boolean): VH {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_abs_rankings_body, parent, false)
        return VH(view, viewType, true)
    }

    override fun onBindViewHolder(holder: VH, position: Int, bItem: Boolean) {
        val books: BooksBean = mBooks[position] ?: return
        //标题
        holder.setText(R.id.tv_book_name, StringUtils.convertCC(books.ti, mContext))
        //描述
        holder.setText(R.id.tv_book_desc, StringUtils.convertCC(StringUtils.replaceBlank(StringUtilTrim.trim(books.de))))
        //is为2表示完本，否则表示连载
        holder.setText(R.id.tv_book_time_count,
                StringUtils.convertCC((if (books.`is` == 2) "完本" else "连载") + " · " + StringUtils.intChange2Str(books.wc) + "字"))

        val iv_list_photo = holder.getView(R.id.iv_book_cover) as ImageView?
        if (iv_list_photo != null) {
            // Glide shows default_img while the cover loads and again if it fails.
            Glide.with(iv_list_photo)
                    .load(StringUtils.url(books.bid))
                    .placeholder(R.mipmap.default_img)
                    .error(R.mipmap.default_img)
                    .into(iv_list_photo)
        }
        // The lambda keeps the book and position from this bind, so a click reports the slot the
        // row had when it was last bound. The listener is read at click time, so setting it later
        // still applies.
        holder.itemView.setOnClickListener(ThrottleClick.click {
            if (mOnItemClickListener != null) {
                mOnItemClickListener!!.onItemClick(books, position)
            }
        })
    }

    fun setOnItemClickListener(mOnItemClickListener: OnItemClickListener?) {
        this.mOnItemClickListener = mOnItemClickListener
    }

    @SuppressLint("NotifyDataSetChanged")
    fun clear() {
        mBooks.clear()
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(datas: MutableList<BooksBean>?) {
        // The old count is taken before clearing so the removal covers all previous rows. For
        // example, 10 old books and 5 new ones give a removal of 10, then a full refresh with 5. A
        // null list leaves the adapter empty.
        val oldSize: Int = mBooks.size
        mBooks.clear()
        notifyItemRangeRemoved(0, oldSize)
        if (datas != null) {
            mBooks.addAll(datas)
            notifyDataSetChanged()
        }
    }

    fun insert(data: List<BooksBean>?, position: Int) {
        // Passes the backing list itself, so the insert changes mBooks.
        insert(mBooks, data, position)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        val animator = recyclerView.itemAnimator
        if (animator != null) {
            (animator as SimpleItemAnimator).supportsChangeAnimations = false
            animator.changeDuration = 0
        }
    }

    override fun getViewHolder(view: View): VH {
        return VH(view, -1, false)
    }

    override fun getAdapterItemViewType(position: Int): Int {
        return 0
    }

    override fun getAdapterItemCount(): Int {
        return mBooks.size
    }

    /**
     * The id follows the position, not the book, so it changes when a book moves to another slot.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    interface OnItemClickListener {
        fun onItemClick(books: BooksBean?, position: Int)
    }
}
