/*
 * Provides Logcat and optional file logging behind static switches, plus builders for the common
 * request parameter maps. The public log methods drop null messages and pass everything to
 * writeLog. writeLog checks loggingEnabled and logLevel, prefixes the caller's thread, file and
 * line, and appends to a daily file when fileLoggingEnabled is set. Both flags start false, and
 * fileLoggingEnabled copies loggingEnabled only once, at class initialisation. The two builders
 * share a uuid cached in SPUtil and also store the app version there.
 */
package com.telrorex.zaitian.utils;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.common.adlibrary.util.DeviceUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * # 日志记录
 *
 */
public class LogUtils {

    /**
     * 是否输出日志
     */
    private static Boolean loggingEnabled = false;

    /**
     * 是否写入日志文件
     */
    private static Boolean fileLoggingEnabled = loggingEnabled;

    /**
     * 默认 TAG
     */
    private static String defaultTag = "IReader";

    /**
     * 日志级别
     */
    private static char logLevel = 'v';

    /**
     * 日志文件目录
     */
    private static String logDir;

    /**
     * 日志文件名前缀
     */
    private static String logFilePrefix;

    /**
     * These shared formatters are used inside writeLogToFile, which is synchronized because
     * SimpleDateFormat is not thread-safe.
     */
    private static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * @param message 内容
     **/
    private static String withCallerInfo(String message) {
        String callerInfo = getCallerLocation();
        if (callerInfo != null) {
            message = callerInfo + " - " + message;
        }

        return message;
    }

    /**
     * @param message    内容
     **/
    public static void logDebug(String classOrTag, Object message) {
        logDebugWithThrowable(classOrTag, message, null);
    }

    /**
     * 此方法用于打印日志
     *
     * @param classOrTag 类名或者tag, 一般为类名
     * @param message    内容
     * @param throwable  异常
     **/
    public static void logDebugWithThrowable(String classOrTag, Object message, Throwable throwable) {
        if (message == null) {
            return;
        }

        writeLog(classOrTag, message.toString(), throwable, 'd');
    }

    public static void logError(Object message) {
        // Uses the default tag; like every log method here, it does nothing while loggingEnabled
        // is false.
        logErrorWithTag(defaultTag, message);
    }

    /**
     * @param message    内容
     **/
    public static void logErrorWithTag(String classOrTag, Object message) {
        logErrorWithThrowable(classOrTag, message, null);
    }

    /**
     * 此方法用于打印日志
     *
     * @param classOrTag 类名或者tag, 一般为类名
     * @param message    内容
     * @param throwable  异常
     **/
    public static void logErrorWithThrowable(String classOrTag, Object message, Throwable throwable) {
        if (message == null) {
            return;
        }

        writeLog(classOrTag, message.toString(), throwable, 'e');
    }

    /**
     * @return If no location could be found, null is returned. Otherwise a String is returned with the current thread, file name and line number that called the logger.
     **/
    private static String getCallerLocation() {
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        if (elements == null) {
            return null;
        }

        for (StackTraceElement element : elements) {
            if (element.isNativeMethod()) {
                continue;
            }
            // The first non-native frame that is neither in Thread nor in LogUtils is returned.
            if (!element.getClassName().equals(Thread.class.getName()) && !element.getClassName().equals(LogUtils.class.getName())) {
                // Gives text such as "[main(1): Reader.java:42]". When every frame is filtered
                // out, the method returns null and withCallerInfo leaves the message bare.
                return "[" + Thread.currentThread().getName() + "("
                        + Thread.currentThread().getId() + "): "
                        + element.getFileName() + ":"
                        + element.getLineNumber() + "]";
            }
        }
        return null;
    }

    /**
     * 构造请求的公共参数
     */
    public static HashMap<String, String> buildCommonParams(Context context) {
        HashMap<String, String> map = new HashMap<>();
        try {
            // The uuid is generated once through DeviceUtil, stored, then read back so the map
            // carries the stored value. If anything in this block throws, the map lacks a uuid
            // entry but the other parameters are still added.
            String uuid = SPUtil.inst().getString("uuid");
            if (com.blankj.utilcode.util.StringUtils.isEmpty(uuid)) {
                SPUtil.inst().putString("uuid", DeviceUtil.getUuid(context));
                uuid = SPUtil.inst().getString("uuid");
            }
            map.put("uuid", uuid);

        } catch (Exception e) {
            e.printStackTrace();

        }
        map.put("channel", AppInfoUtils.getChannel(context));
        map.put("vs", android.os.Build.VERSION.RELEASE);
        // Unix time in seconds.
        map.put("_t", String.valueOf(System.currentTimeMillis() / 1000));
        map.put("pbv", "v" + AppInfoUtils.getVersionName(context));
        // Side effect: every build stores the current version name under "version".
        SPUtil.inst().putString("version", AppInfoUtils.getVersionName(context));
        map.put("os", "Android");
        map.put("mf", android.os.Build.BRAND);
        map.put("app", "FTNovel");
        map.put("ml", Build.MODEL);

        return map;
    }

    /**
     * Builds the same parameters as buildCommonParams plus imei, with null turned into "", and nsc
     * and nci copied from the stored "is_vpn" and "is_san" strings.
     */
    public static HashMap<String, String> buildCommonParamsWithNetwork(Context context) {
        HashMap<String, String> map = new HashMap<>();
        try {
            String uuid = SPUtil.inst().getString("uuid");
            if (com.blankj.utilcode.util.StringUtils.isEmpty(uuid)) {
                SPUtil.inst().putString("uuid", DeviceUtil.getUuid(context));
                uuid = SPUtil.inst().getString("uuid");
            }
            map.put("uuid", uuid);

        } catch (Exception e) {
            e.printStackTrace();

        }
        map.put("imei", com.blankj.utilcode.util.StringUtils.null2Length0(AppInfoUtils.getImei(context)));
        map.put("channel", AppInfoUtils.getChannel(context));
        map.put("pbv", "v" + AppInfoUtils.getVersionName(context));
        map.put("os", "Android");
        map.put("vs", android.os.Build.VERSION.RELEASE);
        map.put("app", "FTNovel");
        map.put("nsc", SPUtil.inst().getString("is_vpn"));
        map.put("nci", SPUtil.inst().getString("is_san"));

        map.put("_t", String.valueOf(System.currentTimeMillis() / 1000));
        SPUtil.inst().putString("version", AppInfoUtils.getVersionName(context));
        map.put("mf", android.os.Build.BRAND);
        map.put("ml", Build.MODEL);

        return map;
    }

    /**
     * @param classOrTag 类名或者tag, 一般为类名
     * @param message    内容
     * @param throwable  异常
     * @param type       级别
     **/
    private static void writeLog(String classOrTag, String message, Throwable throwable, char type) {
        // Output requires a non-null tag and message, and loggingEnabled set to true.
        if (classOrTag == null || message == null || !loggingEnabled) {
            return;
        }

        // logLevel 'v' lets every type through. 'e', 'w' and 'd' pass only their own type, and 'd'
        // also passes 'i'. A type that fails its check is not dropped but falls to the final
        // branch and is logged as verbose, so an 'e' message with logLevel 'w' appears as Log.v.
        if ('e' == type && ('e' == logLevel || 'v' == logLevel)) {
            Log.e(classOrTag, withCallerInfo(message), throwable);
        } else if ('w' == type && ('w' == logLevel || 'v' == logLevel)) {
            Log.w(classOrTag, withCallerInfo(message), throwable);
        } else if ('d' == type && ('d' == logLevel || 'v' == logLevel)) {
            Log.d(classOrTag, withCallerInfo(message), throwable);
        } else if ('i' == type && ('d' == logLevel || 'v' == logLevel)) {
            Log.i(classOrTag, withCallerInfo(message), throwable);
        } else {
            Log.v(classOrTag, withCallerInfo(message), throwable);
        }

        if (fileLoggingEnabled) {
            // The file line gets the raw message without the caller prefix, with the stack trace
            // appended when a throwable is given.
            writeLogToFile(String.valueOf(type), classOrTag,
                    message + (throwable == null ? "" : "\n" + Log.getStackTraceString(throwable)));
        }
    }

    /**
     * @param itype   级别
     * @param logTag  TAG
     * @param logText 内容字段
     **/
    private static synchronized void writeLogToFile(String itype, String logTag, String logText) {
        Date now = new Date();

        String fileName = dateFormat.format(now);

        String dateTime = dateTimeFormat.format(now);

        String logEntry = dateTime + ":" + itype + ":" + logTag + ":" + logText;

        // logDir must be set before file logging is switched on, since a null directory makes this
        // File constructor throw NullPointerException. The date-named file gives one file per day,
        // opened in append mode for each entry.
        File logDirFile = new File(logDir);
        if (!logDirFile.exists()) {
            logDirFile.mkdirs();
        }

        File textFile = new File(logDir, logFilePrefix + fileName);

        try {
            FileWriter writer = new FileWriter(textFile, true);
            BufferedWriter out = new BufferedWriter(writer);
            out.write(logEntry);
            out.newLine();
            out.close();
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();

        }
    }
}
