/*
 * Stand-in for the MoPub SDK (com.mopub, with its Facebook and Pangle adapters), which is not
 * served here. Only the members the code calls; loading answers at once (see standin.ads.StandIn).
 */
package com.mopub.mobileads;

import android.app.Activity;

import standin.ads.StandIn;

/** Loads at once; show() covers the activity with the labelled ad until it is closed. */
public class MoPubInterstitial {
    private final Activity activity;
    private final String adUnitId;
    private InterstitialAdListener listener;
    private boolean ready;
    private boolean destroyed;

    public MoPubInterstitial(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        StandIn.post(() -> {
            if (destroyed || listener == null) {
                return;
            }
            ready = !StandIn.noFill(adUnitId);
            if (ready) {
                listener.onInterstitialLoaded(this);
            } else {
                listener.onInterstitialFailed(this, MoPubErrorCode.NO_FILL);
            }
        });
    }

    public boolean isReady() {
        return ready && !destroyed;
    }

    public boolean show() {
        if (!isReady()) {
            return false;
        }
        ready = false;
        boolean shown = StandIn.showFullScreen(activity, "MoPub",
                () -> listener.onInterstitialClicked(this), () -> listener.onInterstitialDismissed(this));
        if (shown) {
            listener.onInterstitialShown(this);
        }
        return shown;
    }

    public void destroy() {
        destroyed = true;
        ready = false;
    }

    public interface InterstitialAdListener {
        void onInterstitialLoaded(MoPubInterstitial interstitial);

        void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

        void onInterstitialShown(MoPubInterstitial interstitial);

        void onInterstitialClicked(MoPubInterstitial interstitial);

        void onInterstitialDismissed(MoPubInterstitial interstitial);
    }
}
