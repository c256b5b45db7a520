/*
 * Spaces grid cells evenly: each column gets a share of the column spacing split over its left and
 * right, so all cells lose the same width, and each row after the first gets the row spacing above
 * it.
 */
package com.telrorex.zaitian.widget.refreshview;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {
private final int mSpanCount;
private final int mRowSpacing;
private final int mColumnSpacing;

public GridSpaceItemDecoration(int spanCount, int rowSpacing, int columnSpacing) {
        this.mSpanCount = spanCount;
        this.mRowSpacing = rowSpacing;
        this.mColumnSpacing = columnSpacing;
        }

@Override
public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        if (pos == RecyclerView.NO_POSITION) {
        pos = parent.getChildLayoutPosition(view);
        }
        if (pos < 0) {
        return;
        }
        int column = pos % mSpanCount;
        // Example with 3 spans and spacing 30: column 0 gets left 0 right 20, column 1 left 10
        // right 10, column 2 left 20 right 0, so each gives up 20.
        outRect.left = column * mColumnSpacing / mSpanCount;
        outRect.right = mColumnSpacing - (column + 1) * mColumnSpacing / mSpanCount;
        if (pos >= mSpanCount) {
        outRect.top = mRowSpacing;
        }
        }
        }
