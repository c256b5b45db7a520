/*
 * Fills a list-style view from category entries. Each row shows up to three thumbnails (thumb,
 * extend_thumb1, extend_thumb2) loaded with Glide and the category name. getView reuses a recycled
 * row through a ViewHolder kept in the view's tag and only inflates when no view is given. A
 * throttled click on the row container sends the category name and position to an optional
 * listener. Entries may be null; missing fields are passed on as null.
 */
package com.telrorex.zaitian.widget.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.telrorex.zaitian.R
import com.telrorex.zaitian.model.bean.BookSortModel
import com.telrorex.zaitian.utils.StringUtils
import com.telrorex.zaitian.widget.ThrottleClick

class ClassifyItemAdapter(context: Activity, books: List<BookSortModel.DataBean.CateBean?>) : BaseAdapter() {
    private val mActivity: Activity = context
    private val mBooks: List<BookSortModel.DataBean.CateBean?> = books

    override fun getCount(): Int {
        return mBooks.size
    }

    override fun getItem(i: Int): BookSortModel.DataBean.CateBean? {
        return mBooks[i]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Builds or reuses a row view and fills it from entry i.
     */
    override fun getView(i: Int, convertview: View?, viewgroup: ViewGroup?): View {
        val mViewH: ViewHolder
        val view: View
        // A null convertview means no row to reuse. The holder is stored in the tag so later calls
        // can skip findViewById; reuse depends on that tag being a ViewHolder.
        if (convertview == null) {
            mViewH = ViewHolder()
            val inflater = mActivity.layoutInflater
            // Passing the parent with false gives the row the parent's layout params without
            // attaching it; the list view adds it.
            view = inflater.inflate(R.layout.item_login3_sort_before_upload2, viewgroup, false)
            mViewH.ivPic1 = view.findViewById(R.id.iv_high_score_selectionzero)
            mViewH.ivPic2 = view.findViewById(R.id.iv_high_score_selectiontwo)
            mViewH.ivPic3 = view.findViewById(R.id.iv_high_score_selectionthree)
            mViewH.tvTitle1 = view.findViewById(R.id.tv_recom_title)
            mViewH.tvRecomDesc = view.findViewById(R.id.tv_recom_desc)
            mViewH.llItem = view.findViewById(R.id.itemll)
            view.tag = mViewH
        } else {
            mViewH = convertview.tag as ViewHolder
            view = convertview
        }

        // recoms may be null, and each image load then receives a null thumbnail path.
        val recoms = getItem(i)
        mViewH.ivPic1?.apply {
            Glide.with(this)
                    .load(StringUtils.urlThumb(recoms?.thumb))
                    .placeholder(R.mipmap.default_img)
                    .error(R.mipmap.default_img)
                    .into(this)
        }
        mViewH.ivPic2?.apply {
            Glide.with(this)
                    .load(StringUtils.urlThumb(recoms?.extend_thumb1))
                    .placeholder(R.mipmap.default_img)
                    .error(R.mipmap.default_img)
                    .into(this)
        }
        mViewH.ivPic3?.apply {
            Glide.with(this)
                    .load(StringUtils.urlThumb(recoms?.extend_thumb2))
                    .placeholder(R.mipmap.default_img)
                    .error(R.mipmap.default_img)
                    .into(this)
        }
        mViewH.tvTitle1?.text = StringUtils.convertCC(mBooks[i]?.name)
        // The listener is set again on every call, so a recycled row reports its current position
        // i, not the one it was created for.
        mViewH.llItem?.setOnClickListener(ThrottleClick.click {
            if (mClickListener != null) {
                mClickListener!!.onItemClick(mBooks[i]?.name, i)
            }
        })

        return view
    }

    /**
     * Read when a click happens, so a listener set after the rows are shown still gets clicks.
     */
    private var mClickListener: OnItemClickListener? = null
    fun setOnItemClickListener(listener: OnItemClickListener?) {
        mClickListener = listener
    }

    /**
     * Caches the row's child views so recycled rows do not look them up again.
     */
    class ViewHolder {
        var ivPic1: ImageView? = null
        var ivPic2: ImageView? = null
        var ivPic3: ImageView? = null
        var tvTitle1: TextView? = null
        var tvRecomDesc: TextView? = null
        var llItem: View? = null
    }

    fun interface OnItemClickListener {
        fun onItemClick(name: String?, position: Int)
    }
}
