/*
 * Stand-in for Meta Audience Network (com.facebook.ads), which is not served here. Only the
 * members the code calls; loading answers at once (see standin.ads.StandIn).
 */
package com.facebook.ads;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import standin.ads.StandIn;

/** A banner view: on load it holds the labelled ad; a tap is a click. */
public class AdView extends FrameLayout implements Ad {
    private final String placementId;
    private final AdSize adSize;
    private boolean destroyed;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
    }

    public AdViewLoadConfigBuilder buildLoadAdConfig() {
        return new AdViewLoadConfigBuilder();
    }

    public void loadAd(AdViewLoadConfig config) {
        AdListener listener = config.listener;
        StandIn.post(() -> {
            if (destroyed || listener == null) {
                return;
            }
            if (StandIn.noFill(placementId)) {
                listener.onError(this, AdError.noFill());
                return;
            }
            removeAllViews();
            int height = (int) (adSize.heightDp * getResources().getDisplayMetrics().density);
            addView(StandIn.adView(getContext(), "Audience Network", v -> listener.onAdClicked(this)),
                    new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            listener.onAdLoaded(this);
            // The impression is reported at once on load, whether or not the banner is on screen;
            // Audience Network reports it only once the ad is seen.
            listener.onLoggingImpression(this);
        });
    }

    @Override
    public void destroy() {
        destroyed = true;
        removeAllViews();
    }

    public static class AdViewLoadConfigBuilder {
        private AdListener listener;

        public AdViewLoadConfigBuilder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public AdViewLoadConfig build() {
            return new AdViewLoadConfig(listener);
        }
    }

    public static class AdViewLoadConfig {
        final AdListener listener;

        AdViewLoadConfig(AdListener listener) {
            this.listener = listener;
        }
    }
}
