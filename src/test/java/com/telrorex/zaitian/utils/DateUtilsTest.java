/*
 * Pins DateUtils.daysBetween to differences in calendar dates and DateUtil.getMonthDate to month
 * steps clamped to the last day of the month. It runs on plain JUnit, with no Android runner.
 */
package com.telrorex.zaitian.utils;

import static org.junit.Assert.assertEquals;

import com.telrorex.zaitian.ui.what.utils.DateUtil;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

import org.junit.Test;

public class DateUtilsTest {

    @Test public void chapterAgeCountsCalendarDaysAndSubscriptionsEndMonthsLater() throws Exception {
        // Two seconds apart but across two midnights counts as 2, so days are counted by date, not
        // in elapsed 24-hour spans.
        assertEquals(2, DateUtils.daysBetween("2024-01-01 23:59:59", "2024-01-03 00:00:01"));
        assertEquals(0, DateUtils.daysBetween("2024-01-03 08:00:00", "2024-01-03 23:00:00"));
        // Negative when the end comes before the start; date-only strings are accepted as well.
        assertEquals(-1, DateUtils.daysBetween("2024-01-03", "2024-01-02"));
        TimeZone zone = TimeZone.getDefault();
        // The default zone is switched for the daylight-saving check and restored in finally, so
        // later tests keep their zone.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            assertEquals(2, DateUtils.daysBetween("2024-03-09", "2024-03-11"));   // a 23-hour day
        } finally {
            TimeZone.setDefault(zone);
        }
        long jan31 = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2024-01-31 10:00").getTime();
        // January 31 plus one month in a leap year is clamped to February 29.
        assertEquals("2024-02-29", DateUtil.getMonthDate(jan31, 1));
        assertEquals("2025-01-31", DateUtil.getMonthDate(jan31, 12));
        assertEquals("2024-01-31", DateUtil.getMonthDate(jan31, 0));
    }
}
