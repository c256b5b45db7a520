/*
 * Shows a local native-style layout in a FrameLayout container at a fixed height of 250 dp. adLoad
 * reports the unit loaded and empties the container. It shows the layout straight away only when
 * isImmediatelyShow() is true; otherwise the caller calls adShow later. adShow runs at most once
 * per load.
 */
package com.common.adlibrary.adsdk.advertising.unit;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.common.adlibrary.R;
import com.common.adlibrary.adsdk.advertising.position.AdPosition;

public class MyNativeUnit extends AdUnit {
    public MyNativeUnit() {
    }

    public MyNativeUnit(AdPosition adPosition, String ad_sort, String ad_id1, String ad_id2) {
        super(adPosition, ad_sort, ad_id1, ad_id2);
    }

    @Override
    public String getName() {
        return "MyNative";
    }

    @Override
    public void adLoad(final Activity activity, final View container) {
        super.adLoad(activity, container);
        onAdLoaded();
        clear(container);
        if (isImmediatelyShow()) {
            adShow(activity, container);
        }
    }

    @Override
    public void adShow(Activity activity, View container) {
        if (hasAdShown())
            return;
        super.adShow(activity, container);

        View v = LayoutInflater.from(activity).inflate(R.layout.my_native_ad, null);
        // The container is made visible here in case an earlier step hid it.
        container.setVisibility(View.VISIBLE);
        ((FrameLayout) container).removeAllViews();
        // Converts dp to pixels with the system display density; for example, a density of 2.0
        // gives 250 * 2.0 = 500 px high, while the width matches the container.
        int dp = 250;
        float density = Resources.getSystem().getDisplayMetrics().density;
        int px = (int) (dp * density);
        ((FrameLayout) container).addView(v, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, px));
    }

    @Override
    public void clear(View container) {
        try {
            // Exceptions from the base clear or from the cast are caught, so adLoad still reaches
            // the show step.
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
        return (isAdLoaded() && !hasAdShown());
    }
}
