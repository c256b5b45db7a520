/*
 * Wraps an Audience Network banner as an AdUnit. adLoad clears the container, resets hasShown and
 * calls loadBanner. loadBanner adds a new 50 dp high AdView to the container view, which must be a
 * FrameLayout, and loads it. The listener checks each callback against bannerAd, so events from a
 * replaced banner are reported as errors. The first successful load shows the banner, tells the
 * base class it loaded and passes bannerKeepTime. Clicks go to AdProtector for logging, optional
 * recording and a click limit that can restart the app, and clear destroys the banner and empties
 * the container.
 */
package com.common.adlibrary.adsdk.advertising.unit;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.FrameLayout;

import com.common.adlibrary.adsdk.advertising.AdProtector;
import com.common.adlibrary.adsdk.advertising.position.AdPosition;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.FacebookSdk;

public class FacebookBannerUnit extends AdUnit {
    /**
     * The current banner, compared by identity against the Ad passed to each callback.
     */
    private AdView bannerAd = null;
    /**
     * Passed to setBannerKeepTime after the first successful load; setKeepTime changes it, and the
     * change only affects loads that complete afterwards.
     */
    private int bannerKeepTime = 65;
    /**
     * Set on the first successful load so that repeated onAdLoaded calls do nothing and any later
     * onError is ignored.
     */
    private boolean hasShown = false;

    public FacebookBannerUnit(AdPosition adPosition, String adId1, String adId2, String adId3) {
        super(adPosition, adId1, adId2, adId3);
    }

    private void loadBanner(final Activity activity, final View view, String adId) {
        // The container is cast without a check, so the view given to adLoad must be a
        // FrameLayout.
        final AdView adView = new AdView(activity, adId, AdSize.BANNER_HEIGHT_50);
        ((FrameLayout) view).addView(adView);
        // Stored after being attached so the callbacks can confirm that the ad they receive is
        // this one.
        this.bannerAd = adView;
        adView.loadAd(adView.buildLoadAdConfig().withAdListener(new AdListener() {

            @Override
            public void onLoggingImpression(Ad ad) {
                // Compares against the local adView captured at creation, which is never null, so
                // only an Ad other than this banner is reported as an error.
                AdView loadedView = adView;
                if (loadedView == null || loadedView != ad) {
                    FacebookBannerUnit.super.onAdError("");
                    return;
                }
                FacebookBannerUnit.super.getPosition().getAdPositionCode();
                FacebookBannerUnit.super.getPosition().getAdUnitIndex();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // A callback for an ad that is not the current banner, including one that arrives
                // after clear nulled the field, becomes an error instead of a show.
                if (FacebookBannerUnit.this.bannerAd == null || FacebookBannerUnit.this.bannerAd != ad) {
                    FacebookBannerUnit.super.onAdError("");
                } else if (!FacebookBannerUnit.this.hasShown) {
                    // The flag is set before adShow, so any later load callback takes the else
                    // path and does nothing.
                    FacebookBannerUnit.this.hasShown = true;
                    FacebookBannerUnit.this.adShow(activity, view);
                    FacebookBannerUnit.super.onAdLoaded();
                    FacebookBannerUnit.super.setBannerKeepTime(FacebookBannerUnit.this.bannerKeepTime);
                    FacebookBannerUnit.super.getPosition().getAdPositionCode();
                    FacebookBannerUnit.super.getPosition().getAdUnitIndex();
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Errors are handled only before the first successful load; once the banner has
                // been shown, a failure leaves it in place.
                if (!FacebookBannerUnit.this.hasShown) {
                    FacebookBannerUnit.super.getPosition().getAdPositionCode();
                    FacebookBannerUnit.super.getPosition().getAdUnitIndex();
                    if (FacebookBannerUnit.this.bannerAd == null || FacebookBannerUnit.this.bannerAd != ad) {
                        FacebookBannerUnit.super.onAdError("");
                        return;
                    }
                    // This undoes what loadBanner added, and onAdError is reported only after the
                    // banner has actually been destroyed.
                    try {
                        if (view != null) {
                            ((FrameLayout) view).removeAllViews();
                        }
                        if (FacebookBannerUnit.this.bannerAd != null) {
                            FacebookBannerUnit.this.bannerAd.destroy();
                            FacebookBannerUnit.this.bannerAd = null;
                            FacebookBannerUnit.super.onAdError("");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Every click is logged, and it counts toward the click record only when the base
                // class asks for it.
                AdProtector.sendClickLog(activity, FacebookBannerUnit.super.getPosition().getImpId(), "BannerAd", "Facebook", FacebookBannerUnit.super.getPosition().getAdPositionCode(), FacebookBannerUnit.super.getAdid1());
                if (FacebookBannerUnit.super.isWillRecordClick()) {
                    AdProtector.addClickRecord(activity, FacebookBannerUnit.super.getPosition().getImpId(), "BannerAd", "Facebook", FacebookBannerUnit.super.getPosition().getAdPositionCode());
                }
                // While AdProtector is punishing and this unit is marked removable, a click
                // destroys the banner and empties its container.
                if (AdProtector.isPunishing() && FacebookBannerUnit.super.isWillRemove()) {
                    FacebookBannerUnit.this.clear(view);
                }
                // too many clicks: restart the app
                if (AdProtector.checkShutdown(activity, FacebookBannerUnit.super.getPosition().getImpId(), "BannerAd", FacebookBannerUnit.super.getClickShutdown())) {
                    // finishAffinity closes this task's activities. An alarm set for the current
                    // time then fires a one-shot PendingIntent for the launcher intent, and
                    // System.exit ends the process so the app starts again.
                    activity.finishAffinity();
                    PackageManager packageManager = activity.getBaseContext().getPackageManager();
                    Intent launchIntentForPackage = packageManager.getLaunchIntentForPackage(activity.getBaseContext().getPackageName());
                    PendingIntent pendingIntent = PendingIntent.getActivity(FacebookSdk.getApplicationContext(), 0, launchIntentForPackage, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
                    AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
                    alarmManager.set(AlarmManager.RTC, System.currentTimeMillis(), pendingIntent);
                    System.exit(0);
                }
            }
        }).build());
    }

    @Override
    public void adLoad(Activity activity, View view) {
        super.adLoad(activity, view);
        // Clearing destroys any previous banner and empties the container, and resetting hasShown
        // lets the new banner's first load run the show path.
        clear(view);
        this.hasShown = false;
        loadBanner(activity, view, super.getAdid1());
    }

    @Override
    public void adShow(Activity activity, View view) {
        super.adShow(activity, view);
    }

    @Override
    public void clear(View view) {
        try {
            super.clear(view);
            if (this.bannerAd != null) {
                this.bannerAd.destroy();
                this.bannerAd = null;
            }
            // A null view is accepted, in which case only the banner is destroyed.
            if (view != null) {
                ((FrameLayout) view).removeAllViews();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isReadyToShow() {
        // Relies only on base-class flags, because the banner is shown as soon as it loads.
        return super.isAdLoaded() && !super.hasAdShown();
    }

    @Override
    public void onAdError(String message) {
        super.onAdError(message);
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
    }

    public void setKeepTime(int keepTime) {
        // Takes effect only for loads that complete after this call.
        this.bannerKeepTime = keepTime;
    }

    @Override
    public String getName() {
        return "Facebook BannerAd";
    }
}
