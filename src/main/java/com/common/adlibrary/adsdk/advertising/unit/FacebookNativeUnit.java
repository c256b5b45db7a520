/*
 * Wraps a Facebook Audience Network NativeAd as an AdUnit, keeping building the views apart from
 * showing them. adLoad resets the colour fields, hides the container for the "reader_native"
 * position and starts loadNativeAd. When the current ad loads, onAdLoaded inflates the layout into
 * fbnativeLayout, adds the AdOptionsView and fills and registers the views through inflateAd. Only
 * then does it report the load. adShow puts fbnativeLayout into the FrameLayout container at 250dp
 * high, either at once when isImmediatelyShow is true or whenever it is called later. Errors
 * destroy the ad, empty the container and report an error; clicks go through AdProtector, which
 * can clear the ad or end and relaunch the app.
 */
package com.common.adlibrary.adsdk.advertising.unit;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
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
import com.facebook.ads.MediaViewListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.FacebookSdk;

import java.util.ArrayList;
import java.util.List;

public class FacebookNativeUnit extends AdUnit {
    static String TAG = "fbnativie   ";

    /**
     * ARGB values with full alpha; adLoad copies them into the colour fields on every load.
     */
    private static final int COLOR_DARK_GRAY = 0xff4e5665;
    private static final int COLOR_LIGHT_GRAY = 0xff90949c;
    private static final int COLOR_CTA_BLUE_BG = 0xff4080ff;

    public FacebookNativeUnit(AdPosition position, String ownwer_id, String provider_id, String unit_id) {
        super(position, ownwer_id, provider_id, unit_id);
    }


    /**
     * Null when the inflated layout lacks the view; an AdOptionsView is added only when it is
     * present.
     */
    @Nullable
    private LinearLayout adChoicesContainer;

    @Nullable
    private AdOptionsView adOptionsView;
    /**
     * Media view found by the latest inflateAd; clear destroys it.
     */
    private MediaView nativeAdMedia;
    /**
     * Must be found in the inflated layout or onAdLoaded reports an error instead of a load.
     */
    @Nullable
    private NativeAdLayout nativeAdLayout;
    private int mContentColor;
    private int mTitleColor;
    private int mCtaBgColor;
    private int mCtaTextColor;
    private int mAdBackgroundColor;
    @Nullable
    private NativeAd nativeAd = null;

    @Override
    public String getName() {
        return "Facebook Native";
    }

    @Override
    public void adLoad(final Activity activity, View container) {
        super.adLoad(activity, container);
        // Clearing first destroys the previous ad and empties the container before a new NativeAd
        // is created.
        clear(container);

        mAdBackgroundColor = Color.WHITE;
        mTitleColor = COLOR_DARK_GRAY;
        mCtaTextColor = COLOR_CTA_BLUE_BG;
        mContentColor = COLOR_LIGHT_GRAY;
        mCtaBgColor = Color.WHITE;

        // The reader position stays hidden while loading; adShow makes the container visible
        // again, and onError hides it again.
        if (getPosition().getAdPositionCode().equals("reader_native")) {
            container.setVisibility(View.GONE);
        }
        isload = false;
        loadNativeAd(activity, container, getAdid1());


    }

    @Override
    public void adShow(Activity activity, View container) {
        // Returns before super.adShow so AdUnit is told only once; super.adShow still runs when
        // nativeAd is null, but then nothing is attached.
        if (hasAdShown()) {
            return;
        }
        super.adShow(activity, container);
        if (null == nativeAd) return;
        container.setVisibility(View.VISIBLE);
        if (null != container) {
            ((FrameLayout) container).removeAllViews();
        }

        // Background colour comes from a resource each time the ad is shown.
        container.setBackgroundColor(activity.getResources().getColor(R.color.b));

        // fbnativeLayout is null until a load succeeds. The height is 250dp in pixels using the
        // system display density, e.g. 250 * 2.75 gives 687 after truncation.
        if (fbnativeLayout != null) {
            ViewGroup.LayoutParams mParam = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (250 * Resources.getSystem().getDisplayMetrics().density)
            );
            ((FrameLayout) container).addView(fbnativeLayout, mParam);
        }
    }

    // Layout built on load, attached to the container on show
    View fbnativeLayout;


    @Override
    public void clear(View view) {
        try {
            // fbnativeLayout is not reset here, but adShow returns before attaching it once
            // nativeAd is null.
            super.clear(view);
            if (null != nativeAdMedia) {
                nativeAdMedia.destroy();
            }
            if (nativeAd != null) {
                nativeAd.unregisterView();
                nativeAd.destroy();
            }

            // The container is emptied only when an ad existed; a ClassCastException for a
            // non-FrameLayout view is caught below.
            if (nativeAd != null) {
                nativeAd.destroy();
                nativeAd = null;
                if (null != view) {
                    ((FrameLayout) view).removeAllViews();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean isReadyToShow() {
        // Also requires nativeAd, so a cleared ad is not ready even if the AdUnit flags still say
        // it is loaded.
        return super.isAdLoaded() && !super.hasAdShown() && nativeAd != null;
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
     * Returns a new listener on each call; it only logs media events under TAG.
     */
    private static MediaViewListener getMediaViewListener() {
        return new MediaViewListener() {
            @Override
            public void onVolumeChange(MediaView view, float volume) {
                Log.i(TAG, "MediaViewEvent: Volume " + volume);
            }

            @Override
            public void onPause(MediaView mediaView) {
                Log.i(TAG, "MediaViewEvent: Paused");
            }

            @Override
            public void onPlay(MediaView mediaView) {
                Log.i(TAG, "MediaViewEvent: Play");
            }

            @Override
            public void onComplete(MediaView mediaView) {
                Log.i(TAG, "MediaViewEvent: Completed");
            }

            @Override
            public void onEnterFullscreen(MediaView mediaView) {
                Log.i(TAG, "MediaViewEvent: EnterFullscreen");
            }

            @Override
            public void onExitFullscreen(MediaView mediaView) {
                Log.i(TAG, "MediaViewEvent: ExitFullscreen");
            }

            @Override
            public void onFullscreenBackground(MediaView mediaView) {
                Log.i(TAG, "MediaViewEvent: FullscreenBackground");
            }

            @Override
            public void onFullscreenForeground(MediaView mediaView) {
                Log.i(TAG, "MediaViewEvent: FullscreenForeground");
            }
        };
    }

    /**
     * True after a load callback and false after an error; adLoad resets it.
     */
    private boolean isload = false;

    /**
     * pos_key is the value adLoad gets from getAdid1(); the field is set before loadAd so
     * callbacks can compare against it.
     */
    private void loadNativeAd(final Activity activity, final View container, @Nullable String pos_key) {
        NativeAd _nativeAd = new NativeAd(activity, pos_key);
        nativeAd = _nativeAd;
        nativeAd.loadAd(_nativeAd.buildLoadAdConfig().
                withAdListener(new NativeAdListener() {
                    @Override
                    public void onMediaDownloaded(Ad ad) {
                    }

                    @Override
                    public void onError(@Nullable Ad nativeAd, @Nullable AdError adError) {
                        // No identity check here: whichever ad failed, the current ad is destroyed
                        // and an error is reported, even when no ad was set.
                        isload = false;
                        getPosition().getAdPositionCode();
                        getPosition().getAdUnitIndex();

                        try {
                            if (FacebookNativeUnit.this.nativeAd != null) {
                                FacebookNativeUnit.this.nativeAd.destroy();
                                FacebookNativeUnit.this.nativeAd = null;
                                if (null != container) {

                                    ((FrameLayout) container).removeAllViews();

                                    if (getPosition().getAdPositionCode().equals("reader_native")) {

                                        container.setVisibility(View.GONE);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        onAdError("");
                    }

                    @Override
                    public void onAdLoaded(@Nullable Ad nativeAd) {
                        isload = true;
                        if (FacebookNativeUnit.this.nativeAd == null || FacebookNativeUnit.this.nativeAd != nativeAd) {

                            onAdError("");
                            return;
                        }
                        getPosition().getAdPositionCode();
                        getPosition().getAdUnitIndex();

                        // If the SDK says the ad is not loaded, this callback ends without
                        // reporting a load or an error.
                        if (null != FacebookNativeUnit.this.nativeAd && FacebookNativeUnit.this.nativeAd.isAdLoaded()) {
                            ((FrameLayout) container).removeAllViews();
                            LayoutInflater inflater = LayoutInflater.from(activity);
                            // Inflated with no parent, so fbnativeLayout is only attached later by
                            // adShow.
                            fbnativeLayout = inflater.inflate(R.layout.j, null);
                            nativeAdLayout = fbnativeLayout.findViewById(R.id.A);
                            adChoicesContainer = fbnativeLayout.findViewById(R.id.e);
                            // Reports an error instead of a load if the layout has no NativeAdLayout
                            // view or the ad was replaced meanwhile.
                            if (FacebookNativeUnit.this.nativeAd == null || FacebookNativeUnit.this.nativeAd != nativeAd || nativeAdLayout == null) {
                                onAdError("");
                                return;
                            }
                            // An invalidated ad is not rendered, and an error is reported for it.
                            if (null != FacebookNativeUnit.this.nativeAd && FacebookNativeUnit.this.nativeAd.isAdLoaded() && !FacebookNativeUnit.this.nativeAd.isAdInvalidated()) {
                                // Drops any earlier registration before inflateAd registers the
                                // views again.
                                FacebookNativeUnit.this.nativeAd.unregisterView();

                                if (adChoicesContainer != null) {
                                    adOptionsView = new AdOptionsView(activity, FacebookNativeUnit.this.nativeAd, nativeAdLayout);
                                    adChoicesContainer.removeAllViews();
                                    // Index 0 puts the choices icon first in its holder.
                                    adChoicesContainer.addView(adOptionsView, 0);
                                }
                                inflateAd(FacebookNativeUnit.this.nativeAd, nativeAdLayout);
                                // With immediate show, adShow attaches the layout before AdUnit is
                                // told of the load on the next line.
                                if (isImmediatelyShow()) {
                                    isload = true;
                                    adShow(activity, container);
                                }
                                FacebookNativeUnit.this.onAdLoaded();

                            } else {
                                LogUtils.d("Ad is not loaded or invalidated.");
                                onAdError("");
                            }


                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Every click is logged; it is added to the click record only when
                        // isWillRecordClick is true.
                        AdProtector.sendClickLog(activity,getPosition().getImpId(),"Native","Facebook",getPosition().getAdPositionCode(),FacebookNativeUnit.super.getAdid1());
                        if (isWillRecordClick()) {
                            AdProtector.addClickRecord(activity,getPosition().getImpId(),"Native","Facebook",getPosition().getAdPositionCode());
                        }
                        // While AdProtector is punishing and this unit is set to be removed, a
                        // click clears the ad and the container.
                        if (AdProtector.isPunishing() && isWillRemove()) {
                            clear(container);
                        }
                        // When the click limit check passes, every activity in the task is
                        // finished, the app's launch intent is scheduled with AlarmManager for the
                        // current time, and the process exits, so the app starts again fresh.
                        if (AdProtector.checkShutdown(activity,getPosition().getImpId(),"Native",FacebookNativeUnit.super.getClickShutdown())){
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
                        getPosition().getAdPositionCode();
                        getPosition().getAdUnitIndex();
                    }
                })
                .build());
    }


    /**
     * adView is the NativeAdLayout, so every view looked up here must sit inside it; the media
     * view is kept in a field so clear can destroy it.
     */
    private void inflateAd(NativeAd nativeAd, View adView) {
        MediaView nativeAdIcon = adView.findViewById(R.id.v);
        TextView nativeAdTitle = adView.findViewById(R.id.z);
        TextView nativeAdBody = adView.findViewById(R.id.t);
        TextView sponsoredLabel = adView.findViewById(R.id.y);
        TextView nativeAdSocialContext = adView.findViewById(R.id.x);
        Button nativeAdCallToAction = adView.findViewById(R.id.u);
        nativeAdMedia = adView.findViewById(R.id.w);
        nativeAdMedia.setListener(getMediaViewListener());

        // Setting the Text

        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space when the ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        sponsoredLabel.setText(R.string.a);

        List<View> clickableViews = new ArrayList<>();
        // Only the media view and the call-to-action button are clickable; the icon is registered
        // separately as the icon view.
        clickableViews.add(nativeAdMedia);
        clickableViews.add(nativeAdCallToAction);
        nativeAd.registerViewForInteraction(nativeAdLayout, nativeAdMedia, nativeAdIcon, clickableViews);
        // Tags each view with its component role for the SDK, after the views are registered.
        NativeAdBase.NativeComponentTag.tagView(nativeAdIcon, NativeAdBase.NativeComponentTag.AD_ICON);
        NativeAdBase.NativeComponentTag.tagView(nativeAdTitle, NativeAdBase.NativeComponentTag.AD_TITLE);
        NativeAdBase.NativeComponentTag.tagView(nativeAdBody, NativeAdBase.NativeComponentTag.AD_BODY);
        NativeAdBase.NativeComponentTag.tagView(nativeAdSocialContext, NativeAdBase.NativeComponentTag.AD_SOCIAL_CONTEXT);
        NativeAdBase.NativeComponentTag.tagView(nativeAdCallToAction, NativeAdBase.NativeComponentTag.AD_CALL_TO_ACTION);
    }
}
