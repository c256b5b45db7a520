/*
 * Stand-in for the Toaster library's white style (com.hjq.toast.style, served only from JitPack):
 * dark text on a rounded white card.
 */
package com.hjq.toast.style;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

public class WhiteToastStyle {

    public View createView(Context context, CharSequence text) {
        float density = context.getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(10 * density);
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(0xEE222222);
        view.setTextSize(14);
        view.setBackground(background);
        int h = (int) (24 * density), v = (int) (16 * density);
        view.setPadding(h, v, h, v);
        return view;
    }
}
