/*
 * Binds each BooksBean to an item_mall_14_child cell through AbsRecyclerAdapter's convert, showing
 * a cover, a shortened title and the book's labels joined on one line.
 */
package com.telrorex.zaitian.ui.adapter

import android.content.Context
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.telrorex.zaitian.R
import com.telrorex.zaitian.model.bean.BooksBean
import com.telrorex.zaitian.ui.base.AbsRecyclerAdapter
import com.telrorex.zaitian.utils.StringUtils

import kotlin.math.min

class BookMall14Adapter constructor(context: Context?, list: MutableList<BooksBean>?) :
    AbsRecyclerAdapter<BooksBean>(context, list, R.layout.item_mall_14_child) {

    override fun convert(holder: ViewHolder, bean: BooksBean?, position: Int) {
        if (bean == null) return

        /**
         * 解析书籍封面所需内容
         */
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
            // Keeps at most the first 10 characters: a 12-character title shows 10 and a
            // 5-character one shows all 5. A null convertCC result sets no text.
            holder.setText(R.id.tv_book_name, s.substring(0,min(10,s.length)))
        }
        var index = 0

        val tagsSb = StringBuilder()
        // Labels arrive comma-separated and are rejoined with " · " between them, so "a,b,c"
        // becomes "a · b · c". A null la leaves the label empty.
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
}
