/*
 * Grid adapter for recharge goods. Each cell shows a price in yuan and a name split into a main
 * line and an optional extra line, styled by the item's select flag. The adapter never changes the
 * selection itself. A tap only reports the position to the listener; in RechargeDialog that
 * listener rewrites the flags and refreshes the grid. getSelectGood then returns the flagged item.
 */
package com.telrorex.zaitian.utils.buy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrorex.zaitian.R;
import com.telrorex.zaitian.model.shandian.GoodsKinds;

import java.text.MessageFormat;
import java.util.List;

public class ItemAmountAdapter extends RecyclerView.Adapter<ItemAmountAdapter.QueryHolder> {
    private Context mContext;
    /**
     * Held by reference, so select flags changed by the caller appear on the next bind.
     */
    private List<GoodsKinds> itemMoneyModels;

    private OnItemClickListener mOnItemClickListener = null;

    /**
     * 自定义的Item点击事件的监听器
     */
    public interface OnItemClickListener {
        void onItemClick(final int position);
    }

    //2.添加构造方法
    public ItemAmountAdapter(Context context, List<GoodsKinds> itemMoneyModels) {
        mContext = context;
        this.itemMoneyModels = itemMoneyModels;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return itemMoneyModels != null ? itemMoneyModels.size() : 0;
    }

    public GoodsKinds getSelectGood() {
        // Returns the first item whose flag is set, or null when none is flagged.
        for (GoodsKinds good : itemMoneyModels) {
            if (good.isSelect()) {
                return good;
            }
        }
        return null;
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
        GoodsKinds itemMoneyModel = itemMoneyModels.get(position);
        holder.tvAmount.setText(MessageFormat.format("{0}元", itemMoneyModel.getPrice()));
        String desc = itemMoneyModel.getName();
        if (!TextUtils.isEmpty(desc)) {
            // A name such as A+B puts A on the main line and B on the extra line. A name without a
            // plus hides the extra line.
            if (desc.contains("+")) {
                String[] strings = desc.split("\\+");
                holder.tvDiscountDesc.setText(strings[0]);
                holder.tvDiscountAttach.setText(strings[1]);
                holder.tvDiscountAttach.setVisibility(View.VISIBLE);
            } else {
                holder.tvDiscountDesc.setText(desc);
                holder.tvDiscountAttach.setVisibility(View.GONE);
            }
        } else {
            // An empty name clears the text of both lines.
            holder.tvDiscountDesc.setText("");
            holder.tvDiscountAttach.setText("");
        }

        // Both branches set every color and the background, because holders are recycled and would
        // otherwise keep the previous item's style.
        if (itemMoneyModel.isSelect()) {
            holder.tvAmount.setTextColor(mContext.getResources().getColor(R.color.colorPrimaryDark));
            holder.tvDiscountDesc.setTextColor(mContext.getResources().getColor(R.color.colorPrimaryDark));
            holder.tvDiscountAttach.setTextColor(mContext.getResources().getColor(R.color.colorPrimaryDark));
            holder.rlItemPay.setBackground(mContext.getResources().getDrawable(R.drawable.selected_pay_type_item_bg));
        } else {
            holder.tvAmount.setTextColor(mContext.getResources().getColor(R.color.reader_main_list_text_color));
            holder.tvDiscountDesc.setTextColor(mContext.getResources().getColor(R.color.reader_main_list_text_color));
            holder.tvDiscountAttach.setTextColor(mContext.getResources().getColor(R.color.text_color));
            holder.tvAmount.setTextColor(mContext.getResources().getColor(R.color.reader_main_list_text_color));
            holder.rlItemPay.setBackground(mContext.getResources().getDrawable(R.drawable.normal_pay_type_item_bg));
        }

        // The listener field is read at click time, so a listener set after binding still receives
        // taps.
        holder.rlItemPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public QueryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //1.创建viewHolder
        //加载Item的布局
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_shandian_buy_item, parent, false);
        return new QueryHolder(view);
    }

    //继承RecyclerView.ViewHolder
    public static class QueryHolder extends RecyclerView.ViewHolder {
        private TextView tvAmount, tvDiscountDesc, tvDiscountAttach;
        private RelativeLayout rlItemPay;


        /**
         * Looks up the cell's views once, when the cell is inflated, so binding reuses them.
         */
        public QueryHolder(View itemView) {
            super(itemView);
            tvAmount = itemView.findViewById(R.id.tvRechargeAmount);
            tvDiscountDesc = itemView.findViewById(R.id.tvbingliDiscountDesc);
            tvDiscountAttach = itemView.findViewById(R.id.tvDiscountAttach);
            rlItemPay = itemView.findViewById(R.id.rl_item_pay);
        }
    }
}
