/*
 * Small static helpers for display text, formatting and device checks. convertForDisplay reads the
 * stored "jianfanqiehuan" preference. Only when that value is 0 does it send non-empty text
 * through convertChinese to get traditional characters; the upgrade dialog and the language code
 * depend on that switch. The other methods stand alone: date and decimal formatting, half-width to
 * full-width conversion, a foreground check, a network-interface scan for tunnel names, and
 * whitespace stripping.
 */
package com.telrorex.zaitian.utils;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;

import java.io.IOException;
import java.net.NetworkInterface;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtils {

    /**
     * Returns the input unchanged when the conversion call throws, so callers always
     * get a string back.
     */
    public static String convertChinese(String chinese) {
        String traditional =chinese;
        try {
             traditional = com.github.houbb.opencc4j.util.ZhConverterUtil.toTraditional(chinese);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return traditional;
    }

    /**
     * 简繁转换下使用
     */
    public static String convertChineseNoContext(String chinese) {
        return convertForDisplay(chinese, null);
    }

    /**
     * The context may be null, as convertChineseNoContext passes; the result depends only on the
     * preference and the text. The preference defaults to 1, which means no conversion. Empty or
     * null text is returned as is even when the switch is 0.
     */
    public static String convertForDisplay(String text, Context context) {
        int convertType = SPUtil.inst().getInt("jianfanqiehuan", 1);
        LogUtils.logError("convertType  " + convertType);
        if (convertType == 0 && !com.blankj.utilcode.util.StringUtils.isEmpty(text)) {
            return convertChinese(text);
        }

        LogUtils.logError("输入  " + text);

        return text;
    }

    /**
     * 格式化时间戳
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatDate(long time, String format) {
        Date date = new Date(time);
        // Uses the device's default locale and time zone; an invalid pattern makes this
        // constructor throw IllegalArgumentException.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(date);
    }

    /**
     * 格式化浮点数
     * 格式化为两位小数
     */
    public static String formatDecimal(double data) {
        // Always gives two fraction digits: 5 becomes "5.00" and 3.14159 becomes "3.14"; the
        // decimal separator follows the default locale.
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(data);
    }

    /***
     * 将半角的符号转换成全角符号
     */
    public static String toFullWidth(String bj) {
        // Null input throws NullPointerException. Characters 33..126 move into the full-width
        // block by adding 65248, so 'A' (65) becomes 'Ａ' (65313). A space becomes the ideographic
        // space U+3000, and every other character, such as Chinese, is left alone.
        char[] c = bj.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 32) { //半角空格
                c[i] = 12288;
                continue;
            }

            if (c[i] > 32 && c[i] < 127)    //其他符号都转换为全角
                c[i] = (char) (c[i] + 65248);
        }
        return new String(c);
    }

    /**
     * 判断应用是否在前台
     */
    public static boolean isAppInForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getApplicationContext().getSystemService(android.content.Context.ACTIVITY_SERVICE);
        String totalActName = context.getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // A process counts only when its name equals the package name, so a process running
            // under another name is not matched.
            if (appProcess.processName.equals(totalActName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * vpn 检测
     */
    public static boolean isVpnActive() {
        boolean isVPNUsed = false;
        try {
            Enumeration<NetworkInterface> niList = NetworkInterface.getNetworkInterfaces();
            if (niList != null) {
                // Every interface is checked, and one that is down or has no address is skipped.
                // The result is true if any remaining interface is named tun0 or ppp0, and any
                // exception yields false.
                for (NetworkInterface intf : Collections.list(niList)) {
                    if (!intf.isUp() || intf.getInterfaceAddresses().size() == 0) {
                        continue;
                    }
                    if ("tun0".equals(intf.getName()) || "ppp0".equals(intf.getName())) {
                        isVPNUsed = true; // The VPN is up!
                    }
                }
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        return isVPNUsed;
    }

    private static final Pattern WRAP_REGEX = Pattern.compile("\\s*|\t|\r|\n");


    /**
     * Null gives an empty string; otherwise every whitespace character is removed, so "a b\tc\n"
     * becomes "abc".
     */
    public static String removeWhitespace(String str) {
        String dest = "";
        if (str != null) {
            Matcher matcher = WRAP_REGEX.matcher(str);
            dest = matcher.replaceAll("");
        }
        return dest;
    }
}
