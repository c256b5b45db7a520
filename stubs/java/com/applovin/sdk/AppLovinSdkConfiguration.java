/*
 * Stand-in for the AppLovin SDK (com.applovin.sdk), which is not served here: what the SDK start
 * reports back.
 */
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
    final String mediationProvider;

    AppLovinSdkConfiguration(String mediationProvider) {
        this.mediationProvider = mediationProvider;
    }
}
