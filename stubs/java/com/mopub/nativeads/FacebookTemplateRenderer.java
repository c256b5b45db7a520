/*
 * Stand-in for the MoPub SDK (com.mopub, with its Facebook and Pangle adapters), which is not
 * served here. Only the members the code calls; loading answers at once (see standin.ads.StandIn).
 */
package com.mopub.nativeads;

import com.facebook.ads.NativeAdViewAttributes;

public class FacebookTemplateRenderer implements MoPubAdRenderer {
    final NativeAdViewAttributes attributes;

    public FacebookTemplateRenderer(NativeAdViewAttributes attributes) {
        this.attributes = attributes;
    }
}
