/*
 * Stand-in for the MoPub SDK (com.mopub, with its Facebook and Pangle adapters), which is not
 * served here. Only the members the code calls; loading answers at once (see standin.ads.StandIn).
 */
package com.mopub.nativeads;

import android.content.Context;
import android.view.View;

import standin.ads.StandIn;

/** A loaded native ad: its view is the labelled ad; showing it is an impression, a tap a click. */
public class NativeAd {
    private MoPubNativeEventListener eventListener;

    NativeAd() {
    }

    public void setMoPubNativeEventListener(MoPubNativeEventListener listener) {
        this.eventListener = listener;
    }

    View createAdView(Context context) {
        View view = StandIn.adView(context, "MoPub", v -> {
            if (eventListener != null) {
                eventListener.onClick(v);
            }
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                if (eventListener != null) {
                    eventListener.onImpression(v);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }

    public interface MoPubNativeEventListener {
        void onImpression(View view);

        void onClick(View view);
    }
}
