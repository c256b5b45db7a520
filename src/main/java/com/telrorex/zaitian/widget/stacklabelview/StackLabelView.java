package com.telrorex.zaitian.widget.stacklabelview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A StackLabel; its listener type is the one StackLabelFirst reports selection changes to.
 */
public class StackLabelView extends StackLabel {

    public StackLabelView(Context context) {
        super(context);
    }

    public StackLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnLabelClickListener {
        void onLabelClick(int position, View label, String text);

        void onLabelChanged(int position, String label);
    }
}
