/*
 * Stand-in for Google Mobile Ads (play-services-ads, the v19 API the ad library calls), which is
 * not served here. Only the members the code calls; loading answers at once (see standin.ads.StandIn).
 */
package com.google.android.gms.ads.formats;

import standin.ads.StandIn;

/** A native ad's assets; the headline is the "Ad · AdMob" label. */
public class UnifiedNativeAd {
    private Runnable onClick;
    private Runnable onImpression;

    public UnifiedNativeAd(Runnable onClick, Runnable onImpression) {
        this.onClick = onClick;
        this.onImpression = onImpression;
    }

    public String getHeadline() {
        return StandIn.label("AdMob");
    }

    public String getBody() {
        return "Sponsored";
    }

    public String getCallToAction() {
        return "Open";
    }

    void recordImpression() {
        if (onImpression != null) {
            onImpression.run();
            onImpression = null;
        }
    }

    void performClick() {
        if (onClick != null) {
            onClick.run();
        }
    }

    public void destroy() {
        onClick = null;
        onImpression = null;
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
