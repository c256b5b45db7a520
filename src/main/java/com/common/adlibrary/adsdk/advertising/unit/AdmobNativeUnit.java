/*
 * Loads one Admob unified native ad for the first ad id, builds a plain vertical view for it
 * (headline, body and a call-to-action button) and, on show, puts that view into the position's
 * FrameLayout container. nativeAd and nativeAdView are the state that load, show, clear and
 * isReadyToShow share. Each adLoad clears the previous ad and raises loadSerial, and every
 * callback compares its captured serial with it, so answers from an older load cannot touch the
 * current one. Clicks are logged, may be recorded, can clear the ad while punishing, and can end
 * the process and schedule a relaunch.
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
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.adlibrary.R;
import com.common.adlibrary.adsdk.advertising.AdProtector;
import com.common.adlibrary.adsdk.advertising.position.AdPosition;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

/**
 * Admob native ad, handled like the other native units: the ad view is built when the ad loads
 * and put into the FrameLayout container on show, at once if isImmediatelyShow is set.
 */
public class AdmobNativeUnit extends AdUnit {
    private UnifiedNativeAd nativeAd;
    private View nativeAdView;
    /**
     * Counts adLoad calls. Example: load A takes serial 1, then load B takes serial 2; if A's ad
     * arrives afterwards, 1 != 2, so it is dropped and B's result is kept.
     */
    private int loadSerial;

    public AdmobNativeUnit(AdPosition position, String adid1, String adid2, String adid3) {
        super(position, adid1, adid2, adid3);
    }

    @Override
    public String getName() {
        return "Admob Native";
    }

    @Override
    public void adLoad(final Activity activity, final View container) {
        super.adLoad(activity, container);
        // Clearing first destroys the ad of the previous load and empties the container before the
        // new request goes out.
        clear(container);
        // The reader_native container stays hidden until an ad is shown.
        if (container != null && POS_READER_NATIVE.equals(getPosition().getAdPositionCode())) {
            container.setVisibility(View.GONE);
        }
        // Raised before the request and captured as final, so both callbacks below test against
        // the serial of this call.
        final int serial = ++loadSerial;
        AdLoader adLoader = new AdLoader.Builder(activity, getAdid1())
                .forUnifiedNativeAd(ad -> {
                    // A stale ad is destroyed here, since nothing else keeps a reference to it.
                    if (serial != loadSerial) {
                        ad.destroy();
                        return;
                    }
                    nativeAd = ad;
                    // The view must exist before adShow, which returns without adding anything
                    // when nativeAdView is null.
                    nativeAdView = buildAdView(activity, ad);
                    // Showing happens before onAdLoaded, so listeners of the load see a unit that
                    // is already on screen for immediate positions.
                    if (isImmediatelyShow()) {
                        adShow(activity, container);
                    }
                    onAdLoaded();
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // A stale failure is ignored so it cannot null out or hide an ad from a
                        // newer load.
                        if (serial != loadSerial) {
                            return;
                        }
                        nativeAd = null;
                        nativeAdView = null;
                        // The container is cast to FrameLayout, so any other view type throws a
                        // ClassCastException here.
                        if (container != null) {
                            ((FrameLayout) container).removeAllViews();
                            if (POS_READER_NATIVE.equals(getPosition().getAdPositionCode())) {
                                container.setVisibility(View.GONE);
                            }
                        }
                        onAdError(String.valueOf(loadAdError));
                    }

                    @Override
                    public void onAdClicked() {
                        // Every click is logged. It is added to the click record only when the
                        // unit's record flag is set.
                        AdProtector.sendClickLog(activity, getPosition().getImpId(), ADTYPE_NATIVE, ADNETWORK_ADMOB,
                                getPosition().getAdPositionCode(), getAdid1());
                        if (isWillRecordClick()) {
                            AdProtector.addClickRecord(activity, getPosition().getImpId(), ADTYPE_NATIVE, ADNETWORK_ADMOB,
                                    getPosition().getAdPositionCode());
                        }
                        // The ad is removed on click only while punishment is active and the unit
                        // allows removal.
                        if (AdProtector.isPunishing() && isWillRemove()) {
                            clear(container);
                        }
                        // Too many clicks on one impression: close the app and relaunch it.
                        if (AdProtector.checkShutdown(activity, getPosition().getImpId(), ADTYPE_NATIVE, getClickShutdown())) {
                            activity.finishAffinity();
                            Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
                            PendingIntent restart = PendingIntent.getActivity(activity.getApplicationContext(), 0, intent,
                                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
                            AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
                            // The alarm is set to the current time with RTC, so the launch intent
                            // fires once the process ends, and System.exit ends it right after.
                            alarmManager.set(AlarmManager.RTC, System.currentTimeMillis(), restart);
                            System.exit(0);
                        }
                    }
                })
                .build();
        // A plain request with no extra targeting.
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Headline, body and button are registered with the UnifiedNativeAdView before setNativeAd, so
     * the SDK knows which views belong to the ad.
     */
    private View buildAdView(Activity activity, UnifiedNativeAd ad) {
        UnifiedNativeAdView adView = new UnifiedNativeAdView(activity);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView headline = new TextView(activity);
        headline.setText(ad.getHeadline());
        TextView body = new TextView(activity);
        body.setText(ad.getBody());
        Button callToAction = new Button(activity);
        callToAction.setText(ad.getCallToAction());
        content.addView(headline);
        content.addView(body);
        content.addView(callToAction);
        adView.addView(content);
        adView.setHeadlineView(headline);
        adView.setBodyView(body);
        adView.setCallToActionView(callToAction);
        adView.setNativeAd(ad);
        return adView;
    }

    @Override
    public void adShow(Activity activity, View container) {
        // Shows at most once per load.
        if (hasAdShown()) {
            return;
        }
        // super.adShow runs before the null checks, so it runs even when no view or container is
        // available and nothing is added.
        super.adShow(activity, container);
        if (nativeAdView == null || container == null) {
            return;
        }
        // Undoes the GONE that adLoad sets for the reader_native container.
        container.setVisibility(View.VISIBLE);
        FrameLayout frameLayout = (FrameLayout) container;
        // Emptying first keeps at most one ad view in the container.
        frameLayout.removeAllViews();
        frameLayout.setBackgroundColor(activity.getResources().getColor(R.color.native_ad_background));
        // Height is 250 dp turned into pixels with the system density. Example: density 2.75 gives
        // 687.5, cut to 687 px.
        frameLayout.addView(nativeAdView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (250 * Resources.getSystem().getDisplayMetrics().density)));
    }

    @Override
    public void clear(View container) {
        // Any exception, such as a failed FrameLayout cast, is printed and swallowed; steps after
        // the throwing one are skipped.
        try {
            super.clear(container);
            if (nativeAd != null) {
                nativeAd.destroy();
                nativeAd = null;
            }
            nativeAdView = null;
            if (container != null) {
                ((FrameLayout) container).removeAllViews();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isReadyToShow() {
        // A failed load nulls nativeAd, so the flags alone are not enough.
        return isAdLoaded() && !hasAdShown() && nativeAd != null;
    }
}
