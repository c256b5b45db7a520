/*
 * Stand-in for Google Mobile Ads (play-services-ads, the v19 API the ad library calls), which is
 * not served here. Only the members the code calls; loading answers at once (see standin.ads.StandIn).
 */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public static final int ERROR_CODE_NO_FILL = 3;

    public LoadAdError(int code, String message) {
        super(code, message);
    }

    static LoadAdError noFill() {
        return new LoadAdError(ERROR_CODE_NO_FILL, "No fill.");
    }
}
