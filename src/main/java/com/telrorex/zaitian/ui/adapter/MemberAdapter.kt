/*
 * Binds a row of a ranked book list. The first three positions get medal images. Each row shows
 * either a grey placeholder when the item has no bid, or a real book's cover, title, label and
 * description. Both branches set the placeholder views' visibility and the badge tint, so a
 * recycled holder does not keep the look of its earlier state.
 */
package com.telrorex.zaitian.ui.adapter

import android.content.Context
import android.graphics.Color
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.telrorex.zaitian.R
import com.telrorex.zaitian.model.bean.BooksBean
import com.telrorex.zaitian.ui.base.AbsRecyclerAdapter
import com.telrorex.zaitian.utils.StringUtils

class MemberAdapter(
        context: Context?,
        list: List<BooksBean>?
) : AbsRecyclerAdapter<BooksBean>(
        context,
        list,
        R.layout.item_member
) {

    override fun convert(
            holder: ViewHolder,
            bean: BooksBean?,
            position: Int
    ) {
        // The badge depends only on position: position 1 shows ic_rank2, and positions 3 and above
        // get a transparent resource, which clears a badge left on a recycled holder.
        when (position) {
            0 -> holder.setImageResource(R.id.iv_rank_index, R.mipmap.ic_rank1)
            1 -> holder.setImageResource(R.id.iv_rank_index, R.mipmap.ic_rank2)
            2 -> holder.setImageResource(R.id.iv_rank_index, R.mipmap.ic_rank3)
            else -> holder.setImageResource(R.id.iv_rank_index, R.color.transparent)
        }

        // A null bean or a null bid marks a placeholder row. The _p overlay views are shown, the
        // badge turns grey and the cover gets a shape drawable. Returning early skips the image
        // load.
        if (bean?.bid == null) {//占位数据
            holder.setVisible(R.id.tv_book_name_p, true)
            holder.setVisible(R.id.tv_book_label_p, true)
            holder.setVisible(R.id.tv_book_desc_p, true)
            holder.setVisible(R.id.tv_book_desc_p_2, true)
            holder.setImageTint(R.id.iv_rank_index, Color.GRAY)
            holder.setImageResource(R.id.iv_image, R.drawable.shape_bg_p)
            return
        }

        // Real rows hide the overlays and remove any grey tint left from a placeholder bind of the
        // same holder.
        holder.setVisible(R.id.tv_book_name_p, false)
        holder.setVisible(R.id.tv_book_label_p, false)
        holder.setVisible(R.id.tv_book_desc_p, false)
        holder.setVisible(R.id.tv_book_desc_p_2, false)
        holder.clearImageTint(R.id.iv_rank_index)
        val imageView = holder.getView(R.id.iv_image) as ImageView?
        imageView?.run {
            // The cover URL is built from bid. Skipping the memory cache makes Glide fetch the
            // image again on each bind instead of reusing a bitmap cached in memory.
            Glide.with(context)
                    .load(StringUtils.url(bean.bid))
                    .skipMemoryCache(true)
                    .placeholder(R.mipmap.default_img)
                    .error(R.mipmap.default_img)
                    .into(this)
        }
        holder.setText(R.id.tv_book_name, StringUtils.convertCC(bean.ti))
        holder.setText(R.id.tv_book_label, StringUtils.convertCC(bean.cn))
        holder.setText(R.id.tv_book_desc, StringUtils.convertCC(bean.de))
    }
}
