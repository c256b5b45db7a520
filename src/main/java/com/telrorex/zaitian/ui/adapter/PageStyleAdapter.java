/*
 * Shows page-style circles, badges the one at currentChecked and, on a tap, moves the badge there
 * and posts the position on RxBus under UPDATE_AD_BG.
 */
package com.telrorex.zaitian.ui.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telrorex.zaitian.RxBus;
import com.telrorex.zaitian.ui.adapter.item.ColorCircleItem;
import com.telrorex.zaitian.ui.base.adapter.BaseListAdapter;
import com.telrorex.zaitian.ui.base.adapter.BaseViewHolder;
import com.telrorex.zaitian.ui.base.adapter.ItemHolder;
import com.telrorex.zaitian.utils.Constant;
import com.telrorex.zaitian.widget.page.PageStyle;

public class PageStyleAdapter extends BaseListAdapter<Integer> {

    /**
     * A row position that is also read as a PageStyle ordinal; starts at 0.
     */
    private int currentChecked;
    @Override
    protected ItemHolder<Integer> createViewHolder(int viewType) {
        return new ColorCircleItem();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // 标记当前选中
        ColorCircleItem item = (ColorCircleItem) ((BaseViewHolder) holder).holder;
        if (currentChecked == position) { item.showBadge(); }
    }

    @Override
    protected void onItemClick(View view, int pos) {
        super.onItemClick(view, pos);
        currentChecked = pos;
        // Rebinds every row so the badge is drawn at the new position.
        notifyDataSetChanged();
        // 发送选中的页面样式
        RxBus.getInstance().post(Constant.UPDATE_AD_BG, currentChecked);
    }

    public void setPageStyleChecked(PageStyle pageStyle) {
        // Does not redraw; call it before the rows bind, or refresh afterwards, for the badge to
        // move.
        currentChecked = pageStyle.ordinal();
    }
}
