/*
 * Backs a popup list with one row per KeyValBean2, showing the value as text and loading the key
 * as an image into an icon. Rows use the convertView pattern: a ViewHolder kept in the view's tag
 * saves repeated findViewById calls when the list recycles a row.
 */
package com.telrorex.zaitian.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.telrorex.zaitian.R
import com.telrorex.zaitian.model.bean.KeyValBean2
import com.telrorex.zaitian.utils.StringUtils

class TopPopupAdapter(
    context: Context,
    private val groups: ArrayList<KeyValBean2>
) : BaseAdapter() {

    private val mLayoutInflater: LayoutInflater = LayoutInflater.from(context)
    private val mContext: Context = context

    override fun getCount(): Int = groups.size

    override fun getItem(position: Int): KeyValBean2 = groups[position]

    /**
     * Ids are positions, so they change when entries are added to or removed from groups.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    @SuppressLint("InflateParams")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view: View
        val holder: ViewHolder
        // Inflated with a null parent, so no layout params from the parent are applied; the lint
        // warning for this is suppressed above.
        if (convertView == null) {
            holder = ViewHolder()

            view = mLayoutInflater.inflate(R.layout.item_notice1_type_pop_auto3, null)
            holder.llParent = view.findViewById(R.id.ll_parent)
            holder.tvGroupItem = view.findViewById(R.id.tv_group_item)
            holder.popIcon = view.findViewById(R.id.popu_icon)
            view.tag = holder
        } else {
            view = convertView
            // A recycled row carries the holder stored in its tag when it was first inflated.
            holder = view.tag as ViewHolder
        }
        val bean = groups[position]

        holder.tvGroupItem?.text = StringUtils.convertCC(bean.value)

        holder.popIcon?.run {
            // The bean key is used as the image source. Skipping the memory cache makes each bind
            // load the image again.
            Glide.with(this)
                .load(bean.key)
                .skipMemoryCache(true)
                .fitCenter()
                .into(this)
            // The key is also stored on the icon's tag, where code holding the view can read it
            // later.
            tag = bean.key
        }

        return view
    }

    /**
     * Holds one row's child views, looked up once when the row is inflated.
     */
    class ViewHolder {
        var llParent: LinearLayout? = null
        var tvGroupItem: TextView? = null
        var popIcon: ImageView? = null
    }
}
