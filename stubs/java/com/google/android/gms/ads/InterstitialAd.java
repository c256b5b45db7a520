/*
 * Stand-in for Google Mobile Ads (play-services-ads, the v19 API the ad library calls), which is
 * not served here. Only the members the code calls; loading answers at once (see standin.ads.StandIn).
 */
package com.google.android.gms.ads;

import android.content.Context;

import standin.ads.StandIn;

/** The pre-v20 interstitial: loads at once, show() covers the activity with the labelled ad. */
public class InterstitialAd {
    private final Context context;
    private String adUnitId;
    private AdListener listener;
    private boolean loading;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void loadAd(AdRequest request) {
        loading = true;
        StandIn.post(() -> {
            loading = false;
            loaded = !StandIn.noFill(adUnitId);
            if (listener == null) {
                return;
            }
            if (loaded) {
                listener.onAdLoaded();
            } else {
                listener.onAdFailedToLoad(LoadAdError.noFill());
            }
        });
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        AdListener l = listener != null ? listener : new AdListener() { };
        if (StandIn.showFullScreen(context, "AdMob", () -> {
            l.onAdClicked();
            l.onAdLeftApplication();
        }, l::onAdClosed)) {
            l.onAdOpened();
            l.onAdImpression();
        }
    }
}
