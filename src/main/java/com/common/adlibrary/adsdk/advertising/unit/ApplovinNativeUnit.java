/*
 * Wraps an AppLovin MAX native ad as an AdUnit. adLoad clears the old ad, hides the container for
 * the reader_native position, and then loadNativeAd builds a fresh MaxNativeAdView from a custom
 * layout plus a new MaxNativeAdLoader. On success, the ad is kept, isload is set, the base is
 * notified, and the view is shown at once if the base asks for immediate display; otherwise adShow
 * places it into the FrameLayout container later. On failure, the ad and loader are destroyed and
 * the container emptied. Clicks are logged via AdProtector, can remove the ad while punishment is
 * active, and can end and relaunch the app.
 */
package com.common.adlibrary.adsdk.advertising.unit;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.common.adlibrary.R;
import com.common.adlibrary.adsdk.advertising.AdProtector;
import com.common.adlibrary.adsdk.advertising.position.AdPosition;

public class ApplovinNativeUnit extends AdUnit {


    private MaxNativeAdLoader nativeAdLoader;
    /**
     * The currently loaded ad. It is destroyed through the loader when a new ad replaces it or
     * when clear runs.
     */
    private MaxAd nativeAd;
    private MaxNativeAdView nativeAdView;
    /**
     * Set true only by a successful load; adShow uses it to choose between VISIBLE and GONE for
     * the container.
     */
    private boolean isload = false;



    public ApplovinNativeUnit(AdPosition position, String adid1, String adid2, String adid3) {
        super(position, adid1, adid2, adid3);
    }

    @Override
    public void adLoad(final Activity activity, final View adContainer) {
        super.adLoad(activity, adContainer);

        clear(adContainer);

        // For reader_native, the container stays hidden until a load succeeds and adShow makes it
        // visible.
        if (super.getPosition().getAdPositionCode().equals("reader_native")) {
            adContainer.setVisibility(View.GONE);
        }
        // Reset before each load, so adShow shows the container only after onNativeAdLoaded sets
        // it again.
        isload = false;

        loadNativeAd(activity, adContainer, super.getAdid1());
    }

    @Override
    public void adShow(Activity activity, View adContainer) {
        if (!super.hasAdShown()) {
            // super.adShow runs before the loader and view null checks, so it runs even when no
            // view ends up added.
            super.adShow(activity, adContainer);

            if (nativeAdLoader != null && nativeAdView != null) {
                if (null != adContainer) {
                    // The container must be a FrameLayout, or this cast throws ClassCastException.
                    final FrameLayout parent_view = (FrameLayout) adContainer;
                    parent_view.removeAllViews();

                    // The view height is fixed at 250 dp using the system display density; for
                    // example, density 2.75 gives 687.5, which is cast to 687 px.
                    adContainer.setBackgroundColor(activity.getResources().getColor(R.color.yellow_hot_word));
                    //设置adView 高度
                    parent_view.addView(nativeAdView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (250 * Resources.getSystem().getDisplayMetrics().density)));

                    adContainer.setVisibility(isload ? View.VISIBLE : View.GONE);
                }
            }
        }
    }

    @Override
    public boolean isReadyToShow() {
        // Unlike the interstitial, readiness also needs nativeAd, which only onNativeAdLoaded
        // sets.
        return super.isAdLoaded() && !super.hasAdShown() &&
                nativeAdLoader != null &&
                nativeAd != null && nativeAdView != null;
    }

    private void loadNativeAd(final Activity activity, final View adContainer, final String adID) {
        // The earlier loader is destroyed and the view reference dropped. A fresh view and loader
        // are built for every load.
        if (nativeAdLoader != null) {
            nativeAdLoader.destroy();
            nativeAdLoader = null;
        }

        if (nativeAdView != null) {
            nativeAdView = null;
        }
        // Maps the custom layout's view ids to the ad's title, body, advertiser, icon, media,
        // options and call-to-action parts.
        final MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(R.layout.native_custom_ad_view)
                .setTitleTextViewId(R.id.title_text_view)
                .setBodyTextViewId(R.id.body_text_view)
                .setAdvertiserTextViewId(R.id.advertiser_textView)
                .setIconImageViewId(R.id.icon_image_view)
                .setMediaContentViewGroupId(R.id.media_view_container)
                .setOptionsContentViewGroupId(R.id.ad_options_view)
                .setCallToActionButtonId(R.id.cta_button)
                .build();
        // This field view is passed to loadAd below. The callback's nativeAdView parameter shadows
        // it, so only the parameter is null-checked, while adShow adds the field.
        nativeAdView = new MaxNativeAdView(binder, activity);
        nativeAdLoader = new MaxNativeAdLoader(adID, activity);
        nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
            @Override
            public void onNativeAdLoaded(final MaxNativeAdView nativeAdView, @NonNull final MaxAd ad) {
                // A null view from the SDK is reported as a load error, and the previous ad stays
                // in place.
                if (nativeAdView == null) {
                    ApplovinNativeUnit.this.onAdError("");
                    return;
                }

                // Cleanup any pre-existing native ad to prevent memory leaks.
                if (ApplovinNativeUnit.this.nativeAd != null) {
                    nativeAdLoader.destroy(ApplovinNativeUnit.this.nativeAd);
                }

                ApplovinNativeUnit.this.nativeAd = ad;
                isload = true;
                ApplovinNativeUnit.super.getPosition().getAdPositionCode();
                ApplovinNativeUnit.super.getPosition().getAdUnitIndex();

                ApplovinNativeUnit.this.onAdLoaded();
                //立即执行

                final boolean is_immediately = ApplovinNativeUnit.super.isImmediatelyShow();

                // When immediate display is off, the view is placed only when a caller later
                // invokes adShow.
                if (is_immediately ) {

                    isload = true;
                    adShow(activity, adContainer);
                }



            }

            @Override
            public void onNativeAdLoadFailed(@NonNull final String adUnitId, @NonNull final MaxError error) {
                isload = false;
                ApplovinNativeUnit.super.getPosition().getAdPositionCode();
                ApplovinNativeUnit.super.getPosition().getAdUnitIndex();

                try {
                    // Cleanup runs only when a loader exists: the ad is destroyed, the loader
                    // destroyed and dropped so isReadyToShow returns false, and the container
                    // emptied.
                    if (nativeAdLoader != null) {

                        if (nativeAd != null) {
                            nativeAdLoader.destroy(nativeAd);
                        }

                        nativeAdLoader.destroy();
                        nativeAdLoader = null;
                        if (null != adContainer) {
                            ((FrameLayout) adContainer).removeAllViews();
                            if (ApplovinNativeUnit.super.getPosition().getAdPositionCode().equals("reader_native")) {
                                adContainer.setVisibility(View.GONE);
                            }
                        }


                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The base is notified after the cleanup attempt, even when the loader was already
                // null or the cleanup threw.
                ApplovinNativeUnit.this.onAdError("");


            }

            @Override
            public void onNativeAdClicked(@NonNull final MaxAd ad) {
                AdProtector.sendClickLog(
                        activity,
                        getPosition().getImpId(),
                        "Native",
                        "AppLovin",
                        getPosition().getAdPositionCode(),
                        getAdid1());
                //保护
                if (ApplovinNativeUnit.super.isWillRecordClick()) {
                    // The click record is added only when the base unit flags it. When punishment
                    // is active and removal is flagged, clear is then given the ad view itself.
                    AdProtector.addClickRecord(activity,
                            getPosition().getImpId(),"Native","AppLovin",
                            getPosition().getAdPositionCode());
                }
                //惩罚机制，广告即时从页面中移除
                if (AdProtector.isPunishing() && ApplovinNativeUnit.super.isWillRemove())
                    clear(ApplovinNativeUnit.this.nativeAdView);

                //关闭app
                if (AdProtector.checkShutdown(
                        activity,
                        getPosition().getImpId(),
                        "Native",
                        getClickShutdown())) {
                    // Finishes the task's activities, schedules the launch intent at the current
                    // time and exits, which relaunches the app.
                    activity.finishAffinity();

                    Intent restartIntent = activity.getBaseContext()
                            .getPackageManager()
                            .getLaunchIntentForPackage( activity.getBaseContext().getPackageName() );
                    PendingIntent intent = PendingIntent.getActivity(activity, 0,
                            restartIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
                    AlarmManager manager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
                    manager.set(AlarmManager.RTC, System.currentTimeMillis(), intent);//立刻唤醒

                    System.exit(0);
                }

            }
        });
        // Renders into the freshly built view; results arrive through the listener above.
        nativeAdLoader.loadAd(nativeAdView);
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
    }

    @Override
    public void onAdError(String error) {
        super.onAdError(error);

    }



    @Override
    public void clear(View adContainer) {

        try {

            super.clear(adContainer);

            // Only the loaded ad is destroyed and dropped here; the loader is kept until the next
            // loadNativeAd or a load failure replaces it. Any exception is printed and swallowed.
            if (nativeAd != null) {
                nativeAdLoader.destroy(nativeAd);
                nativeAd = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getName() {
        return "AppLovin Native";
    }


}
