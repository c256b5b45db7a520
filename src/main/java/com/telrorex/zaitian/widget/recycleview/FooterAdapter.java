/*
 * Wraps another RecyclerView adapter and adds one footer row after its items, built from the
 * LoadingMoreFooter given at construction. Item count, ids, view types and binding go to the
 * wrapped adapter for positions below its count, while the last position is the footer. Grid and
 * staggered layouts are told to stretch the footer across the full row. Every bound row gets this
 * adapter as click and long-click listener, which reports the row's position through the owning
 * RecyclerViewUpRefresh.
 */
package com.telrorex.zaitian.widget.recycleview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class FooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Returned by getItemViewType for a non-footer position that the wrapped adapter cannot
     * answer.
     */
    private static final int DEFAULT = 555;

    /**
     * View type that sends onCreateViewHolder to the footer holder instead of the wrapped adapter.
     */
    private static final int FOOTER = 666;

    /**
     * Used only to turn a clicked view into its adapter position.
     */
    private RecyclerViewUpRefresh recyclerView;

    private RecyclerView.Adapter adapter;

    private LoadingMoreFooter loadingMoreFooter;

    AdapterView.OnItemClickListener onItemClickListener;

    AdapterView.OnItemLongClickListener onItemLongClickListener;

    FooterAdapter(RecyclerViewUpRefresh recyclerView, LoadingMoreFooter loadingMoreFooter, RecyclerView.Adapter adapter) {
        this.recyclerView = recyclerView;
        this.adapter = adapter;
        this.loadingMoreFooter = loadingMoreFooter;
    }

    @Override
    public int getItemCount() {
        // With a wrapped adapter of 5 items this gives 5 + 1 = 6; with no adapter it still reports
        // the single footer row.
        return (adapter != null ? adapter.getItemCount() + getFooterLayoutCount() : 1);
    }

    @Override
    public long getItemId(int position) {
        // The footer and any out-of-range position get -1 as id, since the wrapped adapter has no
        // item there.
        return (adapter != null && position >= 0 && position < adapter.getItemCount()) ? adapter.getItemId(position) : -1;
    }

    @Override
    public int getItemViewType(int position) {
        if (isFooter(position)) {
            return FOOTER;
        }
        return (adapter != null && (position < adapter.getItemCount()) ? adapter.getItemViewType(position) : DEFAULT);
    }

    /**
     * True only for the final getFooterLayoutCount() positions; with 6 rows and one footer that is
     * position 5 alone, and any position at or past the count is false.
     */
    public boolean isFooter(int position) {
        return position < getItemCount() && position >= (getItemCount() - getFooterLayoutCount());
    }


    /**
     * Fixed at one footer row; getItemCount and isFooter both rely on this value.
     */
    public int getFooterLayoutCount() {
        return 1;
    }


    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();

        // Only grid layouts get a span lookup here; staggered layouts are handled per view in
        // onViewAttachedToWindow.
        if (lm instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) lm;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The footer and rows of view type -1 or -2 take every span of the grid so
                    // they fill a whole row; all other rows take one span.
                    return (isFooter(position) || getItemViewType(position) == -1 || getItemViewType(position) == -2) ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == FOOTER) {
            return new FooterViewHolder(loadingMoreFooter);
        }
        // Needs a wrapped adapter, because every type except the footer is created by it.
        return adapter.onCreateViewHolder(parent, viewType);

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Listeners are set on every row, the footer included, so a tap on the footer also reaches
        // onItemClickListener.
        holder.itemView.setOnClickListener(this);
        holder.itemView.setOnLongClickListener(this);

        // The footer position is skipped because the wrapped adapter has no item at that index;
        // the footer row shows the LoadingMoreFooter view it was built with.
        if (adapter != null && position < adapter.getItemCount()) {
            adapter.onBindViewHolder(holder, position);
        }
    }


    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            // The AdapterView parent is passed as null and the id as 0; only the view and the
            // position from the RecyclerView carry meaning.
            onItemClickListener.onItemClick(null, v, recyclerView.getChildAdapterPosition(v), 0);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (onItemLongClickListener != null) {
            onItemLongClickListener.onItemLongClick(null, v, recyclerView.getChildAdapterPosition(v), 0);
        }
        // Returns true even with no listener set, so the long press is consumed and no normal
        // click follows it.
        return true;
    }


    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        final ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // StaggeredGridLayoutManager has no span size lookup, so the footer's layout params are
        // set to full span as it attaches.
        if (lp != null
                && lp instanceof StaggeredGridLayoutManager.LayoutParams
                && isFooter(holder.getLayoutPosition())) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
            p.setFullSpan(true);
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        this.onItemLongClickListener = listener;
    }

    private class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
