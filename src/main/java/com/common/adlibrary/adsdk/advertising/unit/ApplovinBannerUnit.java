/*
 * Wraps AppLovin's MaxAdView banner as an ad unit. adLoad clears the previous banner, resets
 * hasShown, then builds a MaxAdView that fills its parent and loads it. The first successful load
 * puts the banner into the container FrameLayout. hasShown stops later load callbacks from
 * inserting it again and stops errors after display from tearing it down. Clicks are logged
 * through AdProtector and may remove the banner while punishment is active, or restart the app
 * when the shutdown check trips.
 */
package com.common.adlibrary.adsdk.advertising.unit;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.common.adlibrary.adsdk.advertising.AdProtector;
import com.common.adlibrary.adsdk.advertising.position.AdPosition;

/**
 * Banner - AppLovin
 */
public class ApplovinBannerUnit extends AdUnit {

    /**
     * Null after clear or after a load error before display.
     */
    private MaxAdView adView;
    /**
     * Seconds value, 65 by default, passed to setBannerKeepTime on each first load.
     */
    private int bannerKeepTime = 65;      //广告刷新时间
    /**
     * Reset by adLoad and set by the first load callback or adShow; loadErrorCallback acts only
     * while it is false.
     */
    private boolean hasShown = false;     //保证广告只展示一次

    public ApplovinBannerUnit(AdPosition position, String platformCode, String adid1, String adid2) {
        super(position, platformCode, adid1, adid2);
    }

    @Override
    public void adLoad(final Activity mActivity, final View mAdContainer) {
        super.adLoad(mActivity, mAdContainer);
        clear(mAdContainer);
        hasShown = false;
        loadBanner(mActivity, mAdContainer, super.getAdid1());
    }

    @Override
    public void adShow(Activity mActivity, View mAdContainer) {
        super.adShow(mActivity, mAdContainer);
        // The container must be a FrameLayout because of the cast below; with a null container or
        // banner, hasShown stays unchanged.
        if (mAdContainer == null || adView == null) return;
        hasShown = true;
        // 移除其它广告
        FrameLayout container = (FrameLayout) mAdContainer;
        // Clears whatever the container held, so only this banner remains.
        container.removeAllViews();
        container.addView(adView);
    }

    @Override
    public boolean isReadyToShow() {
        return super.isAdLoaded() && !super.hasAdShown() && (adView != null);
    }

    // 请求Banner
    private void loadBanner(final Activity mActivity, final View mAdContainer, final String adid1) {
        adView = new MaxAdView(adid1, mActivity);
        // -1 is MATCH_PARENT, so the banner fills the container in both directions.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
        adView.setLayoutParams(params);
        adView.setBackgroundColor(bannerBgColor());
        adView.setGravity(Gravity.CENTER);
        adView.setExtraParameter("disable_precache", "true");

        adView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdLoaded(@NonNull MaxAd ad) {
                // Only the first load callback after adLoad places the banner; later callbacks
                // return, so the base onAdLoaded is not repeated.
                if (hasShown) {
                    return;
                }
                // Set before adShow so a second callback during display sees it already true.
                hasShown = true;
                adShow(mActivity, mAdContainer);

                ApplovinBannerUnit.super.onAdLoaded();
                setBannerKeepTime(bannerKeepTime);

                getPosition().getAdPositionCode();
                getPosition().getAdUnitIndex();
            }

            @Override
            public void onAdLoadFailed(@NonNull String unitId, @NonNull MaxError error) {
                // Load and display failures share one handler, which acts only before the banner
                // has been shown.
                loadErrorCallback(error, mAdContainer);
            }

            @Override
            public void onAdDisplayFailed(@NonNull MaxAd ad, @NonNull MaxError error) {
                loadErrorCallback(error, mAdContainer);
            }

            @Override
            public void onAdClicked(@NonNull MaxAd ad) {
                AdProtector.sendClickLog(mActivity, getPosition().getImpId(), "BannerAd", "AppLovin", getPosition().getAdPositionCode(), getAdid1());

                if (isWillRecordClick()) //是否记录点击次数并判断处罚
                    AdProtector.addClickRecord(mActivity, getPosition().getImpId(), "BannerAd", "AppLovin", getPosition().getAdPositionCode());

                // While AdProtector is punishing and this unit is flagged for removal, a click
                // destroys the banner and empties the container.
                if (AdProtector.isPunishing() && isWillRemove()) {
                    clear(mAdContainer);
                }

                // Same restart sequence as the app-open unit: finish the task, relaunch by RTC
                // alarm at the current time, exit the process.
                if (AdProtector.checkShutdown(mActivity, getPosition().getImpId(), "BannerAd", getClickShutdown())) {
                    mActivity.finishAffinity();
                    Intent mStartActivity = mActivity.getBaseContext().getPackageManager().getLaunchIntentForPackage(mActivity.getBaseContext().getPackageName());
                    PendingIntent pendingIntent = PendingIntent.getActivity(mActivity, 0, mStartActivity, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
                    AlarmManager alarm = (AlarmManager) mActivity.getSystemService(Context.ALARM_SERVICE);
                    alarm.set(AlarmManager.RTC, System.currentTimeMillis(), pendingIntent);
                    System.exit(0);
                }
            }

            @Override
            public void onAdExpanded(@NonNull MaxAd ad) {
                getPosition().getAdPositionCode();
                getPosition().getAdUnitIndex();
            }

            @Override
            public void onAdCollapsed(@NonNull MaxAd ad) {
            }

            @Override
            public void onAdDisplayed(@NonNull MaxAd ad) {
            }

            @Override
            public void onAdHidden(@NonNull MaxAd ad) {
            }
        });
        adView.loadAd();
    }

    // 加载失败回调
    private void loadErrorCallback(MaxError error, View mAdContainer) {
        // Before display, the container is emptied, the view is destroyed and the error is
        // reported; after display, failures are ignored.
        if (!hasShown) {
            getPosition().getAdPositionCode();
            getPosition().getAdUnitIndex();
            try {
                if (mAdContainer != null) {
                    ((FrameLayout) mAdContainer).removeAllViews();
                }
                if (adView != null) {
                    adView.destroy();
                    adView = null;
                    onAdError("");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                onAdError("");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
    }

    @Override
    public void onAdError(final String error) {
        super.onAdError(error);
    }

    @Override
    public void clear(View mAdContainer) {
        try {
            super.clear(mAdContainer);
            if (adView != null) {
                adView.destroy();
                adView = null;
            }
            // Casts to FrameLayout like adShow; a wrong type is caught and printed.
            if (mAdContainer != null) {
                ((FrameLayout) mAdContainer).removeAllViews();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getName() {
        return "AppLovin reader_banner";
    }

    // 设置Banner广告刷新时间
    public void setKeepTime(int checkTime) {
        bannerKeepTime = checkTime;
    }
}
