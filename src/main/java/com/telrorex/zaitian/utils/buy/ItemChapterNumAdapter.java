/*
 * Adapter for selectable chapter counts. Each cell shows a count, with a selected or normal
 * background taken from the item's select flag. A tap only forwards the position to the listener,
 * leaving any change of selection and any refresh to the caller.
 */
package com.telrorex.zaitian.utils.buy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrorex.zaitian.R;
import com.telrorex.zaitian.model.shandian.SelectBuyChapterNum;

import java.util.List;

public class ItemChapterNumAdapter extends RecyclerView.Adapter<ItemChapterNumAdapter.QueryHolder> {
    private Context mContext;
    /**
     * Held by reference, so changes the caller makes appear after it notifies the adapter.
     */
    private List<SelectBuyChapterNum> mChapterNums;

    private OnItemClickListener mOnItemClickListener = null;

    /**
     * 自定义的Item点击事件的监听器
     */
    public interface OnItemClickListener {
        void onItemClick(final int position);
    }

    //2.添加构造方法
    public ItemChapterNumAdapter(Context context, List<SelectBuyChapterNum> chapterNums) {
        mContext = context;
        mChapterNums = chapterNums;
    }

    /**
     * The view argument is not used; only the position reaches the listener, and with no listener
     * the tap does nothing.
     */
    private void notifyItemClick(int position, View v) {
        if (null != mOnItemClickListener) {
            mOnItemClickListener.onItemClick(position);
        }
    }

    @Override
    public int getItemCount() {
        return mChapterNums != null ? mChapterNums.size() : 0;
    }

    /**
     * 设置Item点击监听
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @SuppressLint("ResourceType")
    @Override
    public void onBindViewHolder(QueryHolder holder, final int position) {
        //查询model
        SelectBuyChapterNum chapterNum = mChapterNums.get(position);
        //数字
        holder.tvChapterSelectNum.setText(chapterNum.getNum());
        //选中效果
        if (chapterNum.isSelect()) {
            // Each branch sets a background, so a recycled cell drops the previous item's
            // selection look.
            holder.tvChapterSelectNum.setBackground(mContext.getResources().getDrawable(R.drawable.bg_cancel));
        } else {
            holder.tvChapterSelectNum.setBackground(mContext.getResources().getDrawable(R.drawable.bg_can_buy));
        }
        //点击
        holder.llRoot.setOnClickListener(v->{notifyItemClick(position,v);});
    }

    @Override
    public QueryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //1.创建viewHolder  //加载Item的布局
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_chapter_select_num_item, parent, false);
        return new QueryHolder(view);
    }

    //继承RecyclerView.ViewHolder
    public static class QueryHolder extends RecyclerView.ViewHolder {
        private TextView tvChapterSelectNum;
        private LinearLayout llRoot;


        /**
         * Finds the count text and the clickable root once per inflated cell.
         */
        public QueryHolder(View itemView) {
            super(itemView);
            tvChapterSelectNum = itemView.findViewById(R.id.tv_chapter_num);
            llRoot = itemView.findViewById(R.id.ll_select_chapter_item);
        }
    }
}
