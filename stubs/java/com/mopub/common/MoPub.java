/*
 * Stand-in for the MoPub SDK (com.mopub, with its Facebook and Pangle adapters), which is not
 * served here. Only the members the code calls; loading answers at once (see standin.ads.StandIn).
 */
package com.mopub.common;

import android.app.Activity;
import android.content.Context;

import standin.ads.StandIn;

public class MoPub {
    private static SdkConfiguration configuration;

    public static void initializeSdk(Context context, SdkConfiguration configuration, SdkInitializationListener listener) {
        MoPub.configuration = configuration;
        if (listener != null) {
            StandIn.post(listener::onInitializationFinished);
        }
    }

    public static void onPause(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }
}
