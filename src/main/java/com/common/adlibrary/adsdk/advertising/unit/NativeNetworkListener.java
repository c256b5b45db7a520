/*
 * Receives the result of one MoPubNative request for a MoPubNativeUnit, holding the activity and
 * container used for that request. On success it marks the unit loaded and renders the ad into a
 * view stored on the unit. It shows that view at once when the unit asks for immediate display,
 * then attaches a NativeEventListener. On failure it destroys the request, empties and possibly
 * hides the container, and reports the error code.
 */
package com.common.adlibrary.adsdk.advertising.unit;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.mopub.nativeads.AdapterHelper;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.ViewBinder;

class NativeNetworkListener implements MoPubNative.MoPubNativeNetworkListener {
    final MoPubNativeUnit nativeUnit;
    final Activity activity;
    /**
     * Container given to adLoad. It may be null.
     */
    final View adContainer;

    NativeNetworkListener(MoPubNativeUnit unit, Activity activity, View adContainer) {
        this.nativeUnit = unit;
        this.activity = activity;
        this.adContainer = adContainer;
    }

    @Override
    public void onNativeLoad(NativeAd adsource) {
        // A null ad is reported as an error with an empty message.
        if (adsource == null) {
            nativeUnit.onAdError("");
            return;
        }
        // Set before adShow can run, so adShow makes the container visible.
        nativeUnit.isload = true;
        String adPositionCode = nativeUnit.getPosition().getAdPositionCode();
        int adUnitIndex = nativeUnit.getPosition().getAdUnitIndex();
        nativeUnit.onAdLoaded();
        AdapterHelper adapterHelper =
                new AdapterHelper(activity, 0, 3);
        // The rendered view is stored on the unit, because adShow attaches nothing until this
        // field is non-null.
        nativeUnit.adView = adapterHelper.getAdView(null, null,
                adsource, new ViewBinder.Builder(0).build());
        // Without immediate display, the view waits for a later adShow call from outside.
        if (nativeUnit.isImmediatelyShow()) {
            nativeUnit.isload = true;
            nativeUnit.adShow(activity, adContainer);
        }
        // Click and impression events go to a listener that shares this object's unit and
        // activity.
        adsource.setMoPubNativeEventListener(new NativeEventListener(this));
    }

    @Override
    public void onNativeFail(NativeErrorCode errorCode) {
        // Cleared so that a later adShow hides the container.
        nativeUnit.isload = false;
        String adPositionCode = nativeUnit.getPosition().getAdPositionCode();
        int adUnitIndex = nativeUnit.getPosition().getAdUnitIndex();
        try {
            // The container is emptied only inside this branch, so if the request was already
            // null, the container is left unchanged.
            if (nativeUnit.moPubNative != null) {
                nativeUnit.moPubNative.destroy();
                nativeUnit.moPubNative = null;
                if (adContainer != null) {
                    FrameLayout fl_adplaceholder = (FrameLayout) adContainer;
                    fl_adplaceholder.removeAllViews();
                    if (nativeUnit.getPosition().getAdPositionCode().equals("reader_native")) {
                        adContainer.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // The error code is passed on in its string form.
        nativeUnit.onAdError(errorCode + "");
    }
}
