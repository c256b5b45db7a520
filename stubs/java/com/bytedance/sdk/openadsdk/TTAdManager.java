/*
 * Stand-in for the Pangle SDK (com.bytedance.sdk.openadsdk), which is not served here. Only the
 * members the code calls; loading and rendering answer at once (see standin.ads.StandIn).
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    final TTAdConfig config;

    TTAdManager(TTAdConfig config) {
        this.config = config;
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context, config);
    }
}
