/*
 * Shows a MoPub banner of height 90 for one ad position. adLoad destroys any earlier banner,
 * empties the container, resets hasShown and builds a new MoPubView. On its first successful load,
 * the listener attaches the view through adShow and then reports onAdLoaded. On failure it tears
 * the view down and reports onAdError. The hasShown flag is shared by adLoad, adShow and the
 * listener, and once the banner is in place it makes later load and failure callbacks do nothing.
 * Clicks are logged through AdProtector and can remove the banner or restart the app.
 */
package com.common.adlibrary.adsdk.advertising.unit;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.common.adlibrary.adsdk.advertising.AdProtector;
import com.common.adlibrary.adsdk.advertising.position.AdPosition;
import com.facebook.FacebookSdk;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

public class MoPubBannerUnit extends AdUnit {

    /**
     * Current banner view. It is null before the first load, after clear and after a failed load,
     * and isReadyToShow needs it to be non-null.
     */
    private MoPubView bannerAd = null;
    /**
     * Passed to setBannerKeepTime each time a banner loads successfully. It is 65 unless
     * setKeepTime has changed it.
     */
    private int bannerKeepTime = 65;
    /**
     * Set true once the banner is attached to the container, and reset only by adLoad. While it is
     * true, the listener ignores both load and failure callbacks.
     */
    private boolean hasShown = false;

    public MoPubBannerUnit(AdPosition position, String adid1, String adid2, String adtype) {
        super(position, adid1, adid2, adtype);
    }

    @Override
    public void adLoad(@NonNull final Activity activity, @Nullable final View adContainer) {
        super.adLoad(activity, adContainer);
        // Clearing first destroys the previous MoPubView and empties the container, so two banners
        // never share the container.
        clear(adContainer);
        // Reset before the request starts so the new banner's first callback is acted on.
        hasShown = false;
        // Only the first ad id is requested here.
        loadBanner(activity, adContainer, getAdid1());
    }

    @Override
    public void adShow(Activity activity, @Nullable View adContainer) {
        super.adShow(activity, adContainer);
        // Nothing is attached when the container is null or no banner exists yet, but super.adShow
        // has already run. The container must be a FrameLayout, or the cast throws.
        if (adContainer != null) {
            if (bannerAd != null) {
                hasShown = true;
                FrameLayout frameLayout = (FrameLayout) adContainer;
                frameLayout.removeAllViews();
                frameLayout.addView(bannerAd);
            }
        }
    }

    @Override
    public void clear(@Nullable View adContainer) {
        // Any exception, including a failed FrameLayout cast, is caught and printed rather than
        // passed to the caller.
        try {
            super.clear(adContainer);
            if (bannerAd != null) {
                bannerAd.destroy();
                bannerAd = null;
            }
            if (adContainer != null) {
                FrameLayout frameLayout = (FrameLayout) adContainer;
                frameLayout.removeAllViews();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public String getName() {
        return "MoPub " + "reader_banner";
    }

    @Override
    public void onAdError(String adError) {
        super.onAdError(adError);
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
    }

    @Override
    public boolean isReadyToShow() {
        // All three must hold: the base class reports the ad loaded, the base class has not marked
        // it shown, and a live banner view exists.
        return super.isAdLoaded() && !super.hasAdShown() && bannerAd != null;
    }

    private void loadBanner(final Activity activity, @Nullable final View adContainer, String id) {
        // A fresh view is built on every load, and the listener below captures this activity and
        // container.
        bannerAd = new MoPubView(activity);
        bannerAd.setAdUnitId(id);
        bannerAd.setAdSize(MoPubView.MoPubAdSize.HEIGHT_90);
        bannerAd.setBannerAdListener(new MoPubView.BannerAdListener() {
            @Override
            public void onBannerLoaded(@NonNull MoPubView banner) {
                // Once the banner is on screen, later callbacks for this view are ignored.
                if (hasShown) {
                    return;
                }
                // A null banner is treated as a failed load with an empty message.
                if (banner == null) {
                    onAdError("");
                    return;
                }
                // The flag is set before the view is attached, and onAdLoaded is reported only
                // after attaching, so listeners of onAdLoaded find the banner already in the
                // container.
                hasShown = true;
                adShow(activity, adContainer);
                onAdLoaded();
                // The keep time is read here rather than at load start, so a setKeepTime call made
                // while a request is in flight still applies.
                setBannerKeepTime(bannerKeepTime);
                getPosition().getAdPositionCode();
                getPosition().getAdUnitIndex();
            }

            @Override
            public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
                if (hasShown) {
                    return;
                }
                String adPositionCode = getPosition().getAdPositionCode();
                int adUnitIndex = getPosition().getAdUnitIndex();
                try {
                    // Teardown empties the container and nulls the view so isReadyToShow turns
                    // false. It has its own try block, so onAdError is still reported even if
                    // teardown throws.
                    if (adContainer != null) {
                        FrameLayout fl_adplaceholder = (FrameLayout) adContainer;
                        fl_adplaceholder.removeAllViews();
                    }
                    //noinspection ConstantConditions
                    if (bannerAd != null) {
                        bannerAd.destroy();
                        bannerAd = null;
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

            @Override
            public void onBannerClicked(MoPubView banner) {
                // Every click is logged. A click record is kept only if the unit asks for it.
                // While AdProtector reports punishment and the unit allows removal, clear destroys
                // the banner.
                AdProtector.sendClickLog(activity, getPosition().getImpId(), "BannerAd", "MoPub", getPosition().getAdPositionCode(), getAdid1());
                if (isWillRecordClick()) {
                    AdProtector.addClickRecord(activity, getPosition().getImpId(), "BannerAd", "MoPub", getPosition().getAdPositionCode());
                }
                if (AdProtector.isPunishing() && isWillRemove())
                    clear(adContainer);
                // When checkShutdown returns true, finishAffinity closes this task's activities.
                // An RTC alarm set for the current time fires a one-shot PendingIntent for the
                // app's launch activity. System.exit then ends the process, so the app starts
                // again from its launcher screen.
                if (AdProtector.checkShutdown(activity, getPosition().getImpId(), "BannerAd", getClickShutdown())) {
                    activity.finishAffinity();
                    Intent launchIntent = activity.getBaseContext().getPackageManager().getLaunchIntentForPackage(activity.getBaseContext().getPackageName());
                    PendingIntent intent = PendingIntent.getActivity(FacebookSdk.getApplicationContext(), 0, launchIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
                    AlarmManager manager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
                    manager.set(AlarmManager.RTC, System.currentTimeMillis() + 0, intent);
                    System.exit(0);
                }
            }

            @Override
            public void onBannerExpanded(MoPubView banner) {
                String adPositionCode = getPosition().getAdPositionCode();
                int adUnitIndex = getPosition().getAdUnitIndex();
            }

            @Override
            public void onBannerCollapsed(MoPubView banner) {
            }
        });
        bannerAd.loadAd();
    }

    /**
     * The new value takes effect at the next successful load callback.
     */
    public void setKeepTime(int time) {
        this.bannerKeepTime = time;
    }
}
