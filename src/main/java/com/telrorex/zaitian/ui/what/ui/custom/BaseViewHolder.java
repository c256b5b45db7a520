/*
 * Caches child views per item view in a SparseArray kept as the view's tag, so repeated get calls
 * skip findViewById.
 */
package com.telrorex.zaitian.ui.what.ui.custom;

import android.util.SparseArray;
import android.view.View;

/**
 * ListView 的缓存处理（ViewHolder优化），适合view较多的item
 */

public class BaseViewHolder {

    public static <T extends View> T get(View view, int id) {
        // The tag must be unset or this SparseArray; any other tag object throws
        // ClassCastException here.
        SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
        if(viewHolder ==null) {
            viewHolder = new SparseArray<View>();
            view.setTag(viewHolder);
        }
        View childView = viewHolder.get(id);
        if (childView == null){
            childView = view.findViewById(id);
            viewHolder.put(id,childView);
        }
        return (T)childView;
    }
}
