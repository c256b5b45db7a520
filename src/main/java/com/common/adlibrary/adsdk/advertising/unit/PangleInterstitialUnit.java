/*
 * Loads one Pangle express interaction ad for the first ad id through the shared TTAdManager,
 * renders it, and treats a successful render as the load. mTTAd holds the ad of the current load;
 * the render callbacks compare their own ad with it, so results from an ad that a later load
 * replaced are ignored. adShow displays the ad only when one exists and is loaded, and clear
 * destroys it. Clicks are logged, may be recorded, and can end the process and schedule a
 * relaunch.
 */
package com.common.adlibrary.adsdk.advertising.unit;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.common.adlibrary.adsdk.advertising.AdProtector;
import com.common.adlibrary.adsdk.advertising.TTAdManagerHolder;
import com.common.adlibrary.adsdk.advertising.position.AdPosition;

import java.util.List;

/**
 * Pangle interstitial (express interaction ad). It counts as loaded once rendered and is shown
 * only by an explicit adShow; the container is not used.
 */
public class PangleInterstitialUnit extends AdUnit {
    /**
     * The ad of the latest load, or null after a failure or clear.
     */
    private TTNativeExpressAd mTTAd;

    public PangleInterstitialUnit(AdPosition position, String adid1, String adid2, String adid3) {
        super(position, adid1, adid2, adid3);
    }

    @Override
    public String getName() {
        return "Pangle Interstitial";
    }

    @Override
    public void adLoad(final Activity activity, View adContainer) {
        super.adLoad(activity, adContainer);
        // Destroying and nulling the old ad here makes its later render callbacks fail the ad ==
        // mTTAd test.
        clear(adContainer);
        TTAdManager ttAdManager = TTAdManagerHolder.get();
        // Without a started SDK the load fails at once.
        if (ttAdManager == null) {
            // Reported with an empty message.
            onAdError("");
            return;
        }
        // One ad is asked for, with a requested express view size of 300 by 450.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(getAdid1())
                .setAdCount(1)
                .setExpressViewAcceptedSize(300, 450)
                .build();
        ttAdManager.createAdNative(activity).loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                mTTAd = null;
                onAdError(code + " " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list counts as a failure with an empty message.
                if (ads == null || ads.isEmpty()) {
                    onAdError("");
                    return;
                }
                // Only the first ad is used, matching the count of one.
                mTTAd = ads.get(0);
                // The listener is bound before render so the render result reaches it.
                bindAdListener(activity, mTTAd);
                mTTAd.render();
            }
        });
    }

    private void bindAdListener(final Activity activity, final TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdDismiss() {
            }

            @Override
            public void onAdClicked(View view, int type) {
                AdProtector.sendClickLog(activity, getPosition().getImpId(), ADTYPE_INTERSTITIAL, ADNETWORK_PANGLE,
                        getPosition().getAdPositionCode(), getAdid1());
                if (isWillRecordClick()) {
                    AdProtector.addClickRecord(activity, getPosition().getImpId(), ADTYPE_INTERSTITIAL, ADNETWORK_PANGLE,
                            getPosition().getAdPositionCode());
                }
                // Too many clicks on one impression: close the app and relaunch it.
                if (AdProtector.checkShutdown(activity, getPosition().getImpId(), ADTYPE_INTERSTITIAL, getClickShutdown())) {
                    activity.finishAffinity();
                    Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
                    PendingIntent restart = PendingIntent.getActivity(activity.getApplicationContext(), 0, intent,
                            PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
                    AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
                    alarmManager.set(AlarmManager.RTC, System.currentTimeMillis(), restart);
                    System.exit(0);
                }
            }

            @Override
            public void onAdShow(View view, int type) {
            }

            @Override
            public void onRenderFail(View view, String message, int code) {
                // Only the ad of the current load reports back.
                if (ad != mTTAd) {
                    return;
                }
                // Destroyed before being nulled so the rejected ad is released.
                mTTAd.destroy();
                mTTAd = null;
                onAdError(code + " " + message);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // A render of a replaced ad neither loads nor fails this unit.
                if (ad == mTTAd) {
                    onAdLoaded();
                }
            }
        });
    }

    @Override
    public void adShow(Activity activity, View adContainer) {
        // Shown at most once per load.
        if (hasAdShown()) {
            return;
        }
        // The ad is shown only after a successful render of an existing ad; otherwise nothing
        // happens.
        if (mTTAd != null && isAdLoaded()) {
            // super.adShow runs only when the ad is actually shown.
            super.adShow(activity, adContainer);
            mTTAd.showInteractionExpressAd(activity);
        }
    }

    @Override
    public void clear(View adContainer) {
        try {
            // Any exception here is printed and swallowed.
            super.clear(adContainer);
            if (mTTAd != null) {
                mTTAd.destroy();
                mTTAd = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isReadyToShow() {
        // Needs mTTAd as well as the flags, since a failure or clear nulls it.
        return isAdLoaded() && !hasAdShown() && mTTAd != null;
    }
}
