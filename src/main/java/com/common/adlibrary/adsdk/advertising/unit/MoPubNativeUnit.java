/*
 * Requests a MoPub native ad for one ad position. Before the request it registers renderers for
 * Facebook template ads, Pangle ads and MoPub's static layout. NativeNetworkListener handles the
 * result, writing the rendered view into adView and the outcome into isload, both package-visible
 * fields of this class. adShow then puts that view into the container at a height of 250 dp and
 * shows or hides the container according to isload. For the "reader_native" position, the
 * container stays hidden while loading and after a failure.
 */
package com.common.adlibrary.adsdk.advertising.unit;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.common.adlibrary.adsdk.advertising.position.AdPosition;
import com.facebook.ads.NativeAdViewAttributes;
import com.mopub.nativeads.FacebookTemplateRenderer;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.PangleAdRenderer;
import com.mopub.nativeads.PangleAdViewBinder;
import com.mopub.nativeads.RequestParameters;
import com.mopub.nativeads.ViewBinder;

import java.util.HashMap;
import java.util.Map;

public class MoPubNativeUnit extends AdUnit {
    /**
     * Package-visible so NativeNetworkListener can destroy and null it when a request fails.
     */
    MoPubNative moPubNative = null;
    /**
     * True once a native ad has arrived. adLoad resets it and the listener sets it.
     */
    boolean isload = false;
    /**
     * Rendered ad view written by NativeNetworkListener. Inside methods whose container parameter
     * is also named adView, this field is reached as this.adView.
     */
    View adView = null;

    public MoPubNativeUnit(AdPosition position, String adid1, String adid2, String adtype) {
        super(position, adid1, adid2, adtype);
    }

    @Override
    public String getName() {
        return "MoPub " + "Native";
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
        clear(adView);
        // For this position the container is dereferenced, so it must not be null. It stays hidden
        // until adShow finds isload true.
        if (getPosition().getAdPositionCode().equals("reader_native")) {
            adView.setVisibility(View.GONE);
        }
        // Reset before the request so adShow keeps the container hidden until a new ad arrives.
        isload = false;
        loadNativeAd(activity, adView, getAdid1());
    }

    @Override
    public void adShow(Activity activity, @Nullable View adView) {
        if (hasAdShown()) {
            return;
        }
        super.adShow(activity, adView);
        // Needs a live request, a container and a rendered view. The container must be a
        // FrameLayout, or the cast throws.
        if (moPubNative != null && adView != null && this.adView != null) {
            FrameLayout mFrameLayout = (FrameLayout) adView;
            mFrameLayout.removeAllViews();
            mFrameLayout.setBackgroundColor(activity.getResources().getColor(com.common.adlibrary.R.color.native_ad_background));
            // The height scales 250 by the screen density. For example, a density of 2.0 gives 500
            // px, and the width fills the parent.
            mFrameLayout.addView(this.adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (Resources.getSystem().getDisplayMetrics().density * 250f)));
            if (isload) {
                adView.setVisibility(View.VISIBLE);
            } else {
                adView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void clear(View adView) {
        try {
            super.clear(adView);
            // Only the request is destroyed here, and the container's children are left as they
            // are.
            if (moPubNative != null) {
                moPubNative.destroy();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public boolean isReadyToShow() {
        return super.isAdLoaded() && !super.hasAdShown() && moPubNative != null;
    }

    private void loadNativeAd(final Activity activity, @Nullable final View adView, String id) {
        // Each load creates a new request with its own listener, bound to this unit, activity and
        // container.
        moPubNative = null;
        moPubNative = new MoPubNative(activity, id, new NativeNetworkListener(MoPubNativeUnit.this, activity, adView));
        Map<String, Object> localExtras = new HashMap<>();
        // Extra value passed with the request, keyed "native_banner".
        localExtras.put("native_banner", true);
        moPubNative.setLocalExtras(localExtras);

        // Maps MoPub's static native fields onto views in the mopub_native_ad layout.
        ViewBinder viewBinder = new ViewBinder.Builder(com.common.adlibrary.R.layout.mopub_native_ad)
                .mainImageId(com.common.adlibrary.R.id.native_main_image)
                .iconImageId(com.common.adlibrary.R.id.native_icon_image)
                .callToActionId(com.common.adlibrary.R.id.native_call_to_action)
                .titleId(com.common.adlibrary.R.id.native_title)
                .textId(com.common.adlibrary.R.id.native_text)
                .sponsoredTextId(com.common.adlibrary.R.id.native_sponsored_text)
                .privacyInformationIconImageId(com.common.adlibrary.R.id.native_privacy_icon)
                .build();
        MoPubStaticNativeAdRenderer moPubStaticNativeAdRenderer = new MoPubStaticNativeAdRenderer(viewBinder);
        FacebookTemplateRenderer facebookTemplateRenderer = new FacebookTemplateRenderer(new NativeAdViewAttributes());
        PangleAdRenderer pangleAdRenderer = new PangleAdRenderer(new PangleAdViewBinder.Builder(com.common.adlibrary.R.layout.pangle_native_ad)
                .callToActionId(com.common.adlibrary.R.id.native_call_to_action)
                .decriptionTextId(com.common.adlibrary.R.id.native_text)
                .iconImageId(com.common.adlibrary.R.id.native_icon_image)
                .titleId(com.common.adlibrary.R.id.native_title)
                .logoViewId(com.common.adlibrary.R.id.native_logo)
                .mediaViewIdId(com.common.adlibrary.R.id.native_main_image).build());

        // All three renderers are registered before makeRequest, so a returned ad of any of these
        // kinds has a renderer available.
        moPubNative.registerAdRenderer(facebookTemplateRenderer);
        moPubNative.registerAdRenderer(pangleAdRenderer);
        moPubNative.registerAdRenderer(moPubStaticNativeAdRenderer);
        // The request uses default parameters with nothing set.
        RequestParameters requestParameters = new RequestParameters.Builder()
                .build();
        moPubNative.makeRequest(requestParameters);
    }
}
