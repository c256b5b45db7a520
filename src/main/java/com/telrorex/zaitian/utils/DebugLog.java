/*
 * Writes to Logcat with a tag built from the calling frame, such as "ClassName.method(L:line)".
 * debug is gated by the public enabled flag, while error, warn and logThrowable always log.
 */
package com.telrorex.zaitian.utils;

import android.util.Log;

import java.util.Locale;

public class DebugLog {

    private static final int prefixLength = 2;

    public static boolean enabled = true;

    public static void debug(String debugText) {
        if (enabled) {
            StackTraceElement element = getCallerElement();
            String tag = buildTag(element);
            Log.d(tag, debugText);
        }
    }

    public static void error(String errorText) {
        StackTraceElement element = getCallerElement();
        String tag = buildTag(element);
        Log.e(tag, errorText);
    }

    static public void logThrowable(Throwable throwable) {
        StackTraceElement element = getCallerElement();
        String tag = buildTag(element);
        Log.e(tag, "", throwable);
    }

    static public void warn(String warnning) {
        StackTraceElement element = getCallerElement();
        String tag = buildTag(element);
        Log.w(tag, warnning);
    }

    private static StackTraceElement getCallerElement() {
        // The fixed index depends on call depth. It skips the stack-trace frames, this method and
        // the public logging method, so it finds the real caller only when called directly from
        // debug, error, logThrowable or warn.
        return Thread.currentThread().getStackTrace()[4];
    }

    private static String buildTag(StackTraceElement element) {
        if (element == null) {
            return makeTag("service");
        }
        String className = element.getClassName();
        // Drops the package, so "a.b.Foo" becomes "Foo"; nested classes keep their $ suffix, and
        // these tags are not shortened by makeTag.
        className = className.substring(className.lastIndexOf(".") + 1);
        return String.format(Locale.CHINA, "%s" + "."
                + "%s(L:%d)", className,
                element.getMethodName(), element.getLineNumber());
    }

    /**
     * Make a tag
     *
     * @param name The tag's name
     * @return This is tag
     */
    public static String makeTag(String name) {
        // Keeps tags within Android's 23-character log tag limit: a 30-character name is cut to 20
        // characters, giving a 22-character tag with the "u_" prefix.
        if (name.length() > 23 - prefixLength) {
            return "u_" + name.substring(0, 23 - prefixLength - 1);
        }
        return "u_" + name;
    }
}
