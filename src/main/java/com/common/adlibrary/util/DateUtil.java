/*
 * Date helpers that use the default time zone and share one formatter with the "yyyy-MM-dd
 * HH:mm:ss" pattern.
 */
package com.common.adlibrary.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {
    private static final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public static Date getHoursAgo(int hours) {
        Calendar calendar = Calendar.getInstance();
        // Moves back from now by the given hours; a negative count moves forward.
        calendar.add(Calendar.HOUR_OF_DAY, -1 * hours);
        return calendar.getTime();
    }

    public static Date fromTimestamp(int timestamp) {
        Calendar calendar = Calendar.getInstance();
        // Widening to long before multiplying avoids int overflow, e.g. 1600000 seconds becomes
        // 1600000000 ms.
        calendar.setTimeInMillis((long) timestamp * 1000);
        return parseDate(dateFormat.format(calendar.getTime()));
    }

    /**
     * Returns null when the text does not match the pattern.
     */
    public static Date parseDate(String text) {
        Date d = null;
        try {
            d = dateFormat.parse(text);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return d;
    }
}
