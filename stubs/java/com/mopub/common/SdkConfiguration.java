/*
 * Stand-in for the MoPub SDK (com.mopub, with its Facebook and Pangle adapters), which is not
 * served here. Only the members the code calls; loading answers at once (see standin.ads.StandIn).
 */
package com.mopub.common;

import com.mopub.common.logging.MoPubLog;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class SdkConfiguration {
    final String adUnitId;
    final Map<String, Map<String, String>> mediatedNetworkConfigurations;
    final Set<String> additionalNetworks;

    private SdkConfiguration(Builder builder) {
        adUnitId = builder.adUnitId;
        mediatedNetworkConfigurations = builder.mediated;
        additionalNetworks = builder.additional;
    }

    public static class Builder {
        private final String adUnitId;
        private final Map<String, Map<String, String>> mediated = new HashMap<>();
        private final Set<String> additional = new HashSet<>();

        public Builder(String adUnitId) {
            this.adUnitId = adUnitId;
        }

        /**
         * This stub ignores the log level, while MoPub's builder keeps it to set the SDK's
         * logging.
         */
        public Builder withLogLevel(MoPubLog.LogLevel level) {
            return this;
        }

        /**
         * This stub ignores the flag, while MoPub's builder keeps it in the configuration.
         */
        public Builder withLegitimateInterestAllowed(boolean allowed) {
            return this;
        }

        public Builder withMediatedNetworkConfiguration(String adapterClass, Map<String, String> configuration) {
            mediated.put(adapterClass, configuration);
            return this;
        }

        public Builder withAdditionalNetwork(String adapterClass) {
            additional.add(adapterClass);
            return this;
        }

        public SdkConfiguration build() {
            return new SdkConfiguration(this);
        }
    }
}
