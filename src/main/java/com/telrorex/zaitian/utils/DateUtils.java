/*
 * Date helpers: a day count between two yyyy-MM-dd strings, and a timestamp in seconds formatted
 * as text.
 */
package com.telrorex.zaitian.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {

    /**
     * 计算两个日期相差多少天
     *
     * @param sDate1 第一个日期
     * @param sDate2 第二个日期
     * @return int 返回相差天数
     */
    public static int daysBetween(String sDate1, String sDate2) throws ParseException {
        SimpleDateFormat formator = new SimpleDateFormat("yyyy-MM-dd");
        // Parsing in UTC keeps every day exactly 86,400,000 ms long, so daylight-saving shifts
        // cannot change the count. A later second date gives a positive result and an earlier one
        // a negative result.
        formator.setTimeZone(TimeZone.getTimeZone("UTC"));
        Calendar d1 = Calendar.getInstance();
        d1.setTime(formator.parse(sDate1));
        long time1 = d1.getTimeInMillis();
        d1.setTime(formator.parse(sDate2));
        return Integer.parseInt(String.valueOf((d1.getTimeInMillis() - time1) / (1000L * 3600 * 24)));
    }
    public static String formatTimestamp(long timestamp){
        // The input is in seconds, hence the times 1000; the output uses the device's default time
        // zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(timestamp*1000));
    }
}
