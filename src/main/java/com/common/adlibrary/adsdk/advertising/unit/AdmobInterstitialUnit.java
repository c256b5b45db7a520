/*
 * Loads and shows a full-screen AdMob interstitial. adLoad resets the base flags and drops any
 * earlier ad. loadFullAd then initialises MobileAds, mutes app audio, creates a fresh
 * InterstitialAd and requests it. The listener reports loads and failures to the base class,
 * ignoring failures from an ad that a newer request has replaced. On a click it logs through
 * AdProtector, and when AdProtector.checkShutdown returns true it closes every activity, schedules
 * a relaunch of the app and ends the process. adShow shows the ad at most once per load.
 */
package com.common.adlibrary.adsdk.advertising.unit;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import androidx.annotation.RequiresApi;

import com.common.adlibrary.adsdk.advertising.AdProtector;
import com.common.adlibrary.adsdk.advertising.position.AdPosition;
import com.facebook.FacebookSdk;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class AdmobInterstitialUnit  extends AdUnit {
    /**
     * The current ad. adLoad's clear and failure handling set it to null, which the listener
     * checks.
     */
    private InterstitialAd interstitialAd;

    public AdmobInterstitialUnit(AdPosition position, String adid1, String adid2, String adid3) {
        super(position,adid1,adid2,adid3);
    }


    private void loadFullAd(Activity activity, View adContainer ,String googleInterstitialAdKey){
        // Initialisation runs on every load with an empty completion callback. setAppMuted(true)
        // mutes ad audio for the whole app.
        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        MobileAds.setAppMuted(true);
        // Kept final so the listener can tell whether interstitialAd still refers to the ad it was
        // created for.
        final InterstitialAd requestedAd = new InterstitialAd(activity);
        interstitialAd = requestedAd;
        interstitialAd.setAdUnitId(googleInterstitialAdKey);

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // If the ad was cleared while loading, the load is reported as an error instead.
                if(interstitialAd == null){
                    AdmobInterstitialUnit.super.onAdError("");
                    return;
                }
                AdmobInterstitialUnit.super.onAdLoaded();

                AdmobInterstitialUnit.super.getPosition().getAdPositionCode();
                AdmobInterstitialUnit.super.getPosition().getAdUnitIndex();
            }


            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdClicked() {
                AdProtector.sendClickLog(activity,getPosition().getImpId(), ADTYPE_INTERSTITIAL,ADNETWORK_ADMOB,
                        getPosition().getAdPositionCode(),AdmobInterstitialUnit.this.getAdid1());
                if(AdmobInterstitialUnit.super.isWillRecordClick()) {
                    AdProtector.addClickRecord(activity,getPosition().getImpId(), ADTYPE_INTERSTITIAL,ADNETWORK_ADMOB,
                            getPosition().getAdPositionCode());
                }

                // Too many clicks: close the app and schedule an immediate relaunch.
                if(AdProtector.checkShutdown(activity,getPosition().getImpId(), AdUnit.ADTYPE_INTERSTITIAL,AdmobInterstitialUnit.super.getClickShutdown())) {
                    // finishAffinity closes this task's activities. The package's launch intent is
                    // wrapped in a one-shot immutable PendingIntent, and an RTC alarm at the
                    // current time fires it at once. System.exit then ends the process, so the app
                    // restarts fresh. The threshold is getClickShutdown, 100 by default.
                    activity.finishAffinity();
                    Intent mStartActivity = activity.getBaseContext().getPackageManager().getLaunchIntentForPackage(activity.getBaseContext().getPackageName());
                    int mPendingIntentId = 0;
                    PendingIntent mPendingIntent = PendingIntent.getActivity(FacebookSdk.getApplicationContext(), mPendingIntentId, mStartActivity, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
                    AlarmManager mgr = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
                    mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 0, mPendingIntent);
                    System.exit(0);
                }
                super.onAdClicked();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);

                AdmobInterstitialUnit.super.getPosition().getAdPositionCode();
                AdmobInterstitialUnit.super.getPosition().getAdUnitIndex();
                // Three cases: a cleared ad reports an error; a failure from an ad replaced by a
                // newer request is ignored so it cannot wipe the newer one; otherwise the ad is
                // dropped and the error reported.
                if (interstitialAd == null){
                    AdmobInterstitialUnit.super.onAdError("");
                    return;
                }
                if (interstitialAd != requestedAd){
                    return;
                }


                try {
                    if (interstitialAd != null) {
                        interstitialAd = null;
                    }
                    AdmobInterstitialUnit.super.onAdError("");

                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();

                AdmobInterstitialUnit.super.getPosition().getAdPositionCode();
                AdmobInterstitialUnit.super.getPosition().getAdUnitIndex();
            }
        });
        if(!interstitialAd.isLoading() && !interstitialAd.isLoaded()){
            AdRequest interstitialAdRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(interstitialAdRequest);
        }

    }


    @Override
    public void adLoad(Activity activity, View adContainer) {
        super.adLoad(activity, adContainer);
        // clear runs before loadFullAd, so the previous ad's reference is dropped and its late
        // failure sees a different instance.
        clear(adContainer);

        loadFullAd(activity,adContainer,super.getAdid1());
    }
    /**
     * The annotation limits callers to API 21 and above.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void adShow(Activity activity, View adContainer) {
        // The base flag is set before show(), so repeated calls do nothing until the next adLoad.
        if(super.hasAdShown()){
            return;
        }
        if (interstitialAd != null && interstitialAd.isLoaded() && !super.hasAdShown()) {
            super.adShow(activity, adContainer);
            interstitialAd.show();
        }
    }

    /**
     * Only the reference is dropped; no destroy call is made for an interstitial.
     */
    @Override
    public void clear(View adContainer) {
        try {
            super.clear(adContainer);
            if(interstitialAd != null) {
                interstitialAd =null;
            }
        }catch (Exception e){
            e.printStackTrace();

        }
    }

    @Override
    public boolean isReadyToShow() {
        // The base load flag and the SDK's own isLoaded must both agree before a show is
        // attempted.
        return super.isAdLoaded() && !super.hasAdShown() && interstitialAd != null && interstitialAd.isLoaded();
    }

    @Override
    public void onAdError(String mesage) {
        super.onAdError(mesage);
    }
    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
    }
    @Override
    public String getName() {
        return "Admob Interstitial";
    }

}
