package com.telrorex.zaitian.ui.what.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Date of the end of a subscription period.
 */
public class DateUtil {
    /** The day months calendar months after pTime (milliseconds), as yyyy-MM-dd. */
    public static String getMonthDate(long pTime, int months) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(pTime);
        calendar.add(Calendar.MONTH, months);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime());
    }
}
