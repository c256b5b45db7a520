/*
 * Stand-in for Google Mobile Ads (play-services-ads, the v19 API the ad library calls), which is
 * not served here. Only the members the code calls; loading answers at once (see standin.ads.StandIn).
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import standin.ads.StandIn;

/** A banner: on load it holds the labelled view; a tap opens the ad and counts as a click. */
public class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;
    private AdListener listener;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        StandIn.post(() -> {
            if (destroyed || listener == null) {
                return;
            }
            if (StandIn.noFill(adUnitId)) {
                listener.onAdFailedToLoad(LoadAdError.noFill());
                return;
            }
            removeAllViews();
            float density = getResources().getDisplayMetrics().density;
            int height = adSize == null ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (adSize.heightDp * density);
            addView(StandIn.adView(getContext(), "AdMob", v -> {
                listener.onAdClicked();
                listener.onAdOpened();
                listener.onAdLeftApplication();
            }), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            listener.onAdLoaded();
            listener.onAdImpression();
        });
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
