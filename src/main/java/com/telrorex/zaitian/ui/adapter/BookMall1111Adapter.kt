/*
 * Binds each BooksBean to an item_mall_1111_child cell through AbsRecyclerAdapter's convert. Each
 * cell gets a Glide-loaded cover, with default_img as both placeholder and error image, plus the
 * title, the description and a status line.
 */
package com.telrorex.zaitian.ui.adapter

import android.content.Context
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.telrorex.zaitian.R
import com.telrorex.zaitian.model.bean.BooksBean
import com.telrorex.zaitian.ui.base.AbsRecyclerAdapter
import com.telrorex.zaitian.utils.StringUtils

class BookMall1111Adapter(context: Context?, list: MutableList<BooksBean>?) :
    AbsRecyclerAdapter<BooksBean>(context, list, R.layout.item_mall_1111_child) {

    override fun convert(holder: ViewHolder, bean: BooksBean?, position: Int) {

        // A null bean leaves the recycled cell as it was.
        bean ?: return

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

        holder.setText(R.id.tv_book_name, StringUtils.convertCC(bean.ti))
        holder.setText(
            R.id.tv_book_desc,
            StringUtils.replaceBlank(StringUtils.convertCC(bean.de))
        )
        // Reads 完本 when is equals 2, otherwise 连载, then the intChange2Str output for wc and 字; for
        // example, is 1 gives 连载 · <count>字.
        holder.setText(
            R.id.tv_book_time_count, StringUtils.convertCC(
                (if (bean.`is` == 2) "完本" else "连载") + " · " + StringUtils.intChange2Str(
                    bean.wc
                ) + "字"
            )
        )
    }
}
