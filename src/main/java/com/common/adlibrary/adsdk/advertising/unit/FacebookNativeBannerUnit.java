/*
 * Wraps a Facebook Audience Network NativeBannerAd as an AdUnit that shows itself as soon as it
 * loads. adLoad clears the previous ad and views, then loadBanner puts an empty NativeAdLayout
 * into the FrameLayout container, inflates the banner layout and starts a load with all media
 * cached. From there the listener drives everything. The first successful load of the current ad
 * marks the unit shown and reports the load and keep time to AdUnit, then fills and registers the
 * views. Errors, and callbacks for an ad that is no longer current, tear the views down and report
 * an error. Clicks are logged through AdProtector, which can also clear the ad or end and relaunch
 * the app.
 */
package com.common.adlibrary.adsdk.advertising.unit;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.LogUtils;
import com.common.adlibrary.R;
import com.common.adlibrary.adsdk.advertising.AdProtector;
import com.common.adlibrary.adsdk.advertising.position.AdPosition;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.FacebookSdk;

import java.util.ArrayList;
import java.util.List;

/**
 * The container handed to adLoad and clear is cast to FrameLayout; in clear a wrong type is
 * caught, but in loadBanner it throws.
 */
public class FacebookNativeBannerUnit extends AdUnit {
    private static final String TAG = "FbNativeBannerUnit";

    public FacebookNativeBannerUnit(AdPosition position, String owner, String ad_pos_code, String ad_unit_code) {
        super(position, owner, ad_pos_code, ad_unit_code);
    }

    /**
     * Banner layout inflated on each load; it is only added into mNativeBannerAdContainer once a
     * load succeeds.
     */
    private LinearLayout mAdView;
    /**
     * Wrapper added straight into the container; the AdOptionsView and registerViewForInteraction
     * are both tied to it.
     */
    private NativeAdLayout mNativeBannerAdContainer;
    private FrameLayout mAdChoicesContainer;
    /**
     * Picks the icon view that inflateAd registers: true uses the plain ImageView, false (the
     * initial value) the MediaView.
     */
    private boolean mUseImageView = false;

    /**
     * The ad of the current load, or null after clear or an error; the listener compares each
     * callback's Ad with it to drop stale callbacks.
     */
    @Nullable
    private NativeBannerAd mNativeBannerAd;

    @Override
    public String getName() {
        return "Facebook NativeBannerAd";
    }

    /**
     * Passed to AdUnit.setBannerKeepTime on each successful load, so setKeepTime only affects
     * loads that succeed after it is called.
     */
    private int bannerKeepTime = 65;

    public void setKeepTime(int time) {
        bannerKeepTime = time;
    }

    /**
     * Set by the first successful load so repeated load callbacks and later errors for that load
     * are ignored; adLoad resets it.
     */
    private boolean hasShown = false;

    @Override
    public void adLoad(final Activity activity, View container) {
        super.adLoad(activity, container);
        // Clearing comes before resetting hasShown, so the old ad is destroyed and the container
        // emptied before a new NativeAdLayout is added to it.
        clear(container);
        hasShown = false;
        loadBanner(activity, container, getAdid1());
    }

    @Override
    public void adShow(Activity activity, View container) {
        super.adShow(activity, container);
    }

    @Override
    public void clear(View container) {
        // Exceptions are printed and swallowed, so a failure part way through can leave later
        // steps undone.
        try {
            super.clear(container);

            if (null != mNativeBannerAd) {
                // The views are unregistered before destroy, and the field is nulled so callbacks
                // from the destroyed ad fail the identity checks.
                mNativeBannerAd.unregisterView();
                mNativeBannerAd.destroy();

                mNativeBannerAd = null;
            }

            if (null != mNativeBannerAdContainer) {
                mNativeBannerAdContainer.removeAllViews();
            }
            if (null != container) {
                ((FrameLayout) container).removeAllViews();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isReadyToShow() {
        // Depends only on the AdUnit flags, not on whether mNativeBannerAd is still set.
        return super.isAdLoaded() && !super.hasAdShown();
    }

    @Override
    public void onAdError(String err) {
        super.onAdError(err);
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
    }

    /**
     * release_id is the value adLoad gets from getAdid1(); the NativeAdLayout sits empty in the
     * container until onAdLoaded fills it.
     */
    private void loadBanner(final Activity activity, final View container, String release_id) {
        mNativeBannerAdContainer = new NativeAdLayout(activity);
        ((FrameLayout) container).addView(mNativeBannerAdContainer);

        // Inflating the ad's layout

        mAdView =
                (LinearLayout) activity.getLayoutInflater().inflate(R.layout.k, null);
        mAdChoicesContainer = mAdView.findViewById(R.id.e);
        mNativeBannerAd = new NativeBannerAd(activity, release_id);
        NativeAdListener listener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {

                // Once this load has shown a banner, errors leave it in place.
                LogUtils.d("faceBannerIdadError  "  + adError + adError.getErrorMessage() + "  " + adError.getErrorCode());
                if (hasShown){
                    return;
                }
                getPosition().getAdPositionCode();
                getPosition().getAdUnitIndex();

                // For the current ad, the views are emptied and the ad destroyed before the error
                // goes to AdUnit; for any other ad only the error is reported.
                if (mNativeBannerAd != null && mNativeBannerAd == ad) {
                    try {
                        if (null != mNativeBannerAdContainer) {
                            mNativeBannerAdContainer.removeAllViews();
                        }

                        if (null != container) {
                            ((FrameLayout) container).removeAllViews();
                        }

                        if (mNativeBannerAd != null) {
                            mNativeBannerAd.destroy();
                            mNativeBannerAd = null;
                            FacebookNativeBannerUnit.super.onAdError("");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    FacebookNativeBannerUnit.super.onAdError("");
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Order matters: hasShown is set first so a repeat callback returns at once, and
                // adShow and the AdUnit load report run before the views are filled.
                if (mNativeBannerAd != null && mNativeBannerAd == ad) {
                    if (hasShown){
                        return;
                    }
                    hasShown = true;
                    adShow(activity,container);
                    FacebookNativeBannerUnit.super.onAdLoaded();
                    FacebookNativeBannerUnit.super.setBannerKeepTime(bannerKeepTime);
                    getPosition().getAdPositionCode();
                    getPosition().getAdUnitIndex();

                    // Re-checked because the AdUnit calls above run in between; if the ad was
                    // cleared or replaced there, nothing is attached.
                    if (mNativeBannerAd == null || mNativeBannerAd != ad) {
                        return;
                    }
                    mNativeBannerAdContainer.addView(mAdView);

                    // Unregister last ad
                    mNativeBannerAd.unregisterView();

                    // Add the Ad Choices icon
                    AdOptionsView adOptionsView = new AdOptionsView(activity, mNativeBannerAd, mNativeBannerAdContainer, AdOptionsView.Orientation.HORIZONTAL, 20);
                    // The choices holder is emptied first so a repeated fill keeps a single
                    // AdOptionsView.
                    mAdChoicesContainer.removeAllViews();
                    mAdChoicesContainer.addView(adOptionsView);

                    inflateAd(mNativeBannerAd, mAdView);

                    // Only logs which view got ACTION_DOWN; returning false leaves the event
                    // unconsumed so the SDK's own click handling still runs.
                    mNativeBannerAd.setOnTouchListener(
                            new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                        int id = v.getId();

                                        if (id == R.id.u) {
                                            Log.d(TAG, "Call to action button clicked");
                                        } else if (id == R.id.D) {
                                            Log.d(TAG, "Main image clicked");
                                        } else {
                                            Log.d(TAG, "Other ad component clicked");
                                        }
                                    }

                                    return false;
                                }
                            });
                } else {
                    // A load callback for an ad other than the current one is reported as an
                    // error.
                    FacebookNativeBannerUnit.super.onAdError("");
                }

            }

            @Override
            public void onAdClicked(Ad ad) {
                String pos_code = getPosition().getAdPositionCode();
                // Every click is logged; it is added to the click record only when
                // isWillRecordClick is true.
                AdProtector.sendClickLog(activity,getPosition().getImpId(),"NativeBannerAd","Facebook",pos_code,FacebookNativeBannerUnit.super.getAdid1());
                if (FacebookNativeBannerUnit.super.isWillRecordClick()) {
                    AdProtector.addClickRecord(activity,getPosition().getImpId(),"NativeBannerAd","Facebook",pos_code);
                }
                // While AdProtector is punishing and this unit is set to be removed, a click
                // clears the ad and the container.
                if (AdProtector.isPunishing() && FacebookNativeBannerUnit.super.isWillRemove()) {
                    clear(container);
                }
                // When the click limit check passes, every activity in the task is finished, the
                // app's launch intent is scheduled with AlarmManager for the current time, and the
                // process exits, so the app starts again fresh.
                if (AdProtector.checkShutdown(activity,getPosition().getImpId(),"NativeBannerAd",FacebookNativeBannerUnit.super.getClickShutdown())){
                    activity.finishAffinity();
                    Intent intent = activity.getBaseContext().getPackageManager().getLaunchIntentForPackage(activity.getBaseContext().getPackageName());
                    PendingIntent restartIntent = PendingIntent.getActivity(FacebookSdk.getApplicationContext(), 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
                    AlarmManager mgr = (AlarmManager) activity.getSystemService(activity.ALARM_SERVICE);
                    mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 0, restartIntent);
                    System.exit(0);
                }
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // An impression for an ad other than the current one is reported as an error.
                if (mNativeBannerAd != null && mNativeBannerAd == ad) {
                    getPosition().getAdPositionCode();
                    getPosition().getAdUnitIndex();
                } else {
                    FacebookNativeBannerUnit.super.onAdError("");
                }
            }
        };

        mNativeBannerAd.loadAd(mNativeBannerAd.buildLoadAdConfig().withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL).withAdListener(listener).build());
    }


    /**
     * Fills the banner texts and registers the ad with mNativeBannerAdContainer; only the
     * call-to-action button is in the clickable list, and the icon view is registered separately.
     */
    private void inflateAd(NativeBannerAd nativeAd, View adView) {
        TextView nativeAdTitle = adView.findViewById(R.id.z);
        TextView nativeAdSocialContext = adView.findViewById(R.id.x);

        TextView sponsoredLabel = adView.findViewById(R.id.y);
        Button nativeAdCallToAction = adView.findViewById(R.id.u);

        // Setting the Text
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        nativeAdCallToAction.setVisibility(
                nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeAd.getAdvertiserName());

        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());

        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdCallToAction);
        MediaView nativeAdIcon = adView.findViewById(R.id.D);
        ImageView mImg=adView.findViewById(R.id.l);


        // Only one icon view stays visible: the one that is registered with the SDK.
        if (mUseImageView) {
            nativeAdIcon.setVisibility(View.GONE);
            mImg.setVisibility(View.VISIBLE);
            nativeAd.registerViewForInteraction(mNativeBannerAdContainer, mImg, clickableViews);
        } else {
            nativeAdIcon.setVisibility(View.VISIBLE);
            mImg.setVisibility(View.GONE);
            nativeAd.registerViewForInteraction(mNativeBannerAdContainer, nativeAdIcon, clickableViews);
        }
            sponsoredLabel.setText(R.string.a);
        }

    }
