/*
 * Stand-in for the AppLovin SDK (com.applovin.sdk), which is not served here. Only the members
 * the code calls: the SDK start.
 */
package com.applovin.sdk;

import android.content.Context;

import standin.ads.StandIn;

public class AppLovinSdk {
    private static AppLovinSdk instance;
    private String mediationProvider;

    private AppLovinSdk() {
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    public void setMediationProvider(String mediationProvider) {
        this.mediationProvider = mediationProvider;
    }

    public static void initializeSdk(Context context, SdkInitializationListener listener) {
        AppLovinSdk sdk = getInstance(context);
        if (listener != null) {
            StandIn.post(() -> listener.onSdkInitialized(new AppLovinSdkConfiguration(sdk.mediationProvider)));
        }
    }

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }
}
