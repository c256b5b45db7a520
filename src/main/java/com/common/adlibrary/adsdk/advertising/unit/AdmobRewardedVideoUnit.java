/*
 * Wraps a Google Mobile Ads rewarded ad as an AdUnit. adLoad resets the unit and posts loadFullAd
 * to the UI thread. loadFullAd creates a RewardedAd from the first ad id, stores it in rewardedAd
 * and reports the load result to the base class through onAdLoaded or onAdError. adShow and
 * isReadyToShow both read rewardedAd, so an ad is shown only after its load has finished and
 * before the base class records it as shown. clear drops the reference so a later load starts
 * fresh.
 */
package com.common.adlibrary.adsdk.advertising.unit;

import android.app.Activity;
import android.view.View;

import com.common.adlibrary.adsdk.advertising.position.AdPosition;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class AdmobRewardedVideoUnit extends AdUnit {
    /**
     * Holds the ad from the most recent load; null before the first load, after clear and after a
     * failed load.
     */
    private RewardedAd rewardedAd = null;

    public AdmobRewardedVideoUnit(AdPosition adPosition, String adId1, String adId2, String adId3) {
        super(adPosition, adId1, adId2, adId3);
    }

    private void loadFullAd(final Activity activity, View view, String adId) {
        final RewardedAd newAd = new RewardedAd(activity, adId);
        // App audio is muted before each load, so ads start without sound.
        MobileAds.setAppMuted(true);
        // Stored before the load starts so the failure callback can tell whether this request is
        // still the current one.
        this.rewardedAd = newAd;
        newAd.loadAd(new AdRequest.Builder().build(), new RewardedAdLoadCallback() {

            @Override
            public void onRewardedAdLoaded() {
                AdmobRewardedVideoUnit.super.onAdLoaded();
                AdmobRewardedVideoUnit.super.getPosition().getAdPositionCode();
                AdmobRewardedVideoUnit.super.getPosition().getAdUnitIndex();
            }

            @Override
            public void onRewardedAdFailedToLoad(LoadAdError loadAdError) {
                // A failure from an ad that a newer load has already replaced is ignored, so it
                // cannot null out the newer ad or report an error on its behalf.
                if (AdmobRewardedVideoUnit.this.rewardedAd != null && AdmobRewardedVideoUnit.this.rewardedAd != newAd) {
                    return;
                }
                AdmobRewardedVideoUnit.super.getPosition().getAdPositionCode();
                AdmobRewardedVideoUnit.super.getPosition().getAdUnitIndex();
                MobileAds.setAppMuted(true);
                try {
                    // With the reference gone, adShow and isReadyToShow both return false until
                    // the next load.
                    AdmobRewardedVideoUnit.this.rewardedAd = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                AdmobRewardedVideoUnit.super.onAdError("");
            }
        });
    }

    @Override
    public void adLoad(Activity activity, View view) {
        super.adLoad(activity, view);
        // Clearing first drops any earlier ad before the new one is requested on the UI thread.
        clear(view);
        // Copied into final locals so the anonymous Runnable can capture them.
        final String adid1 = super.getAdid1();
        final Activity activity2 = activity;
        final View view2 = view;
        // the rewarded ad has to be created on the UI thread
        Runnable loader = new Runnable() {

            @Override
            public void run() {
                AdmobRewardedVideoUnit.this.loadFullAd(activity2, view2, adid1);
            }
        };
        activity.runOnUiThread(loader);
    }

    @Override
    public void adShow(Activity activity, View view) {
        RewardedAd currentAd = this.rewardedAd;
        // Shows only when an ad exists, the SDK reports it loaded and the base class has not
        // marked a show.
        if (currentAd != null && currentAd.isLoaded() && !super.hasAdShown()) {
            super.adShow(activity, view);
            currentAd.show(activity, new RewardedAdCallback() {

                @Override
                public void onRewardedAdOpened() {
                    AdmobRewardedVideoUnit.super.getPosition().getAdPositionCode();
                    AdmobRewardedVideoUnit.super.getPosition().getAdUnitIndex();
                }

                @Override
                public void onRewardedAdClosed() {
                }

                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                }

                @Override
                public void onRewardedAdFailedToShow(AdError adError) {
                }
            });
        }
    }

    @Override
    public void clear(View view) {
        try {
            super.clear(view);
            if (this.rewardedAd != null) {
                this.rewardedAd = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isReadyToShow() {
        RewardedAd currentAd;
        // Requires both the base-class load flag and the SDK's own loaded state, so a cleared unit
        // reports false even if the base flag is set.
        return super.isAdLoaded() && !super.hasAdShown() && (currentAd = this.rewardedAd) != null && currentAd.isLoaded();
    }

    @Override
    public void onAdError(String message) {
        super.onAdError(message);
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
    }

    @Override
    public String getName() {
        return "Admob RewardedVideo";
    }
}
