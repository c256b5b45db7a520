package com.telrorex.zaitian.widget.stacklabelview.listener;

import android.view.View;

/**
 * Taps on a StackLabel: a label tapped, or tapped while the labels are in delete mode.
 */
public interface OnLabelClickListener {
    void onLabelClick(int position, View label, String text);

    void onLabelDelete(int position, String text);
}
