/*
 * Stand-in for Google Mobile Ads (play-services-ads, the v19 API the ad library calls), which is
 * not served here. Only the members the code calls; loading answers at once (see standin.ads.StandIn).
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import standin.ads.StandIn;

public class MobileAds {
    private static boolean appMuted;
    private static boolean initialized;

    public static void initialize(Context context) {
        initialized = true;
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        initialized = true;
        StandIn.post(() -> listener.onInitializationComplete(new InitializationStatus()));
    }

    public static void setAppMuted(boolean muted) {
        appMuted = muted;
    }
}
