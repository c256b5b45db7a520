/*
 * Wraps an Audience Network interstitial as an AdUnit. adLoad clears any previous ad and calls
 * loadFullAd, which creates an InterstitialAd from the first ad id, stores it in interstitialAd
 * and loads it with a listener. The listener compares each callback's Ad with the stored field, so
 * events from a replaced or cleared ad are ignored or turned into errors; a successful load is
 * reported to the base class. adShow and isReadyToShow both require the SDK to report the ad
 * loaded and not invalidated, and the base class not to have marked it shown. Clicks are logged
 * through AdProtector, which may also restart the app.
 */
package com.common.adlibrary.adsdk.advertising.unit;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.common.adlibrary.adsdk.advertising.AdProtector;
import com.common.adlibrary.adsdk.advertising.position.AdPosition;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.FacebookSdk;

public class FacebookInterstitialUnit extends AdUnit {
    /**
     * The current interstitial; null before the first load, after clear and after a failed load or
     * display error.
     */
    private InterstitialAd interstitialAd;

    public FacebookInterstitialUnit(AdPosition adPosition, String adId1, String adId2, String adId3) {
        super(adPosition, adId1, adId2, adId3);
    }

    private void loadFullAd(final Activity activity, View view, final String adId) {
        // Assigned before loading so every listener callback can check that it still belongs to
        // this ad.
        this.interstitialAd = new InterstitialAd(activity, adId);
        this.interstitialAd.loadAd(this.interstitialAd.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Impressions from any ad other than the current one are dropped without reporting
                // anything.
                if (FacebookInterstitialUnit.this.interstitialAd == null || FacebookInterstitialUnit.this.interstitialAd != ad) {
                    return;
                }
                FacebookInterstitialUnit.super.getPosition().getAdPositionCode();
                FacebookInterstitialUnit.super.getPosition().getAdUnitIndex();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (FacebookInterstitialUnit.this.interstitialAd == null || FacebookInterstitialUnit.this.interstitialAd != ad) {
                    // A load for an ad that is no longer current is reported as an error carrying
                    // the ad id as its message, not as a successful load.
                    FacebookInterstitialUnit.super.onAdError(adId);
                    return;
                }
                FacebookInterstitialUnit.super.onAdLoaded();
                FacebookInterstitialUnit.super.isImmediatelyShow();
                FacebookInterstitialUnit.super.getPosition().getAdPositionCode();
                FacebookInterstitialUnit.super.getPosition().getAdUnitIndex();
            }

            @Override
            public void onAdClicked(Ad ad) {
                AdProtector.sendClickLog(activity, FacebookInterstitialUnit.super.getPosition().getImpId(), "Interstitial", "Facebook", FacebookInterstitialUnit.super.getPosition().getAdPositionCode(), FacebookInterstitialUnit.super.getAdid1());
                // Every click is logged, and it counts toward the click record only when the base
                // class asks for it.
                if (FacebookInterstitialUnit.super.isWillRecordClick()) {
                    AdProtector.addClickRecord(activity, FacebookInterstitialUnit.super.getPosition().getImpId(), "Interstitial", "Facebook", FacebookInterstitialUnit.super.getPosition().getAdPositionCode());
                }
                // too many clicks: restart the app
                if (AdProtector.checkShutdown(activity, FacebookInterstitialUnit.super.getPosition().getImpId(), "Interstitial", FacebookInterstitialUnit.super.getClickShutdown())) {
                    // Restarts the app by closing this task's activities, scheduling the launcher
                    // intent with a one-shot alarm at the current time and ending the process.
                    activity.finishAffinity();
                    PackageManager packageManager = activity.getBaseContext().getPackageManager();
                    Intent launchIntentForPackage = packageManager.getLaunchIntentForPackage(activity.getBaseContext().getPackageName());
                    PendingIntent pendingIntent = PendingIntent.getActivity(FacebookSdk.getApplicationContext(), 0, launchIntentForPackage, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
                    AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
                    alarmManager.set(AlarmManager.RTC, System.currentTimeMillis(), pendingIntent);
                    System.exit(0);
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                FacebookInterstitialUnit.super.getPosition().getAdPositionCode();
                FacebookInterstitialUnit.super.getPosition().getAdUnitIndex();
                // Errors for a replaced or cleared ad are passed on without touching the current
                // ad.
                if (FacebookInterstitialUnit.this.interstitialAd == null || FacebookInterstitialUnit.this.interstitialAd != ad) {
                    FacebookInterstitialUnit.super.onAdError(adId);
                    return;
                }
                try {
                    // The current ad is destroyed and dropped before the error is reported, so
                    // isReadyToShow already returns false while the base class handles it.
                    if (FacebookInterstitialUnit.this.interstitialAd != null) {
                        FacebookInterstitialUnit.this.interstitialAd.destroy();
                        FacebookInterstitialUnit.this.interstitialAd = null;
                        FacebookInterstitialUnit.super.onAdError(adId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).build());
    }

    @Override
    public void adLoad(Activity activity, View view) {
        super.adLoad(activity, view);
        // clear destroys any earlier interstitial first, so its late callbacks fail the identity
        // checks in the listener.
        clear(view);
        loadFullAd(activity, view, super.getAdid1());
    }

    @Override
    public void adShow(Activity activity, View view) {
        InterstitialAd currentAd = this.interstitialAd;
        // An ad that loaded but has since been invalidated by the SDK is not shown, and neither is
        // one the base class already marked as shown.
        if (currentAd != null && currentAd.isAdLoaded() && !this.interstitialAd.isAdInvalidated() && !super.hasAdShown()) {
            super.adShow(activity, view);
            this.interstitialAd.show();
        }
    }

    @Override
    public void clear(View view) {
        try {
            super.clear(view);
            // destroy releases the SDK ad before the reference is dropped, and any exception is
            // printed rather than thrown.
            if (this.interstitialAd != null) {
                this.interstitialAd.destroy();
                this.interstitialAd = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isReadyToShow() {
        InterstitialAd currentAd;
        // Adds the base-class load flag to the same SDK checks that adShow uses.
        return super.isAdLoaded() && !super.hasAdShown() && (currentAd = this.interstitialAd) != null && currentAd.isAdLoaded() && !this.interstitialAd.isAdInvalidated();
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
        return "Facebook Interstitial";
    }
}
