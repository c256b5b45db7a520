/*
 * Stand-in for Meta Audience Network (com.facebook.ads), which is not served here. Only the
 * members the code calls; loading answers at once (see standin.ads.StandIn).
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The "AdChoices" mark beside a native ad. */
public class AdOptionsView extends LinearLayout {
    public AdOptionsView(Context context, NativeAdBase ad, NativeAdLayout layout) {
        this(context, ad, layout, Orientation.HORIZONTAL, 23);
    }

    public AdOptionsView(Context context, NativeAdBase ad, NativeAdLayout layout, Orientation orientation, int iconSizeDp) {
        super(context);
        setOrientation(HORIZONTAL);
        TextView mark = new TextView(context);
        mark.setText("AdChoices");
        mark.setTextSize(10);
        addView(mark);
    }

    public enum Orientation {
        HORIZONTAL
    }
}
