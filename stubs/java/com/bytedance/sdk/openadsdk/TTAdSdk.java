/*
 * Stand-in for the Pangle SDK (com.bytedance.sdk.openadsdk), which is not served here. Only the
 * members the code calls; loading and rendering answer at once (see standin.ads.StandIn).
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static TTAdManager manager;

    public static synchronized void init(Context context, TTAdConfig config) {
        if (manager == null) {
            manager = new TTAdManager(config);
        }
    }

    /** Null before init, as in the SDK. */
    public static synchronized TTAdManager getAdManager() {
        return manager;
    }
}
