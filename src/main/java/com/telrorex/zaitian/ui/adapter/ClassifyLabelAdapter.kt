/*
 * Binds one label cell in the nested grid of ClassifyAdapter's label section, showing only the
 * label's display name after StringUtils.convertCC. AbsRecyclerAdapter supplies the list handling
 * and calls convert for each cell.
 */
package com.telrorex.zaitian.ui.adapter

import android.content.Context

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.telrorex.zaitian.R
import com.telrorex.zaitian.model.bean.Label
import com.telrorex.zaitian.ui.base.AbsRecyclerAdapter
import com.telrorex.zaitian.utils.StringUtils

// 分类-标签
class ClassifyLabelAdapter(
        context: Context?,
        list: List<Label>
) : AbsRecyclerAdapter<Label>(
        context,
        list,
        R.layout.item_classify_label_child
) {

    override fun convert(
            holder: ViewHolder,
            label: Label?,
            position: Int
    ) {
        // A null item leaves the cell as inflated, with no text set.
        if (label == null) {
            return
        }
        holder.setText(R.id.tv_name, StringUtils.convertCC(label.labelShowname))
    }

    /**
     * Turns off change animations on the label grid so that rebound cells do not cross-fade.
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
