/*
 * Wraps an AppLovin MAX interstitial as an AdUnit. adLoad destroys any previous ad, then builds
 * and loads a new MaxInterstitialAd on the main thread. The listener reports load success or
 * failure back to the AdUnit base and to AdFactory, and adShow displays the ad once the SDK says
 * it is ready and the base has not marked it shown. While the ad is on screen, the shared
 * full-ad-showing flag in AdFactory is set and the music stream is muted. Hiding clears the flag,
 * unmutes one second later and sets the position status to -1, while clicks are logged through
 * AdProtector and may end and relaunch the app.
 */
package com.common.adlibrary.adsdk.advertising.unit;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.common.adlibrary.adsdk.advertising.AdFactory;
import com.common.adlibrary.adsdk.advertising.AdProtector;
import com.common.adlibrary.adsdk.advertising.position.AdPosition;

public class ApplovinInterstitialUnit extends AdUnit {


    /**
     * Replaced on every load and destroyed and nulled by clear, so it is null before the first
     * load and after any clear.
     */
    private MaxInterstitialAd interstitialAd;


    public ApplovinInterstitialUnit(AdPosition position, String adid1, String adid2, String adid3) {
        super(position, adid1, adid2, adid3);
    }

    @Override
    public void adLoad(final Activity activity, final View adContainer) {
        super.adLoad(activity, adContainer);
       // clear runs before the new load, so the previous MaxInterstitialAd is destroyed before
       // this field is overwritten with a new one.
       clear(adContainer);



        // When called off the main thread, the load is posted to the UI thread; on the main thread
        // it runs at once.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            activity.runOnUiThread(() -> loadFullAd(activity, adContainer, super.getAdid1()));
        } else {
            loadFullAd(activity, adContainer, super.getAdid1());
        }
    }

    @Override
    public void adShow(Activity activity, View adContainer) {
        // hasAdShown is checked again in the inner condition together with the null and isReady
        // checks. super.adShow runs before showAd, so the base records the show first.
        if (!super.hasAdShown()) {
            if (interstitialAd != null && interstitialAd.isReady() && !super.hasAdShown()) {
                super.adShow(activity, adContainer);

                interstitialAd.showAd();

            }
        }


    }

    @Override
    public boolean isReadyToShow() {
        // True only when the base saw a load, no show has happened yet, and the SDK ad object
        // exists and reports isReady.
        return super.isAdLoaded() && !super.hasAdShown() &&
                interstitialAd != null && interstitialAd.isReady()
                ;
    }



    private void loadFullAd(final Activity activity, View adContainer, final String adID) {


        // Fetched once per load and captured by the listener, so the mute on display and the
        // unmute on hide use the same manager.
        final AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);

        try {
            // Passes the unit id as an extra SDK setting before the ad object is built; any
            // exception is printed and the load goes on.
            AppLovinSdk.getInstance( activity.getApplicationContext() ).getSettings().setExtraParameter( "disable_b2b_ad_unit_ids", adID );
        } catch (Exception e) {
            e.printStackTrace();
        }


        String posCode = super.getPosition().getAdPositionCode();
        getPosition().showToast4Debug(posCode + "\t" + getName() + " 开始加载...");
        interstitialAd = new MaxInterstitialAd(adID, activity);
        interstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(@NonNull MaxAd ad) {

                String adPos = ApplovinInterstitialUnit.super.getPosition().getAdPositionCode();
                // Stamps the success time for this position; onAdDisplayed later resets it to 0
                // for the same position.
                AdFactory.setLoadTime4Succeed(System.currentTimeMillis(), adPos);
                ApplovinInterstitialUnit.super.onAdLoaded();
                ApplovinInterstitialUnit.super.getPosition().getAdUnitIndex();


                getPosition().showToast4Debug(adPos + "\t" + getName() + " 加载成功");
            }
            @Override
            public void onAdDisplayed(@NonNull MaxAd ad) {
                final String adPos = ApplovinInterstitialUnit.super.getPosition().getAdPositionCode();
                AdFactory.setIsFullAdShowing(true);
                AdFactory.setLoadTime4Succeed(0L, adPos);
                // Mutes STREAM_MUSIC with flags 0, so no volume UI appears; unMute undoes this
                // after the ad is hidden.
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_MUTE, 0);
                ApplovinInterstitialUnit.super.getPosition().getAdUnitIndex();



                getPosition().showToast4Debug(adPos + "\t" + getName() + " 已展示！");
            }

            @Override
            public void onAdHidden(@NonNull MaxAd ad) {
                AdFactory.setIsFullAdShowing(false);
                unMute(audioManager);

                Log.i("MaxAD", "onAdHidden->\r\n"+ ad.getAdUnitId());

                // -1 marks a normal close, while onAdDisplayFailed sets -2 instead.
                getPosition().setAdStatus(-1) ;

            }

            @Override
            public void onAdClicked(@NonNull MaxAd ad) {
                AdFactory.setLastClickAdTime(System.currentTimeMillis());
                AdProtector.sendClickLog(
                        activity,
                        getPosition().getImpId(),
                        "Interstitial",
                        "AppLovin",
                        getPosition().getAdPositionCode(),
                        getAdid1());
                // Check the ad network name here
                String networkName = ad.getNetworkName();
                // A network name matching any listed network calls showClickToast with false and
                // returns, skipping both the click record and the shutdown check. For example,
                // "AppLovin" matches through equalsIgnoreCase, and "APPLOVIN_EXCHANGE" matches
                // through the case-sensitive startsWith. An empty or unmatched name falls through.
                if (!TextUtils.isEmpty(networkName)) { //提示
                    if (networkName.startsWith("APPLOVIN") || networkName.equalsIgnoreCase("Applovin")) {
                        showClickToast(networkName, false);
                        return;
                    } else if (networkName.startsWith("Tapjoy") || networkName.equalsIgnoreCase("Tapjoy")) {
                        showClickToast(networkName, false);
                        return;
                    } else if (networkName.startsWith("IronSource") || networkName.equalsIgnoreCase("IronSource")
                            || networkName.equalsIgnoreCase("IRONSOURCE_NETWORK")) {
                        showClickToast(networkName, false);
                        return;
                    } else if (networkName.startsWith("Vungle") || networkName.equalsIgnoreCase("Vungle")) {
                        showClickToast(networkName, false);
                        return;
                    } else if (networkName.startsWith("InMobi") || networkName.equalsIgnoreCase("InMobi")) {
                        showClickToast(networkName, false);
                        return;
                    }
                }
                //保护
                if (ApplovinInterstitialUnit.super.isWillRecordClick()) {
                    AdProtector.addClickRecord(activity, getPosition().getImpId(),
                            "Interstitial", "AppLovin",
                            getPosition().getAdPositionCode());
                }
                //关闭app

                if (AdProtector.checkShutdown(
                        activity,
                        getPosition().getImpId(),
                        "Interstitial",
                        getClickShutdown())) {
                    // When checkShutdown returns true, all activities of the task are finished and
                    // a one-shot alarm for the launch intent is set at the current time. The
                    // process then exits, so the app relaunches from its launcher screen.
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
               // Reached only when no listed network matched and the process did not exit;
               // saveRecord is true here but false in the early returns above.
               showClickToast(networkName, true);
            }


            @Override
            public void onAdLoadFailed(@NonNull String adUnitId, @NonNull MaxError error) {
                String adPos = ApplovinInterstitialUnit.super.getPosition().getAdPositionCode();
                // The unit index is zero-based; the debug toast shows it plus one.
                int posNum = ApplovinInterstitialUnit.super.getPosition().getAdUnitIndex();

                // The base receives an empty message; the MaxError code goes only into the debug
                // toast.
                ApplovinInterstitialUnit.super.onAdError("");




                getPosition().showToast4Debug(adPos + " " + (posNum + 1) + getName() + " 广告加载失败 " + error.getCode());
            }

            @Override
            public void onAdDisplayFailed(@NonNull MaxAd ad, @NonNull MaxError error) {
                // Only the flag is cleared here, because muting happens only in onAdDisplayed.
                AdFactory.setIsFullAdShowing(false);
                getPosition().setAdStatus(-2);
            }
        });

        // Loading is asynchronous; every result arrives through the listener set above.
        interstitialAd.loadAd();

    }

    public void unMute(AudioManager audioManager)
    {
        // Handler() binds to the calling thread's looper. The unmute runs 1000 ms after the call.
        final Handler handler = new Handler();
        handler.postDelayed(() -> audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_UNMUTE, 0), 1000);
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

            // Destroying and nulling the ad makes adShow and isReadyToShow see no ad until the
            // next load; any exception from the base or from destroy is printed and swallowed.
            if (interstitialAd != null) {
                interstitialAd.destroy();
                interstitialAd = null;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getName() {
        // Appears in the debug toasts next to the position code.
        return "AppLovin Interstitial";
    }


    private void showClickToast(String networkName, boolean saveRecord) {
    }
}
