/*
 * Loads a MoPub banner of the HEIGHT_250 size into a FrameLayout container and reports the outcome
 * to the AdUnit base class. adLoad clears any previous banner and resets isload, then calls
 * loadBanner. loadBanner builds a fresh MoPubView whose listener does one of two things. On
 * success it sets isload, calls onAdLoaded and shows the banner at once when isImmediatelyShow()
 * is true. On failure it destroys the view and calls onAdError. adShow attaches the banner and
 * makes the container visible or hidden depending on isload.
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

import com.common.adlibrary.R;
import com.common.adlibrary.adsdk.advertising.AdProtector;
import com.common.adlibrary.adsdk.advertising.position.AdPosition;
import com.facebook.FacebookSdk;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

public class MoPubRectangleUnit extends AdUnit {
    /**
     * True only after onBannerLoaded; adLoad and onBannerFailed reset it, and adShow reads it to
     * choose between VISIBLE and GONE for the container.
     */
    private boolean isload = false;
    /**
     * The current MoPubView, replaced on every load; clear and onBannerFailed destroy it and set
     * it to null, after which adShow does nothing and isReadyToShow returns false.
     */
    private com.mopub.mobileads.MoPubView bannerAd = null;
    private int bannerKeepTime = 9999;

    @Override
    public String getName() {
        return "MoPub";
    }

    public MoPubRectangleUnit(AdPosition adPosition, String ad_sort, String ad_id1, String ad_id2) {
        super(adPosition, ad_sort, ad_id1, ad_id2);
    }

    /**
     * Creates a new view on every call, so any previous one must already be destroyed; adLoad does
     * this by calling clear before it gets here.
     */
    private void loadBanner(final Activity activity, final View container, String adUnitId) {
        bannerAd = new com.mopub.mobileads.MoPubView(activity);
        bannerAd.setAdUnitId(adUnitId);
        bannerAd.setAdSize(MoPubView.MoPubAdSize.HEIGHT_250);
        bannerAd.setBannerAdListener(new MoPubView.BannerAdListener() {
            @Override
            public void onBannerLoaded(@NonNull MoPubView banner) {
                if (banner == null) {
                    onAdError("");
                    return;
                }
                isload = true;
                onAdLoaded();
                // With immediate show the banner goes into the container right after loading;
                // otherwise the caller has to call adShow later.
                if (isImmediatelyShow()) {
                    isload = true;
                    adShow(activity, container);
                }
            }

            @Override
            public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
                // Failure leaves nothing behind: the container is emptied, the view destroyed and
                // the field nulled, so a later adShow finds no banner.
                isload = false;
                try {
                    if (container != null) {
                        ((FrameLayout) container).removeAllViews();
                    }
                    if (bannerAd != null) {
                        bannerAd.destroy();
                        bannerAd = null;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // Kept in its own try so the error is still reported when the cleanup above
                // throws.
                try {
                    onAdError("");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onBannerClicked(MoPubView banner) {
                // Every click is logged; a local click record is kept only when
                // isWillRecordClick() allows it.
                AdProtector.sendClickLog(activity, getPosition().getImpId(), "Rectangle", "MoPub", getPosition().getAdPositionCode(), getAdid1());
                if (isWillRecordClick()) {
                    AdProtector.addClickRecord(activity, getPosition().getImpId(), "Rectangle", "MoPub", getPosition().getAdPositionCode());
                }
                // While AdProtector is punishing, units marked for removal destroy their banner
                // and empty the container.
                if (AdProtector.isPunishing()) {
                    if (isWillRemove()) {
                        clear(container);
                    }
                }
                // When the click shutdown check passes, every activity in the task is finished and
                // a one-shot launch intent for this package is scheduled at the current time. The
                // process then exits, so the app starts again from its launcher activity.
                if (AdProtector.checkShutdown(activity, getPosition().getImpId(), "Rectangle", getClickShutdown())) {
                    activity.finishAffinity();
                    Intent intent = activity.getBaseContext().getPackageManager()
                            .getLaunchIntentForPackage(activity.getBaseContext().getPackageName());
                    PendingIntent restartIntent = PendingIntent.getActivity(FacebookSdk.getApplicationContext(), 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
                    AlarmManager mAlarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
                    mAlarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 0, restartIntent);
                    System.exit(0);
                }
            }

            @Override
            public void onBannerCollapsed(MoPubView banner) {
            }

            @Override
            public void onBannerExpanded(MoPubView banner) {
            }
        });
        bannerAd.loadAd();
    }

    @Override
    public void adLoad(Activity activity, View container) {
        super.adLoad(activity, container);
        clear(container);
        // For the reader_native position the container stays hidden until adShow makes it visible.
        if (getPosition().getAdPositionCode().equals("reader_native")) {
            container.setVisibility(View.GONE);
        }
        // Reset before the new request so a previous success cannot make adShow reveal the
        // container for this load.
        isload = false;
        loadBanner(activity, container, getAdid1());
    }

    @Override
    public void adShow(Activity activity, View container) {
        // Shows at most once per load, as tracked by the base class through hasAdShown.
        if (hasAdShown())
            return;
        super.adShow(activity, container);
        // Does nothing without a banner or a container, for example after onBannerFailed has
        // nulled bannerAd.
        if ((bannerAd != null) && (container != null)) {
            bannerAd.setBackgroundColor(activity.getResources().getColor(R.color.ad_rectangle_background));
            ((FrameLayout) container).removeAllViews();
            ((FrameLayout) container).addView(bannerAd);
            container.setBackgroundColor(activity.getResources().getColor(R.color.ad_container_background));
            if (isload) {
                container.setVisibility(View.VISIBLE);
            } else {//如果没加载成功的话，直接隐藏掉
                container.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void clear(View container) {
        try {
            // Any exception from the base clear or from destroy is caught and printed, so callers
            // such as adLoad carry on with the next step.
            super.clear(container);
            if (bannerAd != null) {
                bannerAd.destroy();
                bannerAd = null;
            }
            if (container != null) {
                ((FrameLayout) container).removeAllViews();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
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
    public boolean isReadyToShow() {
        // Ready means the base class reports loaded and not yet shown, and a banner object still
        // exists.
        return (isAdLoaded() && !hasAdShown())
                && bannerAd != null;
    }

    public void setKeepTime(int time) {
        this.bannerKeepTime = time;
    }
}
