/*
 * Shows an adaptive-width AdMob banner inside a FrameLayout container. adLoad resets the base
 * flags and destroys any earlier AdView. loadBanner then sizes a new view to the screen width in
 * dp, adds it to the container and starts the request. The first successful load shows the banner,
 * reports to the base class and sets the position's keep time. A failure before that removes and
 * destroys the view and reports an error. Opening the ad logs a click through AdProtector and may
 * clear the banner while punishment is active.
 */
package com.common.adlibrary.adsdk.advertising.unit;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;

import com.common.adlibrary.adsdk.advertising.AdProtector;
import com.common.adlibrary.adsdk.advertising.position.AdPosition;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

public class AdmobAdaptiveBannerUnit extends AdUnit {
    /**
     * The view for the current request. It is set to null on a failed first load or on clear,
     * which makes isReadyToShow false.
     */
    private AdView bannerAd = null;
    /**
     * Seconds passed to the position on first load; setKeepTime only has an effect if called
     * before that callback.
     */
    private int bannerKeepTime = 65;

    /**
     * Local guard, separate from the base hasAdShown. adLoad resets it, and the first load
     * callback or adShow sets it, so only the first outcome of each request acts.
     */
    private boolean hasShown = false;
    public AdmobAdaptiveBannerUnit(AdPosition position, String adid1, String adid2, String adid3) {
        super(position,adid1,adid2,adid3);
    }

    /**
     * The container must be a FrameLayout; any other view type fails the cast here.
     */
    private void loadBanner(Activity activity, View adContainer,String mBannerId) {
        AdView mAdView = new AdView(activity);
        AdSize adSize = getAdSize(activity);
        mAdView.setAdSize(adSize);
        mAdView.setAdUnitId(mBannerId);

        ((FrameLayout)adContainer).addView(mAdView);
        this.bannerAd = mAdView;

        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // After the first success, later onAdLoaded calls for this view return at once, so
                // the position is not notified again.
                if (hasShown) {
                    return;
                }
                hasShown = true;
                // adShow removes all children and re-adds bannerAd, leaving only this banner in
                // the container. The base onAdLoaded then marks the unit loaded and tells the
                // position.
                adShow(activity, adContainer);
                AdmobAdaptiveBannerUnit.super.onAdLoaded();
                setBannerKeepTime(bannerKeepTime);

                AdmobAdaptiveBannerUnit.super.getPosition().getAdPositionCode();
                AdmobAdaptiveBannerUnit.super.getPosition().getAdUnitIndex();
            }


            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Once the banner is showing, later failures are ignored and the visible banner
                // stays.
                if (hasShown) {
                    return;
                }
                AdmobAdaptiveBannerUnit.super.getPosition().getAdPositionCode();
                AdmobAdaptiveBannerUnit.super.getPosition().getAdUnitIndex();

                try {
                    if (adContainer != null) {
                        ((FrameLayout)adContainer).removeAllViews();
                    }
                    // An error is reported only while bannerAd is still set. If clear has already
                    // dropped it, the failure passes silently.
                    if (bannerAd != null) {
                        bannerAd.destroy();
                        bannerAd = null;
                        AdmobAdaptiveBannerUnit.super.onAdError("");
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            @Override
            public void onAdOpened() {
                // Every open is logged. The click is recorded only when willRecordClick is set,
                // and the banner is removed only when punishment is active and willRemove is set.
                AdProtector.sendClickLog(activity,getPosition().getImpId(), ADTYPE_ADAPTER_BANNER,ADNETWORK_ADMOB,
                        getPosition().getAdPositionCode(),AdmobAdaptiveBannerUnit.super.getAdid1());
                if(AdmobAdaptiveBannerUnit.super.isWillRecordClick()) {
                    AdProtector.addClickRecord(activity,getPosition().getImpId(), ADTYPE_ADAPTER_BANNER,ADNETWORK_ADMOB,
                            getPosition().getAdPositionCode());
                }
                if(AdProtector.isPunishing() && AdmobAdaptiveBannerUnit.super.isWillRemove()) {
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

                AdmobAdaptiveBannerUnit.super.getPosition().getAdPositionCode();
                AdmobAdaptiveBannerUnit.super.getPosition().getAdUnitIndex();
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

    /**
     * Order matters: base flags reset first, then the old view is destroyed, then hasShown is
     * cleared so the new listener's first callback is not skipped.
     */
    @Override
    public void adLoad(Activity activity, View adContainer) {
        super.adLoad(activity, adContainer);
        clear(adContainer);
        hasShown = false;

        loadBanner(activity, adContainer,super.getAdid1());
    }

    /**
     * Width in dp is widthPixels / density, truncated. For example, 1080 px at density 2.75 gives
     * 392.7, so 392. The SDK picks the matching anchored adaptive height for the current
     * orientation.
     */
    private AdSize getAdSize(Activity context) {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = context.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
    }

    @Override
    public void adShow(Activity activity, View adContainer) {
        super.adShow(activity, adContainer);
        // The view is attached only when both the container and bannerAd exist, but the base
        // hasAdShown is set either way.
        if (adContainer != null && this.bannerAd != null){
            hasShown = true;
            FrameLayout frameLayout = (FrameLayout)adContainer;
            frameLayout.removeAllViews();
            frameLayout.addView(bannerAd);
        }

    }

    /**
     * Destroys the view and empties the container. Exceptions, such as a failed FrameLayout cast,
     * are printed and swallowed.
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
        // True only after a load is reported and before any show, while a view still exists.
        return super.isAdLoaded() && !super.hasAdShown() && bannerAd != null;
    }
    @Override
    public String getName() {
        return "Admob "+ADTYPE_ADAPTER_BANNER;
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
