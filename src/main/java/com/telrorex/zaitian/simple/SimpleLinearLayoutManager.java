/*
 * A thin LinearLayoutManager subclass. The one-argument constructor keeps the default vertical,
 * non-reversed layout, and the other passes orientation and reversal straight through.
 */
package com.telrorex.zaitian.simple;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * The lists' LinearLayoutManager (vertical unless given an orientation).
 */
public class SimpleLinearLayoutManager extends LinearLayoutManager {

    public SimpleLinearLayoutManager(Context context) {
        super(context);
    }

    public SimpleLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
