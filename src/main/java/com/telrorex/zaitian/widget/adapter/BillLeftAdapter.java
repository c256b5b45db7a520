/*
 * RecyclerView adapter for a left-hand list of category titles, with one highlighted row. Titles
 * come either straight from a string list or from KeyValBean keys. In the second case mMenu keeps
 * the beans in the same order, so a position maps to both. A row tap calls each listener that is
 * set: the title listener gets the string and the menu listener gets the matching bean. The
 * highlight lives in selectedPosition and only shows on rows bound after it changes.
 */
package com.telrorex.zaitian.widget.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telrorex.zaitian.R;
import com.telrorex.zaitian.model.bean.KeyValBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 说明：左侧分类列表
 */
public class BillLeftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The titles shown by this instance; each adapter keeps its own list.
     */
    public List<String> mBooks = new ArrayList<>();
    private final LayoutInflater mLayoutInflater;
    private Context mContext;
    /**
     * Index of the highlighted row, which starts at 0.
     */
    private int selectedPosition = 0;
    private BookItemClickListener mOnItemClickListener;
    /**
     * Parallel to mBooks only when the KeyValBean constructor is used. Otherwise it stays empty,
     * which is why the tap handler checks its size.
     */
    private final List<KeyValBean> mMenu = new ArrayList<>();
    private OnItemClickListener mMenuClickListener;

    @Override
    public int getItemCount() {
        return mBooks.size();
    }

    public static class BookViewHolder extends RecyclerView.ViewHolder {
        TextView item_bill_leftTv;
        LinearLayout item_bill_leftll;
        ImageView item_bill_leftIv;

        BookViewHolder(@NonNull View v) {
            super(v);
            item_bill_leftTv = v.findViewById(R.id.item_bill_leftTv);
            item_bill_leftll = v.findViewById(R.id.item_bill_leftll);
            item_bill_leftIv = v.findViewById(R.id.item_bill_leftIv);
        }
    }

    public BillLeftAdapter(Activity context, List<String> mBills) {
        mContext = context;
        // The caller's list is kept without a copy, so later changes to it appear after a notify
        // call.
        mBooks = mBills;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * For the Kotlin rankings: each KeyValBean shows its key, and a tap reports the bean to an
     * OnItemClickListener.
     */
    public BillLeftAdapter(Activity context, Collection<KeyValBean> menu) {
        // Starts from an empty list, then fills both lists in step. For example, beans A and B
        // give mBooks [A.key, B.key] and mMenu [A, B].
        this(context, new ArrayList<String>());
        for (KeyValBean bean : menu) {
            mBooks.add(bean.getKey());
            mMenu.add(bean);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int i) {
        // i is captured at bind time, so a tap reports the position from the last bind.
        final String title = mBooks.get(i);
        if (viewHolder instanceof BookViewHolder) {
            final BookViewHolder holder = (BookViewHolder) viewHolder;

            holder.item_bill_leftTv.setText(mBooks.get(i));

            holder.item_bill_leftll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(title, holder.item_bill_leftTv, i);
                    }
                    // Both listeners can fire for one tap. The size check skips the menu listener
                    // when no bean exists at that position.
                    if (mMenuClickListener != null && i < mMenu.size()) {
                        mMenuClickListener.onItemClick(mMenu.get(i), holder.item_bill_leftTv, i);
                    }
                }
            });

            // The selected row gets darker text and a visible indicator image. Other rows get grey
            // text and the image is removed from layout.
            if (i == selectedPosition) {

                holder.item_bill_leftTv.setTextColor(Color.parseColor("#393939"));
                holder.item_bill_leftIv.setVisibility(View.VISIBLE);
            } else {

                holder.item_bill_leftTv.setTextColor(Color.parseColor("#919AA3"));
                holder.item_bill_leftIv.setVisibility(View.GONE);
            }
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder vh;
        vh = new BookViewHolder(mLayoutInflater.inflate(R.layout.item_bill_left, viewGroup, false));
        return vh;
    }


    /**
     * Only stores the index and does not notify, so rows change color when they are next bound.
     */
    public void selectedItemPosition(int position) {
        selectedPosition = position;
    }



    public void setOnItemClickListener(BookItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Overloads the setter above. A null argument needs a cast to choose between them.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mMenuClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(KeyValBean book, TextView view, int position);
    }

    public interface BookItemClickListener {
        void onItemClick(String title, TextView textView, int pos);
    }
}
