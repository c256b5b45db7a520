/*
 * Binds one category cell in the nested grid of ClassifyAdapter's category section, showing a name
 * and a thumbnail. AbsRecyclerAdapter holds the list and layout and calls convert for each cell.
 * Glide loads the thumbnail URL built by StringUtils.urlThumb and shows default_img both while
 * loading and when the load fails.
 */
package com.telrorex.zaitian.ui.adapter

import android.content.Context
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.bumptech.glide.Glide
import com.telrorex.zaitian.R
import com.telrorex.zaitian.model.bean.Cate
import com.telrorex.zaitian.ui.base.AbsRecyclerAdapter
import com.telrorex.zaitian.utils.StringUtils

class ClassifyClazzAdapter(
        context: Context?,
        books: List<Cate>
) : AbsRecyclerAdapter<Cate>(context, books, R.layout.item_classify_clazz_child) {

    override fun convert(
            holder: ViewHolder,
            cate: Cate?,
            position: Int
    ) {
        // A null item leaves the cell exactly as inflated.
        if (cate == null) {
            return
        }

        holder.setText(R.id.tv_name, StringUtils.convertCC(cate.name.textSizeFo()))
        val imageView = holder.getView(R.id.iv_book_category) as ImageView?
        imageView?.run {
            Glide.with(this)
                    .load(StringUtils.urlThumb(cate.thumb))
                    .placeholder(R.mipmap.default_img)
                    .error(R.mipmap.default_img)
                    .into(this)
        }
    }

    /**
     * Pads short names with two trailing spaces: a three-character name becomes five characters,
     * while names of four or more characters pass through unchanged.
     */
    private fun String.textSizeFo(): String {
        return if (length < 4) "$this  " else this
    }

    /**
     * Turns off change animations on the nested grid so that rebound cells do not cross-fade.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        val itemAnimator = recyclerView.itemAnimator
        if (itemAnimator != null) {
            (recyclerView.itemAnimator as SimpleItemAnimator).run {
                supportsChangeAnimations = false
                changeDuration = 0.toLong()
            }
        }
    }
}
