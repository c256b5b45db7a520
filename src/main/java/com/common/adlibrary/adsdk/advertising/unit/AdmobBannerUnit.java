/*
 * Shows a fixed-size standard AdMob banner in a FrameLayout container. adLoad resets the base
 * flags, destroys any previous AdView and calls loadBanner to start a new request. Unlike the
 * adaptive unit, the view is not added to the container until the first onAdLoaded, which calls
 * adShow to attach it. That first load then reports to the base class and sets the position's keep
 * time. A failure before any show empties the container, destroys the view and reports an error.
 * Opening the ad logs clicks through AdProtector and may clear the banner while punishment is
 * active.
 */
package com.common.adlibrary.adsdk.advertising.unit;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.common.adlibrary.adsdk.advertising.AdProtector;
import com.common.adlibrary.adsdk.advertising.position.AdPosition;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

public class AdmobBannerUnit extends AdUnit{
    /**
     * bannerAd is null when there is no live request. bannerKeepTime is sent to the position on
     * first load. hasShown lets only the first outcome of a request act.
     */
    private AdView bannerAd = null;
    private int bannerKeepTime = 65;
    private boolean hasShown = false;

    public AdmobBannerUnit(AdPosition position, String adid1, String adid2, String adid3) {
        super(position,adid1,adid2,adid3);
    }

    /**
     * The size is always AdSize.BANNER. The view is kept here but not added to the container yet.
     */
    private void loadBanner(Activity activity, View adContainer,String mBannerId) {
        AdView mAdView = new AdView(activity);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(mBannerId);
        this.bannerAd = mAdView;

        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Later load callbacks for the same view are ignored, so the keep time is set only
                // once per adLoad.
                if (hasShown) {
                    return;
                }
                hasShown = true;
                // This is the first time the view enters the container: adShow removes any
                // children and adds bannerAd.
                adShow(activity, adContainer);
                AdmobBannerUnit.super.onAdLoaded();
                setBannerKeepTime(bannerKeepTime);

                AdmobBannerUnit.super.getPosition().getAdPositionCode();
                AdmobBannerUnit.super.getPosition().getAdUnitIndex();
            }


            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Once shown, failures leave the banner in place.
                if (hasShown) {
                    return;
                }
                AdmobBannerUnit.super.getPosition().getAdPositionCode();
                AdmobBannerUnit.super.getPosition().getAdUnitIndex();

                try {
                    if (adContainer != null) {
                        ((FrameLayout)adContainer).removeAllViews();
                    }
                    // The error reaches the base class only if bannerAd was not already cleared.
                    if (bannerAd != null) {
                        bannerAd.destroy();
                        bannerAd = null;
                        AdmobBannerUnit.super.onAdError("");
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdOpened() {
                // Every open is logged with the banner type and adid1. Recording depends on
                // willRecordClick, and removal needs both punishment and willRemove.
                AdProtector.sendClickLog(activity,getPosition().getImpId(), ADTYPE_BANNER,ADNETWORK_ADMOB,
                        getPosition().getAdPositionCode(),AdmobBannerUnit.super.getAdid1());
                if(AdmobBannerUnit.super.isWillRecordClick()) {
                    AdProtector.addClickRecord(activity,getPosition().getImpId(), ADTYPE_BANNER,ADNETWORK_ADMOB,
                            getPosition().getAdPositionCode());
                }
                if(AdProtector.isPunishing() && AdmobBannerUnit.super.isWillRemove()) {
                    clear(adContainer);
                }


                // Code to be executed when an ad opens an overlay that
                // covers the screen.
                super.onAdOpened();
            }

            @Override
            public void onAdImpression() {
                // Code to be executed when an ad registers an impression.
                super.onAdImpression();

                AdmobBannerUnit.super.getPosition().getAdPositionCode();
                AdmobBannerUnit.super.getPosition().getAdUnitIndex();
            }


            @Override
            public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.
                super.onAdClicked();
            }
        });

        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Start loading the ad in the background.
        mAdView.loadAd(adRequest);
    }

    @Override
    public void adLoad(Activity activity, View adContainer) {
        // Base flags reset, the old view is destroyed, and hasShown is cleared before the new
        // request starts, so its callbacks are not skipped.
        super.adLoad(activity, adContainer);
        clear(adContainer);
        hasShown = false;

        loadBanner(activity, adContainer,super.getAdid1());
    }


    @Override
    public void adShow(Activity activity, View adContainer) {
        super.adShow(activity, adContainer);
        // Nothing is attached without both a container and a view, though the base hasAdShown is
        // already set.
        if (adContainer != null && this.bannerAd != null){
            hasShown = true;
            FrameLayout frameLayout = (FrameLayout)adContainer;
            frameLayout.removeAllViews();
            frameLayout.addView(bannerAd);
        }

    }

    /**
     * Destroys and drops the view, then empties the container. Any exception is printed and
     * swallowed.
     */
    @Override
    public void clear(View adContainer) {
        try {
            super.clear(adContainer);
            if(bannerAd != null) {
                bannerAd.destroy();
                bannerAd = null;
            }
            if (adContainer != null) {
                ((FrameLayout)adContainer).removeAllViews();
            }
        }catch (Exception e){
            e.printStackTrace();

        }

    }

    @Override
    public boolean isReadyToShow() {
        // Ready only between a reported load and a show, while the view exists.
        return super.isAdLoaded() && !super.hasAdShown() && bannerAd != null;
    }
    @Override
    public String getName() {
        // The name uses the position key rather than a type label.
        return "Admob "+POS_BANNER;
    }
    @Override
    public void onAdError(String mesage) {
        super.onAdError(mesage);
    }
    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
    }


    public void setKeepTime(int bannerKeepTime) {
        this.bannerKeepTime = bannerKeepTime;
    }
}
