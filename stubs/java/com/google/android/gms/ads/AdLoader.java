/*
 * Stand-in for Google Mobile Ads (play-services-ads, the v19 API the ad library calls), which is
 * not served here. Only the members the code calls; loading answers at once (see standin.ads.StandIn).
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import standin.ads.StandIn;

/** Loads one native ad; its clicks and impression go to the AdListener given to the builder. */
public class AdLoader {
    private final String adUnitId;
    private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeListener;
    private final AdListener adListener;

    private AdLoader(Builder builder) {
        adUnitId = builder.adUnitId;
        nativeListener = builder.nativeListener;
        adListener = builder.adListener != null ? builder.adListener : new AdListener() { };
    }

    public void loadAd(AdRequest request) {
        StandIn.post(() -> {
            if (StandIn.noFill(adUnitId) || nativeListener == null) {
                adListener.onAdFailedToLoad(LoadAdError.noFill());
                return;
            }
            nativeListener.onUnifiedNativeAdLoaded(new UnifiedNativeAd(() -> {
                adListener.onAdClicked();
                adListener.onAdOpened();
            }, adListener::onAdImpression));
            adListener.onAdLoaded();
        });
    }

    public static class Builder {
        private final String adUnitId;
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            this.nativeListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
