package com.telrorex.zaitian.widget.stacklabelview.interfaces;

import android.view.View;

/**
 * Taps on a StackLabelFirst label.
 */
public interface OnLabelClickListener {
    void onClick(int index, View v, String s);

    void onDelete(int index, String s);
}
