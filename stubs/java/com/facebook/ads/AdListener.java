/*
 * Stand-in for Meta Audience Network (com.facebook.ads), which is not served here. Only the
 * members the code calls; loading answers at once (see standin.ads.StandIn).
 */
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError error);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
