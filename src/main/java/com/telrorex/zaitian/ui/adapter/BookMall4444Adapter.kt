/*
 * Builds ranked book cards in item_mall_44_page_child cells from AbsRecyclerAdapter's convert.
 * Each card has a cover, a shortened title, a rank number and joined labels. Card width and
 * margins are set per position on the root container. When attached, the adapter turns off the
 * RecyclerView's change animations.
 */
package com.telrorex.zaitian.ui.adapter

import android.content.Context
import android.graphics.Color
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.bumptech.glide.Glide
import com.telrorex.zaitian.R
import com.telrorex.zaitian.model.bean.BooksBean
import com.telrorex.zaitian.ui.base.AbsRecyclerAdapter
import com.telrorex.zaitian.utils.ScreenUtil
import com.telrorex.zaitian.utils.StringUtils

class BookMall4444Adapter constructor(context: Context?, list: MutableList<BooksBean>?) :
    AbsRecyclerAdapter<BooksBean>(context, list, R.layout.item_mall_44_page_child) {

    //页面宽度 (设置56% )
    private val widthPixels by lazy { (ScreenUtil.widthPixels() * 0.56).toInt() }
    //页面宽度减去 20dp
    private val widthPixels2 by lazy { ScreenUtil.widthPixels() - ScreenUtil.dpToPx(20) }

    //间隔
    private val paddingTB by lazy { ScreenUtil.dpToPx(8) }
    /**
     * Horizontal margin applied to both the start and end of every card; paddingTB supplies the
     * top and bottom margins.
     */
    private val paddingLR by lazy { ScreenUtil.dpToPx(10) }



    override fun convert(holder: ViewHolder, bean: BooksBean?, position: Int) {
        if (bean == null) return
        holder.getView(R.id.rl_container1).let {
            (it as RelativeLayout?)?.let {
                val layoutParams  = it.layoutParams
                val params = if(layoutParams is RecyclerView.LayoutParams){
                    layoutParams as RecyclerView.LayoutParams
                }else{
                    null
                }

                // Reuses the view's RecyclerView.LayoutParams when it has them, otherwise starts
                // from match-parent width and wrap-content height.
                var mp = params ?: RecyclerView.LayoutParams(-1,-2)

                // The last four positions take the screen width minus 20dp, and all others take
                // 56% of the screen width. With itemCount 12, positions 8 to 11 satisfy position >
                // 7.
                mp.width = if(position>(itemCount-5)){ widthPixels2 }else{ widthPixels }
                mp.topMargin = paddingTB
                mp.bottomMargin = paddingTB
                mp.marginStart = paddingLR
                mp.marginEnd = paddingLR

                // Assigning the params back is what applies the new width and margins to the view.
                it.layoutParams = mp
            }
        }



        holder.getView(R.id.iv_high_score_selection).let {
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
        // Titles over 16 characters keep the first 15 plus an ellipsis, while a title of exactly
        // 16 is shown whole.
        if (it.length > 16) {
            holder.setText(R.id.tv_selection_title, it.substring(0,15) + "…")
        } else {
            holder.setText(R.id.tv_selection_title, it)
        }
        }


        // The first three ranks get a distinct text color; the number shown is position + 1.
        if (position < 3) {
            holder.setTextColor(R.id.tv_index1, Color.parseColor("#D04813"))
        } else {
            holder.setTextColor(R.id.tv_index1, Color.parseColor("#737373"))
        }

        holder.setText(R.id.tv_index1, (position + 1).toString())

        val tagsSb = StringBuilder()

        var index = 0

        val array: List<String>? = StringUtils.convertCC(bean.la)?.split(",")

        array?.forEach {
            tagsSb.append(it)
            if (index < array.size - 1) {
                tagsSb.append(" · ")
            }
            index++
        }

        holder.setText(R.id.tv_book_label, tagsSb)

    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        val itemAnimator = recyclerView.itemAnimator
        // The cast requires the animator to be a SimpleItemAnimator; change animations are
        // disabled and given zero duration.
        if (itemAnimator != null) {
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            itemAnimator.changeDuration = 0
        }
    }
}
