package com.telrorex.zaitian.widget.refreshview.recyclerview;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder of a YLRecyclerAdapter: isItem is false for the load-more footer.
 */
public class VH extends RecyclerView.ViewHolder {
    public final int viewType;
    public final boolean isItem;
    private final SparseArray<View> views = new SparseArray<>();

    public VH(View itemView, int viewType, boolean isItem) {
        super(itemView);
        this.viewType = viewType;
        this.isItem = isItem;
    }

    /**
     * The view with that id in the row, or null; looked up once.
     */
    public View getView(@IdRes int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }

    public void setText(@IdRes int id, CharSequence text) {
        View view = getView(id);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }

    public void setVisible(@IdRes int id, boolean visible) {
        View view = getView(id);
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
