/*
 * Shows a MoPub full-screen interstitial for one ad position. adLoad destroys any earlier
 * interstitial and requests a new one, and the listener reports onAdLoaded or onAdError. adShow
 * displays the ad only when MoPub reports it ready and the base class has not marked it shown. The
 * music stream is muted when the ad appears. On dismissal, unMute restores it one second later,
 * and on Android versions before 6.0 voiceValue carries the saved level between the two steps.
 * Clicks are logged through AdProtector and can restart the app.
 */
package com.common.adlibrary.adsdk.advertising.unit;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.view.View;

import androidx.annotation.Nullable;

import com.common.adlibrary.adsdk.advertising.AdProtector;
import com.common.adlibrary.adsdk.advertising.position.AdPosition;
import com.facebook.FacebookSdk;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

public class MoPubInterstitialUnit extends AdUnit {

    /**
     * Null until a load starts and again after clear. It is replaced on every adLoad.
     */
    private MoPubInterstitial moPubInterstitial = null;
    /**
     * Music-stream volume saved when the ad is shown and restored by unMute. It is used only below
     * API 23 and stays 0 until a level has been saved.
     */
    private int voiceValue = 0;


    public MoPubInterstitialUnit(AdPosition position, String adid1, String adid2, String adtype) {
        super(position, adid1, adid2, adtype);
    }

    @Override
    public String getName() {
        return "MoPub " + "Interstitial";
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
    }

    @Override
    public void onAdError(String adError) {
        super.onAdError(adError);
    }

    @Override
    public void adLoad(final Activity activity, @Nullable final View adView) {
        super.adLoad(activity, adView);
        // Destroys the previous interstitial before requesting a new one, so its listener can no
        // longer mute or unmute audio for this unit.
        clear(adView);
        loadFullAd(activity, adView, getAdid1());
    }

    @Override
    public void adShow(Activity activity, @Nullable View adView) {
        // Shows at most once per load. super.adShow is called only when the interstitial really is
        // about to be shown, so the base class never marks an ad shown that never appeared.
        if (hasAdShown()) {
            return;
        }
        if (moPubInterstitial != null && moPubInterstitial.isReady() && !hasAdShown()) {
            super.adShow(activity, adView);
            moPubInterstitial.show();
        }
    }

    @Override
    public void clear(@Nullable View adView) {
        try {
            // No view work is needed here because the interstitial uses its own screen and adView
            // is never attached to.
            super.clear(adView);
            if (moPubInterstitial != null) {
                moPubInterstitial.destroy();
                moPubInterstitial = null;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public boolean isReadyToShow() {
        // Unlike loaded state alone, isReady also checks that MoPub still holds a displayable ad.
        return super.isAdLoaded() && !super.hasAdShown() && moPubInterstitial != null && moPubInterstitial.isReady();
    }

    /**
     * 加载插屏广告
     */
    private void loadFullAd(final Activity activity, @Nullable View adView, String id) {
        // Fetched once per load and captured by the listener, so the same AudioManager both mutes
        // on show and unmutes on dismiss.
        final AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // A new instance is made for each load, using only the first ad id.
        moPubInterstitial = new MoPubInterstitial(activity, id);
        moPubInterstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
            @Override
            public void onInterstitialLoaded(MoPubInterstitial interstitial) {
                // A null interstitial is treated as a failed load.
                if (interstitial == null) {
                    onAdError("");
                    return;
                }
                onAdLoaded();
                String adPositionCode = getPosition().getAdPositionCode();
                int adUnitIndex = getPosition().getAdUnitIndex();
            }

            @Override
            public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
                String adPositionCode = getPosition().getAdPositionCode();
                int adUnitIndex = getPosition().getAdUnitIndex();
                // The MoPub error code is not passed on, and the error message is empty.
                onAdError("");
            }

            @Override
            public void onInterstitialShown(MoPubInterstitial interstitial) {
                // API 23 and later use ADJUST_MUTE, which ADJUST_UNMUTE reverses without storing a
                // level. Older versions save the current level in voiceValue before changing the
                // stream.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                            AudioManager.ADJUST_MUTE, 0);
                } else {
                    try {
                        voiceValue = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, -100, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Fallback after a failed stream change: a temporary MediaPlayer gets zero
                        // volume. It is released in finally, so it is freed even when setVolume
                        // throws.
                        try {
                            MediaPlayer mediaPlayer = new MediaPlayer();
                            try {
                                mediaPlayer.setVolume(0, 0);
                            } finally {
                                mediaPlayer.release();
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                }
                String adPositionCode = getPosition().getAdPositionCode();
                int adUnitIndex = getPosition().getAdUnitIndex();
            }

            @Override
            public void onInterstitialClicked(MoPubInterstitial interstitial) {
                // Every click is logged, and a record is kept only when the unit asks for one.
                // Unlike the banner unit, a click here never removes the ad.
                AdProtector.sendClickLog(activity, getPosition().getImpId(), "Interstitial", "MoPub", getPosition().getAdPositionCode(), getAdid1());
                if (isWillRecordClick()) {
                    AdProtector.addClickRecord(activity, getPosition().getImpId(), "Interstitial", "MoPub", getPosition().getAdPositionCode());
                }
                // Same restart sequence as the banner unit: close the task, schedule the launch
                // activity for now through a one-shot alarm, and end the process.
                if (AdProtector.checkShutdown(activity, getPosition().getImpId(), "Interstitial", getClickShutdown())) {
                    activity.finishAffinity();
                    Intent launchIntent = activity.getBaseContext().getPackageManager().getLaunchIntentForPackage(activity.getBaseContext().getPackageName());
                    PendingIntent intent = PendingIntent.getActivity(FacebookSdk.getApplicationContext(), 0, launchIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
                    AlarmManager manager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
                    manager.set(AlarmManager.RTC, System.currentTimeMillis() + 0, intent);
                    System.exit(0);
                }
            }

            @Override
            public void onInterstitialDismissed(MoPubInterstitial interstitial) {
                // Every dismissal schedules a restore of the muted stream.
                unMute(audioManager);
            }
        });
        moPubInterstitial.load();
    }

    /**
     * new Handler() binds to the calling thread's Looper, so this must be called from a thread
     * that has one, such as the UI thread. Both branches wait 1000 ms before restoring the sound.
     */
    public void unMute(final AudioManager audioManager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_UNMUTE, 0);
                }
            }, 1000);
        } else {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    try {
                        // Restores the level saved at show time. If nothing was saved, voiceValue
                        // is still 0 and the stream is set to that.
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, voiceValue, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                        try {
                            // Mirrors the show-time fallback with full volume, and releases the
                            // temporary player in finally.
                            MediaPlayer mediaPlayer = new MediaPlayer();
                            try {
                                mediaPlayer.setVolume(1f, 1f);
                            } finally {
                                mediaPlayer.release();
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            }, 1000);
        }
    }

}
