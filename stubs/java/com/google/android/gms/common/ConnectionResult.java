package com.google.android.gms.common;

/** Stand-in for Google Play services' ConnectionResult (not on Maven Central): the codes GoogleApiAvailability answers. */
public class ConnectionResult {
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;
    public static final int SERVICE_DISABLED = 3;
}
