/*
 * Shows a vertical list of books on top of YLRecyclerAdapter. Each BooksBean from mList is bound
 * to the item_mall_more layout with a cover, title, description and a status-and-word-count line.
 * onCreateViewHolder builds item holders, getViewHolder wraps other views with type -1, and
 * onBindViewHolder fills only item holders. Tapping a row's container hands the bean and the given
 * ref to startReadActivity. setData replaces mList's contents, creating the list first if it is
 * null, and redraws every row.
 */
package com.telrorex.zaitian.ui.adapter

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.telrorex.zaitian.R
import com.telrorex.zaitian.model.bean.BooksBean
import com.telrorex.zaitian.ui.reader.FTReadActivity
import com.telrorex.zaitian.utils.ScreenUtil
import com.telrorex.zaitian.utils.StringUtils
import com.telrorex.zaitian.utils.ToastUtils
import com.telrorex.zaitian.widget.ThrottleClick
import com.telrorex.zaitian.widget.refreshview.recyclerview.VH
import com.telrorex.zaitian.widget.refreshview.recyclerview.YLRecyclerAdapter

class BookListAdapter(private var mContext: Context, private var mList:MutableList<BooksBean>?,val ref:String)
    :YLRecyclerAdapter<VH>() {

    /**
     * Base spacing in pixels, computed on first use; the margins below use it once or doubled with
     * shl 1.
     */
    private val dp10 by lazy { ScreenUtil.dpToPx(10) }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int, isValid: Boolean): VH {
        return VH(LayoutInflater.from(parent.context).inflate(R.layout.item_mall_more, parent, false), viewType, true)
    }

    override fun getViewHolder(view: View): VH {
        return VH(view, -1, false)
    }

    override fun onBindViewHolder(holder: VH?, position: Int, isItem: Boolean) {
        // Null holders and non-item holders get no binding.
        if (holder == null || !isItem) return
        val bean = mList?.get(position)
        /**
         * 书籍点击跳转阅读
         */
        bean?.let {
            holder.getView(R.id.rl_container1332)?.let {
                it.setOnClickListener(ThrottleClick.click {
                     startReadActivity(bean)
                })

                var layoutParams = it.layoutParams
                if(layoutParams == null){
                    layoutParams = RecyclerView.LayoutParams(-1,-2)
                }

                val params = layoutParams as FrameLayout.LayoutParams

                // Vertical margins depend on position: the first row gets 20dp above and 10dp
                // below, the last row 10dp both ways, and the rest 10dp above and 20dp below. A
                // one-row list takes the first case.
                if (position == 0) {
                    params.setMargins(0, dp10 shl 1, 0, dp10)
                } else if (position == adapterItemCount - 1) {
                    params.setMargins(0, dp10, 0, dp10)
                } else {
                    params.setMargins(0, dp10, 0, dp10 shl 1)
                }
            }

            /**
             * item container
             */
            holder.getView(R.id.fl_container_32)?.let {
                // Only the final row gets the bg__white4 drawable; every other row gets a plain
                // white background.
                if(itemCount-1 == position){
                    it.setBackgroundResource(R.drawable.bg__white4)
                }else{
                    it.setBackgroundColor(Color.WHITE)
                }
            }


            /**
             * 解析书籍封面所需内容
            */
            holder.getView(R.id.iv_book_cover).let {
                (it as ImageView?)?.let {v ->
                    Glide.with(v)
                        .load(StringUtils.url(bean.bid))
                        .placeholder(R.mipmap.default_img)
                        .error(R.mipmap.default_img)
                        .into(v)
                }
            }

            holder.setText(R.id.tv_book_name, StringUtils.convertCC(bean.ti))
            holder.setText(R.id.tv_book_desc,StringUtils.replaceBlank(StringUtils.convertCC(bean.de)))
            // Reads 完本 (finished) when is equals 2 and 连载 (serialized) otherwise, then the
            // intChange2Str output for wc and 字, all passed through convertCC.
            holder.setText(R.id.tv_book_time_count,StringUtils.convertCC((if (bean.`is` == 2) "完本" else "连载") + " · " + StringUtils.intChange2Str(bean.wc) + "字"))
        }

    }

    /**
     * A null bean shows a toast and opens nothing. mContext must be an Activity for the launch,
     * and any exception is printed and swallowed.
     */
    private fun startReadActivity(bean: BooksBean?){
        try {
            bean?:run {
                ToastUtils.show("當前數據異常!")
                return
            }

            FTReadActivity.startActivity((mContext as Activity),bean!!,ref)
        }catch (e:Exception){
            e.printStackTrace()
            return
        }
    }

    /**
     * A null mList counts as zero items.
     */
    override fun getAdapterItemCount(): Int = mList?.size ?: 0

    override fun getAdapterItemViewType(position: Int): Int = 0

    fun setData(list: List<BooksBean>?) {
        if (mList == null) {
            mList = arrayListOf()
        }
        mList?.clear()
        list?.let {
            mList?.addAll(it)
        }

        // The size changes with the list: a range "changed" over the new size leaves RecyclerView's rows inconsistent.
        notifyDataSetChanged()
    }
}
