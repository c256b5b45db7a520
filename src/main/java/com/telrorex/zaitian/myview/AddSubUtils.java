/*
 * A horizontal stepper of three TextViews: minus, the number and plus. Both buttons go through
 * setNumber, which clamps the value to at least 1, updates the shown text, and notifies the
 * listener only when the value actually changed.
 */
package com.telrorex.zaitian.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Number stepper "−  n  +" (n at least 1); every change of n is reported as (new, old).
 */
public class AddSubUtils extends LinearLayout {
    private final TextView numberView;
    private int number = 1;
    private OnNumberChangeListener listener;

    public AddSubUtils(Context context) {
        this(context, null);
    }

    public AddSubUtils(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        TextView sub = button("−");
        sub.setOnClickListener(v -> setNumber(number - 1));
        numberView = button(String.valueOf(number));
        TextView add = button("+");
        add.setOnClickListener(v -> setNumber(number + 1));
        addView(sub);
        addView(numberView);
        addView(add);
    }

    private TextView button(String text) {
        TextView view = new TextView(getContext());
        // Padding is 10dp on the sides and 5dp top and bottom, scaled by screen density. At
        // density 2 that is 20 and 10 pixels.
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad / 2, pad, pad / 2);
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        return view;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int value) {
        int old = number;
        // With clamping, setNumber(0) or a minus tap at 1 leaves the number at 1, and because it
        // equals old, no callback fires.
        number = Math.max(1, value);
        numberView.setText(String.valueOf(number));
        if (number != old && listener != null) {
            listener.onNumberChanged(number, old);
        }
    }

    public void setOnNumberChangeListener(OnNumberChangeListener listener) {
        this.listener = listener;
    }

    public interface OnNumberChangeListener {
        void onNumberChanged(int value, int oldValue);
    }
}
