package com.common.adlibrary.utils;

import java.util.Date;

/**
 * Turns the second timestamps the ad store keeps back into dates.
 */
public class DateUtil {

    public static Date intTodate(long seconds) {
        return new Date(seconds * 1000L);
    }
}
