/*
 * Static helpers for an Android app that read and write system screen settings (brightness mode
 * and level, screen-off timeout), format and parse timestamps with fixed SimpleDateFormat
 * patterns, query running processes and tasks, and find a local network address. Every method
 * stands alone: nothing is shared between calls and no call order is required, except that
 * getInstallTime relies on getAndroidSDKVersion and formatInstallTime. Most methods catch their
 * own exceptions and return a fallback value (false, 0, 10, null or an empty string) instead of
 * throwing.
 */
package com.telrorex.zaitian.ui.what.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.WindowManager;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;

public class SystemWorkUtils {

    /**
     * Reports whether the system brightness mode equals the automatic constant; if the setting
     * does not exist the exception is caught and false is returned.
     */
    public static boolean isAutoBrightness(ContentResolver aContentResolver) {
        boolean automicBrightness = false;
        try {
            automicBrightness = Settings.System.getInt(aContentResolver,
                    Settings.System.SCREEN_BRIGHTNESS_MODE) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            automicBrightness = false;

        }
        return automicBrightness;
    }

    /**
     * Reads the system brightness level for the whole device, not the window's own override. Any
     * failure falls back to 10 instead of 0, so callers always get a usable nonzero level.
     */
    public static int getScreenBrightness(Activity activity) {
        int nowBrightnessValue = 0;
        ContentResolver resolver = activity.getContentResolver();
        try {
            nowBrightnessValue = android.provider.Settings.System.getInt(
                    resolver, Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception e) {
            e.printStackTrace();
            nowBrightnessValue = 10;
        }
        return nowBrightnessValue;
    }

    /**
     * Changes brightness only for this activity's window, not the system setting. The int level is
     * scaled into the 0..1 float range that LayoutParams.screenBrightness uses, so 255 gives 1.0
     * and 128 gives about 0.502. Values below 1 are raised to 10 so the window is never set fully
     * dark.
     */
    public static void setBrightness(Activity activity, int brightness) {
        if (brightness < 1) {
            brightness = 10;
        }
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = Float.valueOf(brightness) * (1f / 255f);
        activity.getWindow().setAttributes(lp);
    }

    public static void stopAutoBrightness(Activity activity) {
        Settings.System.putInt(activity.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
    }

    public static void startAutoBrightness(Activity activity) {
        Settings.System.putInt(activity.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
    }

    /**
     * Writes the system brightness and then notifies observers of that setting's URI, so content
     * observers registered on it see the new value at once.
     */
    public static void saveBrightness(ContentResolver resolver, int brightness) {
        Uri uri = android.provider.Settings.System
                .getUriFor("screen_brightness");
        android.provider.Settings.System.putInt(resolver, "screen_brightness",
                brightness);
        resolver.notifyChange(uri, null);
    }

    public static String getCurrentTime() {
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        Date curDate = new Date(System.currentTimeMillis());
        return formatter.format(curDate);
    }

    /**
     * Parses a "yyyy-MM-dd HH:mm:ss" string in the default time zone and keeps the first ten
     * digits of the millisecond value. For a 13-digit value such as 1700000000000 this drops the
     * last three digits and gives the seconds "1700000000". Returns null if parsing fails.
     */
    public static String getTime(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date;
        String t = null;
        try {
            date = sdf.parse(time);
            String timeStamp = String.valueOf(date.getTime());
            t = timeStamp.substring(0, 10);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return t;
    }

    /**
     * Same parse as getTime but returns full epoch milliseconds, or 0 when the string does not
     * match the pattern.
     */
    public static long getTimeFromStr(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date;
        long l = 0;
        try {
            date = sdf.parse(time);
            l = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return l;
    }

    // myTime is a timestamp in seconds
    public static String getDate(String myTime) {
        long myTime_old = Long.parseLong(myTime) * 1000L;
        SimpleDateFormat ssd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return ssd.format(new Date(myTime_old));
    }

    /**
     * Unlike getDate, the argument here is already in milliseconds.
     */
    public static String changeTimeFormat(long time_old) {
        SimpleDateFormat ssd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return ssd.format(new Date(time_old));
    }

    public static String changeTimeFormats(String myTime) {
        long myTime_old = Long.parseLong(myTime) * 1000L;
        SimpleDateFormat ssd = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return ssd.format(new Date(myTime_old));
    }

    public static String changeTimeFormatsWeb(String myTime) {
        long myTime_old = Long.parseLong(myTime) * 1000L;
        SimpleDateFormat ssd = new SimpleDateFormat("yyyy-MM-dd");
        return ssd.format(new Date(myTime_old));
    }

    public static String getCurrentDateTime() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());
        return formatter.format(curDate);
    }

    public static String getCurrentDetailDateTime() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date curDate = new Date(System.currentTimeMillis());
        return formatter.format(curDate);
    }

    public static String getLastDateTime(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(time);
        return sdf.format(date);
    }

    /**
     * Year and month with no separator, so a time in March of a year gives "yyyy03".
     */
    public static String getLastDateTimeStyleTwo(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM");
        Date date = new Date(time);
        return sdf.format(date);
    }


    /**
     * SCREEN_OFF_TIMEOUT is in milliseconds. A failed write, such as one refused for lack of
     * permission, is caught and printed, so the caller gets no sign of failure.
     */
    public static void setScreenOffTime(int timeForSet, Activity activity) {
        try {
            android.provider.Settings.System.putInt(
                    activity.getContentResolver(),
                    android.provider.Settings.System.SCREEN_OFF_TIMEOUT,
                    timeForSet);

        } catch (Exception localException) {
            localException.printStackTrace();
        }

    }

    /**
     * Returns 0 when the setting cannot be read, which callers cannot tell apart from a real value
     * of 0.
     */
    public static int getScreenOffTime(Activity activity) {
        int time = 0;
        try {
            time = android.provider.Settings.System.getInt(
                    activity.getContentResolver(),
                    android.provider.Settings.System.SCREEN_OFF_TIMEOUT);
        } catch (Exception localException) {
            time = 0;
        }
        return time;
    }

    /**
     * Parses the string form of the SDK level; if it is not numeric, 14 is used as the fallback
     * level.
     */
    public static int getAndroidSDKVersion() {
        int version = 0;
        try {
            version = Integer.valueOf(Build.VERSION.SDK);
        } catch (NumberFormatException e) {
            version = 14;
        }

        return version;
    }

    /**
     * value is a month offset from now, so -1 gives the previous month and 0 the current one, both
     * as "yyyyMM". Calendar.add carries over years, so going back one month from January also
     * lowers the year.
     */
    public static String getLastMonth(int value) {
        String date;
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.MONTH, value);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM");
            date = sdf.format(calendar.getTime());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return date;
    }

    public static String formatInstallTime(long time) {
        return periodToString(time);

    }

    /**
     * Splits a millisecond span into whole days (held in hour), leftover hours (held in minute)
     * and leftover minutes (held in second), and appends each nonzero part with a day, hour or
     * minute suffix plus the "ago" character. For example, 90,000,000 ms is 1 day (86,400,000) and
     * 3,600,000 ms left over, which is 1 hour and 0 minutes, so it gives "1天前1小时前". A span under
     * one minute with no other part gives "1分钟前".
     */
    public static String periodToString(long time) {
        String dateTemp = "";
        long hour = time / (24 * 60 * 60 * 1000);
        long minute = time % (24 * 60 * 60 * 1000) / (60 * 60 * 1000);
        long second = time % (24 * 60 * 60 * 1000) % (60 * 60 * 1000) / (60 * 1000);

        if (hour > 0) {
            dateTemp += (String.valueOf(hour) + "天" + "前");
        }
        if (minute > 0) {
            dateTemp += (String.valueOf(minute) + "小时" + "前");
        }

        if (second > 0) {
            dateTemp += (String.valueOf(second) + "分钟" + "前");
        } else if (dateTemp.length() == 0) {
            dateTemp += ("1分钟" + "前");
        }
        return dateTemp;
    }

    /**
     * Formats the time elapsed since this package was first installed as a relative string, using
     * firstInstallTime from its PackageInfo. Returns null when the SDK level is 9 or lower.
     */
    @SuppressLint("NewApi")
    public static String getInstallTime(Context c) {
        PackageManager pm = c.getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(c.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        String formatInstallTime = null;
        if (SystemWorkUtils.getAndroidSDKVersion() > 9) {
            long firstInstallTime = pi.firstInstallTime;
            formatInstallTime = SystemWorkUtils
                    .formatInstallTime(System.currentTimeMillis() - firstInstallTime);
        }
        return formatInstallTime;
    }


    /**
     * Scans every running process and returns true if any process name starts with the fixed
     * package prefix, which also matches that package's sub-processes such as "name:remote". A
     * missing ActivityManager or process list gives false.
     */
    public static boolean isBackgroundRunning(Context mContext) {
        String packageName = "com.jjwxc.reader";
        ActivityManager activityManager = (ActivityManager) mContext
                .getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null)
            return false;

        List<RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        if (appProcesses == null)
            return false;

        for (RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.startsWith(packageName)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Asks for only the single most recent task, so this checks whether the given fully qualified
     * class name is that task's top activity. Any exception, including a missing service, gives
     * false.
     */
    public static boolean isActivityRunning(Context context, String ActivityClassName) {

        boolean isActivityTop = false;
        try {
            ActivityManager am = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            List<RunningTaskInfo> list = am.getRunningTasks(1);
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    ComponentName cName = list.get(i).topActivity;
                    if (ActivityClassName.equals(cName.getClassName()))
                        isActivityTop = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isActivityTop;
    }

    /**
     * aTime is in seconds and first wraps at one day, so 90,000 s (25 h) reads as "01:00". For
     * 3725 s, hour = 3725 / 3600 = 1 and minute = 125 / 60 = 2, giving "01:02".
     */
    public static String formatToHours(long aTime) {
        long hour = aTime % (24 * 60 * 60) / (3600);
        long minute = aTime % (24 * 60 * 60) % (3600) / 60;
        String timeTemp = "";
        if (hour > 0) {
            timeTemp = (hour < 10 ? "0" : "") + String.valueOf(hour) + ":";
        } else {
            timeTemp = timeTemp + "00:";
        }
        if (minute < 10) {
            timeTemp += ("0" + String.valueOf(minute));
        } else {
            timeTemp += String.valueOf(minute);
        }
        return timeTemp;
    }

    public static String getCurrentSystemTime() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());
        return formatter.format(curDate);

    }

    /**
     * Builds now, start and end with the same year, month and day fields and zero seconds and
     * milliseconds, so the comparisons look only at hour and minute. Calendar.compareTo returns
     * -1, 0 or 1. The method returns true when the current minute is at or after the start time;
     * otherwise, in either branch below, it returns true when the current minute is at or after
     * the end time.
     */
    public static boolean myCompareBeforeTime(int startHour, int startMinute,
                                              int endHour, int endMinute) {
        try {
            Calendar calNow = Calendar.getInstance();
            int spikeYear = calNow.get(Calendar.YEAR);
            int spikeMonth = calNow.get(Calendar.MONTH) + 1;
            int spikeDay = calNow.get(Calendar.DAY_OF_MONTH);
            // Now is rebuilt with the same date fields used for start and end, so that all three
            // calendars differ only in hour and minute.
            calNow.set(spikeYear, spikeMonth, spikeDay,
                    calNow.get(Calendar.HOUR_OF_DAY),
                    calNow.get(Calendar.MINUTE), 0);
            calNow.set(Calendar.MILLISECOND, 0);
            Calendar calStart = Calendar.getInstance();
            calStart.set(spikeYear, spikeMonth, spikeDay, startHour, startMinute, 0);
            calStart.set(Calendar.MILLISECOND, 0);

            if (calNow.compareTo(calStart) != -1) {
                return true;
            }

            Calendar calEnd = Calendar.getInstance();
            calEnd.set(spikeYear, spikeMonth, spikeDay, endHour, endMinute, 0);
            calEnd.set(Calendar.MILLISECOND, 0);

            if (calStart.compareTo(calEnd) == 1) {
                if (calNow.compareTo(calEnd) != -1) {
                    return true;
                }
            } else if (calNow.compareTo(calEnd) != -1) {
                return true;
            }

            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;

    }


    /**
     * Uses the same minute-level calendars as myCompareBeforeTime. When now is not after start, it
     * returns true if now is at or after end. When now is after start, the result depends on
     * whether start is after end, as in the branches below.
     */
    public static boolean myCompareEndTime(int startHour, int startMinute,
                                           int endHour, int endMinute) {

        try {
            Calendar calNow = Calendar.getInstance();
            int spikeYear = calNow.get(Calendar.YEAR);
            int spikeMonth = calNow.get(Calendar.MONTH) + 1;
            int spikeDay = calNow.get(Calendar.DAY_OF_MONTH);
            calNow.set(spikeYear, spikeMonth, spikeDay,
                    calNow.get(Calendar.HOUR_OF_DAY),
                    calNow.get(Calendar.MINUTE), 0);
            calNow.set(Calendar.MILLISECOND, 0);
            Calendar calStart = Calendar.getInstance();
            calStart.set(spikeYear, spikeMonth, spikeDay, startHour, startMinute, 0);
            calStart.set(Calendar.MILLISECOND, 0);

            if (calNow.compareTo(calStart) != 1) {
                Calendar calEnd = Calendar.getInstance();
                calEnd.set(spikeYear, spikeMonth, spikeDay, endHour, endMinute, 0);
                calEnd.set(Calendar.MILLISECOND, 0);

                if (calNow.compareTo(calEnd) != -1) {
                    return true;
                }
            } else {

                Calendar calEnd = Calendar.getInstance();
                calEnd.set(spikeYear, spikeMonth, spikeDay, endHour, endMinute, 0);
                calEnd.set(Calendar.MILLISECOND, 0);

                // This is the case where start falls later in the day than end.
                if (calStart.compareTo(calEnd) == 1) {
                    if (calNow.compareTo(calEnd) != -1
                            && calNow.compareTo(calStart) != 1) {
                        return true;
                    }
                } else if (calNow.compareTo(calStart) != 1
                        || calNow.compareTo(calEnd) != -1) {
                    return true;
                }

            }

            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;

    }

    /**
     * Walks every network interface and returns the text form of the first non-loopback address
     * found, which may be IPv4 or IPv6 depending on enumeration order. Returns null if there is no
     * such address or any exception occurs.
     */
    public static String getHostIp() {
        try {
            Enumeration<NetworkInterface> nis = NetworkInterface
                    .getNetworkInterfaces();
            while (nis.hasMoreElements()) {
                NetworkInterface ni = nis.nextElement();
                Enumeration<InetAddress> ias = ni.getInetAddresses();
                while (ias.hasMoreElements()) {
                    InetAddress ia = ias.nextElement();
                    if (!ia.isLoopbackAddress()) {

                        return ia.getHostAddress();

                    }
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

}
