/*
 * Stand-in for Meta Audience Network (com.facebook.ads), which is not served here. Only the
 * members the code calls; loading answers at once (see standin.ads.StandIn).
 */
package com.facebook.ads;

/** Template colours for MoPub's Facebook renderer; the stand-in renderer draws its own label. */
public class NativeAdViewAttributes {
}
