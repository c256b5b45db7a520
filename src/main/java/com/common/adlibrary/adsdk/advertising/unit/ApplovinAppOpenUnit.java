/*
 * Wraps AppLovin's MaxAppOpenAd as an ad unit. adLoad destroys any previous ad, then builds and
 * loads a new MaxAppOpenAd on the main thread. Listener callbacks report to AdFactory (success
 * time, full-screen flag, last click time) and to the position's status, and AppOpenPosition reads
 * those for its timing rules. The music stream is muted while the ad is displayed and unmuted 1 s
 * after it is hidden. Clicks are logged through AdProtector; when its shutdown check trips, the
 * task is closed and the app is relaunched by an alarm.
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
import com.applovin.mediation.ads.MaxAppOpenAd;
import com.applovin.sdk.AppLovinSdk;
import com.common.adlibrary.adsdk.advertising.AdFactory;
import com.common.adlibrary.adsdk.advertising.AdProtector;
import com.common.adlibrary.adsdk.advertising.position.AdPosition;

/**
 * 开屏广告 - AppLovin
 */
public class ApplovinAppOpenUnit extends AdUnit {

    /**
     * Replaced on every load and null after clear, so isReadyToShow is false between the two.
     */
    private MaxAppOpenAd appOpenAd;

    public ApplovinAppOpenUnit(AdPosition position, String platformCode, String adid1, String adid2) {
        super(position, platformCode, adid1, adid2);
    }

    @Override
    public void adLoad(final Activity mActivity, final View mAdContainer) {
        super.adLoad(mActivity, mAdContainer);
        clear(mAdContainer);
        // The ad is created and loaded on the UI thread; calls from other threads are posted there
        // through runOnUiThread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mActivity.runOnUiThread(() -> loadFullAd(mActivity, super.getAdid1()));
        } else {
            loadFullAd(mActivity, super.getAdid1());
        }
    }

    @Override
    public void adShow(Activity mActivity, View mAdContainer) {
        // Needs an unshown unit, an initialized SDK and an SDK ad reporting ready; the base show
        // runs before the SDK showAd call.
        if (!super.hasAdShown()
                && appOpenAd != null
                && AppLovinSdk.getInstance(mActivity).isInitialized()
                && appOpenAd != null && appOpenAd.isReady()
                && !super.hasAdShown()
        ) {
            super.adShow(mActivity, mAdContainer);
            appOpenAd.showAd();
        }
    }

    @Override
    public boolean isReadyToShow() {
        // True only when the base unit says loaded and not yet shown, and the SDK ad also reports
        // ready.
        return super.isAdLoaded() && !super.hasAdShown() && (appOpenAd != null && appOpenAd.isReady());
    }

    // 全屏广告
    private void loadFullAd(final Activity mActivity, final String adid1) {
        // Captured once so the display and hidden callbacks mute and unmute through the same
        // AudioManager.
        final AudioManager audioManager = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
        try {
            // Any failure setting this SDK extra parameter is ignored, and loading continues.
            AppLovinSdk.getInstance(mActivity.getApplicationContext()).getSettings().setExtraParameter("disable_b2b_ad_unit_ids", adid1);
        } catch (Exception e) {
        }
        String code = super.getPosition().getAdPositionCode();
        getPosition().showToast4Debug(code + "\t" + getName() + "  开始加载...");

        appOpenAd = new MaxAppOpenAd(adid1, mActivity);
        appOpenAd.setListener(new MaxAdListener() {
            @Override
            public void onAdDisplayed(@NonNull MaxAd ad) {
                String code = getPosition().getAdPositionCode();
                AdFactory.setIsFullAdShowing(true);
                // Resetting the success time to 0 makes AppOpenPosition treat the cached ad as
                // expired and allow a reload.
                AdFactory.setLoadTime4Succeed(0L, code);
                // Mute is undone in onAdHidden through unMute.
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_MUTE, 0);
                int index = getPosition().getAdUnitIndex();
                getPosition().showToast4Debug(code + "\t" + getName() + "  已展示！");
            }

            @Override
            public void onAdHidden(@NonNull MaxAd ad) {
                AdFactory.setIsFullAdShowing(false);//其它位置不在展示
                unMute(audioManager);
                Log.i("MaxAD", "onAdHidden->\r\n" + ad.getAdUnitId());
                // Status -1 marks the ad hidden; onAdDisplayFailed sets -2 instead.
                getPosition().setAdStatus(-1);
            }

            @Override
            public void onAdClicked(@NonNull MaxAd ad) {
                // AppOpenPosition compares this with the background time and skips an app-open ad
                // within 5 s of a click.
                AdFactory.setLastClickAdTime(System.currentTimeMillis());
                AdProtector.sendClickLog(mActivity, getPosition().getImpId(), "Interstitial", "AppLovin", getPosition().getAdPositionCode(), getAdid1());
                String netWorkName = ad.getNetworkName();
                // Clicks from the listed networks return after showClickToast, so they are neither
                // recorded nor checked for shutdown; empty or other names fall through.
                if (!TextUtils.isEmpty(netWorkName)) {
                    if (netWorkName.startsWith("APPLOVIN") || netWorkName.equalsIgnoreCase("Applovin")) {
                        showClickToast(netWorkName, false);
                        return;
                    }
                    if (netWorkName.startsWith("Tapjoy") || netWorkName.equalsIgnoreCase("Tapjoy")) {
                        showClickToast(netWorkName, false);
                        return;
                    }
                    if (netWorkName.startsWith("IronSource") || netWorkName.equalsIgnoreCase("IronSource") || netWorkName.equalsIgnoreCase("IRONSOURCE_NETWORK")) {
                        showClickToast(netWorkName, false);
                        return;
                    }
                    if (netWorkName.startsWith("Vungle") || netWorkName.equalsIgnoreCase("Vungle")) {
                        showClickToast(netWorkName, false);
                        return;
                    }
                    if (netWorkName.startsWith("InMobi") || netWorkName.equalsIgnoreCase("InMobi")) {
                        showClickToast(netWorkName, false);
                        return;
                    }
                }
                if (isWillRecordClick()) //是否记录点击次数并判断处罚
                    AdProtector.addClickRecord(mActivity, getPosition().getImpId(), "Interstitial", "AppLovin", getPosition().getAdPositionCode());
                // On shutdown, all activities in the task finish, an RTC alarm fires the launch
                // intent immediately, and the process exits, so the app starts fresh.
                if (AdProtector.checkShutdown(mActivity, getPosition().getImpId(), "Interstitial", getClickShutdown())) {
                    mActivity.finishAffinity();
                    Intent mStartActivity = mActivity.getBaseContext().getPackageManager().getLaunchIntentForPackage(mActivity.getBaseContext().getPackageName());
                    PendingIntent pendingIntent = PendingIntent.getActivity(mActivity, 0, mStartActivity, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
                    AlarmManager alarm = (AlarmManager) mActivity.getSystemService(Context.ALARM_SERVICE);
                    alarm.set(AlarmManager.RTC, System.currentTimeMillis(), pendingIntent);
                    System.exit(0);
                }
                showClickToast(netWorkName, true);
            }

            @Override
            public void onAdLoaded(@NonNull MaxAd ad) {
                String code = getPosition().getAdPositionCode(); //位置
                // This time drives AppOpenPosition's 100-minute reload rule and 180-minute show
                // rule.
                AdFactory.setLoadTime4Succeed(System.currentTimeMillis(), code);
                ApplovinAppOpenUnit.super.onAdLoaded();
                getPosition().getAdUnitIndex();
                getPosition().showToast4Debug(code + "\t" + getName() + " 加载成功");
            }

            @Override
            public void onAdLoadFailed(@NonNull String unitId, @NonNull MaxError error) {
                String code = getPosition().getAdPositionCode();
                int index = getPosition().getAdUnitIndex();
                // Reports the failure to the base unit with an empty message; the SDK error code
                // only goes to the debug toast.
                onAdError("");
                getPosition().showToast4Debug(code + " " + (index + 1) + getName() + " 广告加载失败 " + error.getCode());
            }

            @Override
            public void onAdDisplayFailed(@NonNull MaxAd ad, @NonNull MaxError error) {
                AdFactory.setIsFullAdShowing(false);
                getPosition().setAdStatus(-2);
            }
        });
        appOpenAd.loadAd();
    }

    // 取消静音
    public void unMute(AudioManager audioManager){
        // new Handler() binds to the calling thread's looper, here the one running onAdHidden;
        // music comes back 1000 ms later.
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_UNMUTE, 0);
        }, 1000);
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
            // The base unit is cleared first; then the SDK ad is destroyed and dropped, so
            // isReadyToShow becomes false.
            super.clear(mAdContainer);
            if (appOpenAd != null) {
                appOpenAd.destroy();
                appOpenAd = null;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public String getName() {
        return "AppLovin OpenAd";
    }


    private void showClickToast(String netWorkName, boolean isAlgorithm) {
    }
}
