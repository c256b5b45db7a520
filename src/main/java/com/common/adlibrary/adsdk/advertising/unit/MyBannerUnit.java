/*
 * Shows a local banner layout instead of a network ad. adLoad marks the unit loaded, empties the
 * FrameLayout container, inflates my_banner_ad into it and calls adShow straight away, so loading
 * and display happen in a single call.
 */
package com.common.adlibrary.adsdk.advertising.unit;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.common.adlibrary.R;
import com.common.adlibrary.adsdk.advertising.position.AdPosition;

public class
MyBannerUnit extends AdUnit {

    private static final long MIN_WAITTING_TIME = 60 * 1000;

    public MyBannerUnit() {
    }

    @Override
    public void adLoad(Activity activity, final View container) {
        super.adLoad(activity, container);
        onAdLoaded();
        clear(container);
        // Inflated without a parent and added with the container's default layout params.
        View v = LayoutInflater.from(activity).inflate(R.layout.my_banner_ad, null);
        ((FrameLayout) container).addView(v);
        adShow(activity, container);
    }

    @Override
    public void adShow(Activity activity, View container) {
        super.adShow(activity, container);
    }

    @Override
    public void clear(View container) {
        try {
            // Exceptions from the base clear or from the cast are caught and printed, so adLoad
            // continues to the inflate step.
            super.clear(container);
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
        // Ready once loaded and until shown; there is no network object to check.
        return (isAdLoaded() && !hasAdShown());
    }


    public MyBannerUnit(AdPosition adPosition, String ad_sort, String ad_id1, String ad_id2) {
        super(adPosition, ad_sort, ad_id1, ad_id2);
    }

    @Override
    public String getName() {
        return "MyBannerAd";
    }


}
