/*
 * Stand-in for Google Mobile Ads (play-services-ads, the v19 API the ad library calls), which is
 * not served here. Only the members the code calls; loading answers at once (see standin.ads.StandIn).
 */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/** Holds a native ad's views; once the ad is set, a tap on them is a click. */
public class UnifiedNativeAdView extends FrameLayout {
    private View headlineView;
    private View bodyView;
    private View callToActionView;

    public UnifiedNativeAdView(Context context) {
        super(context);
    }

    public void setHeadlineView(View view) {
        headlineView = view;
    }

    public void setBodyView(View view) {
        bodyView = view;
    }

    public void setCallToActionView(View view) {
        callToActionView = view;
    }

    public void setNativeAd(UnifiedNativeAd ad) {
        for (View view : new View[]{headlineView, bodyView, callToActionView}) {
            if (view != null) {
                view.setOnClickListener(v -> ad.performClick());
            }
        }
        ad.recordImpression();
    }
}
