/*
 * Stand-in for Meta Audience Network (com.facebook.ads), which is not served here. Only the
 * members the code calls; loading answers at once (see standin.ads.StandIn).
 */
package com.facebook.ads;

import standin.ads.StandIn;

/** What the interstitial and the native ads share: a load answered at once, fill by placement id, destroy. */
abstract class LoadingAd<L extends AdListener> implements Ad {
    private final String placementId;
    L listener;
    boolean loaded;
    boolean destroyed;

    LoadingAd(String placementId) {
        this.placementId = placementId;
    }

    void load(L listener) {
        this.listener = listener;
        StandIn.post(() -> {
            if (destroyed || this.listener == null) {
                return;
            }
            loaded = !StandIn.noFill(placementId);
            if (loaded) {
                onFilled(this.listener);
                this.listener.onAdLoaded(this);
            } else {
                this.listener.onError(this, AdError.noFill());
            }
        });
    }

    /** What a filled load reports before onAdLoaded: nothing, unless the kind of ad says so. */
    void onFilled(L listener) {
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean isAdInvalidated() {
        return destroyed;
    }

    @Override
    public void destroy() {
        destroyed = true;
        loaded = false;
    }
}
