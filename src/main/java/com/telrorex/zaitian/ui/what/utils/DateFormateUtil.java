/*
 * Turns millisecond timestamps and durations into display strings. dateFormat and dateFormat1 take
 * the gap between now and an earlier instant and split it with formatDuring into 30-day months,
 * weeks, days, hours, minutes and seconds. dateFormat reads those parts from largest to smallest
 * and returns a Chinese relative-time phrase, using dateFormatFromMs for a year or more.
 * dateFormat1 only reports whether the gap is under a week.
 */
package com.telrorex.zaitian.ui.what.utils;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TimeZone;

public class DateFormateUtil {

    /**
     * 格式化毫秒数
     */
    @SuppressLint("SimpleDateFormat")
    public static String dateFormatFromMs(long time) {
        Date date = new Date(time);
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
        c.setTime(date);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(c.getTime());
    }

    /**
     * 格式化毫秒数
     */
    public static String dateFormat(long time) {

        Calendar cc = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
        // Epoch milliseconds do not depend on the zone, so now is the current instant whatever
        // zone the calendar uses.
        long now = cc.getTime().getTime();

        long s = now - time;

        Map<String, Long> map = formatDuring(s);

        long months = map.get("months");
        long weeks = map.get("weeks");
        long days = map.get("days");
        long hours = map.get("hours");
        long minutes = map.get("minutes");
        long seconds = map.get("seconds");

        // The first non-zero part wins. For example, 3 days 5 hours gives days 3 and returns
        // "3天之前". A gap of 29 days gives weeks 4, since the remainder of a 30-day month holds at
        // most 4 weeks, and returns "1个月之前".
        if (months >= 12) {
            return dateFormatFromMs(time);
        } else if (months > 0 && months < 12) {
            return months + "个月之前";
        }

        if (weeks >= 4) {
            return "1" + "个月之前";
        } else if (weeks > 0 && weeks < 4) {
            return weeks + "周之前";
        }

        if (days >= 7) {
            return "1" + "周之前";
        } else if (days > 0 && days < 7) {
            return days + "天之前";
        }

        if (hours >= 24) {
            return "1" + "天之前";
        } else if (hours > 0 && hours < 24) {
            return hours + "小时之前";
        }

        if (minutes >= 60) {
            return "1" + "小时之前";
        } else if (minutes > 0 && minutes < 60) {
            return minutes + "分钟之前";
        }

        if (seconds >= 60) {
            return "1" + "分钟之前";
        } else {
            // A gap under a minute ends here. So does a future time, because all its parts are
            // negative.
            return "1分钟之内";
        }
    }


    /**
     * 格式化毫秒数
     */
    public static boolean dateFormat1(long time) {

        Calendar cc = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
        long now = cc.getTime().getTime();

        long s = now - time;

        Map<String, Long> map = formatDuring(s);

        long months = map.get("months");
        long weeks = map.get("weeks");
        long days = map.get("days");
        long hours = map.get("hours");
        long minutes = map.get("minutes");
        long seconds = map.get("seconds");


        // Returns true only when months and weeks are both zero, which means less than seven days
        // ago. A future time makes every part negative and also returns true.
        if (months >= 12) {
            return false;
        } else if (months > 0 && months < 12) {
            return false;
        }

        if (weeks >= 4) {
            return false;
        } else if (weeks > 0 && weeks < 4) {
            return false;
        }

        if (days >= 7) {
            return false;
        } else {
            return true;
        }
    }


    public static Map<String, Long> formatDuring(long mss) {
        Map<String, Long> durationMap = new LinkedHashMap<>();

        // Each unit divides the remainder left by the larger one. For example, 10 days 3 hours
        // gives months 0, weeks 1, days 3 and hours 3.
        long months = mss / (1000L * 60 * 60 * 24 * 30);
        long weeks = (mss % (1000L * 60 * 60 * 24 * 30)) / (1000L * 60 * 60 * 24 * 7);
        long days = (mss % (1000L * 60 * 60 * 24 * 7)) / (1000L * 60 * 60 * 24);
        long hours = (mss % (1000L * 60 * 60 * 24)) / (1000 * 60 * 60);
        long minutes = (mss % (1000 * 60 * 60)) / (1000 * 60);
        long seconds = (mss % (1000 * 60)) / 1000;


        durationMap.put("months", months);
        durationMap.put("weeks", weeks);
        durationMap.put("days", days);
        durationMap.put("hours", hours);
        durationMap.put("minutes", minutes);
        durationMap.put("seconds", seconds);
        return durationMap;
    }


    /**
     * 时长格式化
     */
    public static String formatDuring1(long mss) {

        // For example, 125000 ms gives minutes 2 and seconds 5, so the text is 2 ' 5 \" and
        // leftover milliseconds are dropped.
        long minutes = mss / (1000 * 60);
        long seconds = (mss % (1000 * 60)) / 1000;

        if (minutes == 0) {
            return (seconds + " \" ");
        } else {
            return minutes + " ' " + seconds + " \" ";
        }


    }

}
