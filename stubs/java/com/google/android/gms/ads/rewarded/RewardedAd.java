/*
 * Stand-in for Google Mobile Ads (play-services-ads, the v19 API the ad library calls), which is
 * not served here. Only the members the code calls; loading answers at once (see standin.ads.StandIn).
 */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

import standin.ads.StandIn;

/** The pre-v20 rewarded ad: closing the shown ad earns one "coins" reward. */
public class RewardedAd {
    private final String adUnitId;
    private boolean loaded;

    public RewardedAd(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request, RewardedAdLoadCallback callback) {
        StandIn.post(() -> {
            loaded = !StandIn.noFill(adUnitId);
            if (loaded) {
                callback.onRewardedAdLoaded();
            } else {
                callback.onRewardedAdFailedToLoad(new LoadAdError(3, "No fill."));
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity, RewardedAdCallback callback) {
        if (!loaded) {
            callback.onRewardedAdFailedToShow(new AdError(1, "Ad not loaded."));
            return;
        }
        loaded = false;
        if (StandIn.showFullScreen(activity, "AdMob", () -> { }, () -> {
            callback.onUserEarnedReward(new RewardItem() {
                public String getType() {
                    return "coins";
                }

                public int getAmount() {
                    return 1;
                }
            });
            callback.onRewardedAdClosed();
        })) {
            callback.onRewardedAdOpened();
        } else {
            callback.onRewardedAdFailedToShow(new AdError(2, "No activity to show in."));
        }
    }
}
