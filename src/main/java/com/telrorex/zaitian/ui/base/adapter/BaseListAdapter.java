/*
 * Backs a RecyclerView with its own copy of the item list and hands each row to an ItemHolder made
 * by createViewHolder(viewType). A holder builds its view and finds its children once, when
 * RecyclerView asks for a new row, and is then bound on every reuse, after the adapter gives it
 * the current highlight keyword. Row taps go to up to two listeners, with the row's position at
 * tap time.
 */
package com.telrorex.zaitian.ui.base.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter whose rows are ItemHolders made by createViewHolder(viewType).
 */
public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected final List<T> mList = new ArrayList<>();
    private String mKeyword;
    private OnItemClickListener mClickListener;
    private OnItemClick mItemClick;

    protected abstract ItemHolder<T> createViewHolder(int viewType);

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // createItemView must come before initView, since the holder's child lookups read the view
        // it has just inflated.
        ItemHolder<T> holder = createViewHolder(viewType);
        View view = holder.createItemView(parent);
        holder.initView();
        return new BaseViewHolder<>(holder, view);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemHolder<T> itemHolder = ((BaseViewHolder<T>) holder).holder;
        itemHolder.setKeyword(mKeyword);
        itemHolder.onBind(getItem(position), position);
        // The position is read when the tap happens, not captured at bind, so a row that has moved
        // still reports its current index.
        holder.itemView.setOnClickListener(v -> onItemClick(v, holder.getAdapterPosition()));
    }

    protected void onItemClick(View view, int pos) {
        // NO_POSITION means the row was removed or is not laid out yet, so the tap is dropped.
        if (pos == RecyclerView.NO_POSITION) {
            return;
        }
        if (mClickListener != null) {
            mClickListener.onItemClick(view, pos);
        }
        if (mItemClick != null) {
            mItemClick.onItemClick(pos);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public T getItem(int position) {
        return mList.get(position);
    }

    public void refreshItems(List<T> items) {
        // Copies items into mList. A null list throws from addAll, and later changes to the
        // caller's list are not seen until the next refresh.
        mList.clear();
        mList.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Replaces the rows and highlights keyword in them.
     */
    public void refreshItems(List<T> items, String keyword) {
        // The keyword stays set for later refreshItems(items) calls until it is replaced.
        mKeyword = keyword;
        refreshItems(items);
    }

    public void notifyData(List<T> items) {
        refreshItems(items);
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mClickListener = listener;
    }

    public void setOnItemClick(OnItemClick listener) {
        mItemClick = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int pos);
    }

    public interface OnItemClick {
        void onItemClick(int pos);
    }
}
