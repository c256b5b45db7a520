package com.common.adlibrary.adsdk.advertising;

import java.util.HashMap;
import java.util.Map;

/**
 * No-fill suspension per ad id: after an ad id fails to load, AdPosition skips it until its
 * noFillSuspendTime (seconds, from the unit's "nst"; 0 = never skipped) has passed.
 */
public class AdManagement {
    private static final Map<String, Long> lastFailTimes = new HashMap<>();

    public static synchronized boolean isAllowToAdLoad(String adid, int noFillSuspendTime) {
        Long lastFail = lastFailTimes.get(adid);
        if (lastFail == null || noFillSuspendTime <= 0) {
            return true;
        }
        return System.currentTimeMillis() - lastFail >= noFillSuspendTime * 1000L;
    }

    public static synchronized void adFailedToLoad(String adid) {
        lastFailTimes.put(adid, System.currentTimeMillis());
    }
}
