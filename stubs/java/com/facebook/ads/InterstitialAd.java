/*
 * Stand-in for Meta Audience Network (com.facebook.ads), which is not served here. Only the
 * members the code calls; loading answers at once (see standin.ads.StandIn).
 */
package com.facebook.ads;

import android.content.Context;

import standin.ads.StandIn;

/** Loads at once; show() covers the activity with the labelled ad until it is closed. */
public class InterstitialAd extends LoadingAd<InterstitialAdListener> {
    private final Context context;

    public InterstitialAd(Context context, String placementId) {
        super(placementId);
        this.context = context;
    }

    public InterstitialAdLoadConfigBuilder buildLoadAdConfig() {
        return new InterstitialAdLoadConfigBuilder();
    }

    public void loadAd(InterstitialLoadAdConfig config) {
        load(config.listener);
    }

    public boolean show() {
        if (!loaded || destroyed) {
            return false;
        }
        loaded = false;
        boolean shown = StandIn.showFullScreen(context, "Audience Network",
                () -> listener.onAdClicked(this), () -> listener.onInterstitialDismissed(this));
        if (shown) {
            listener.onInterstitialDisplayed(this);
            listener.onLoggingImpression(this);
        }
        return shown;
    }

    public static class InterstitialAdLoadConfigBuilder {
        private InterstitialAdListener listener;

        public InterstitialAdLoadConfigBuilder withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        public InterstitialLoadAdConfig build() {
            return new InterstitialLoadAdConfig(listener);
        }
    }

    public static class InterstitialLoadAdConfig {
        final InterstitialAdListener listener;

        InterstitialLoadAdConfig(InterstitialAdListener listener) {
            this.listener = listener;
        }
    }
}
