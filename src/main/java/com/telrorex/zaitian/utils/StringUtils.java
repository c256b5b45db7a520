package com.telrorex.zaitian.utils;

import android.content.Context;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Text helpers for the lists and the reader: the simplified/traditional display switch, cover
 * URLs, word counts and whitespace clean-up.
 */
public class StringUtils {

    /** Host the cover images are served from. */
    public static final String COVER_HOST = "https://s1.bookcovers.example";

    /**
     * The text as the reader chose to see it: traditional while Constant.SWITCH is 0, else as given
     * (see CommonUtils.convertForDisplay).
     */
    public static String convertCC(String text) {
        return convertCC(text, null);
    }

    public static String convertCC(String text, Context context) {
        return CommonUtils.convertForDisplay(text, context);
    }

    /** Cover image of a book by its id. */
    public static String url(String bid) {
        return COVER_HOST + "/uploads/cover/" + bid + ".jpg";
    }

    /** A full thumb URL stays as it is; a path is put under the cover host. */
    public static String urlThumb(String thumb) {
        if (thumb == null || thumb.startsWith("http")) {
            return thumb;
        }
        return COVER_HOST + (thumb.startsWith("/") ? "" : "/") + thumb;
    }

    /** Drops every space, tab and line break. */
    public static String replaceBlank(String text) {
        return text == null ? "" : text.replaceAll("\\s", "");
    }

    /** Trims leading and trailing whitespace, the full-width space included. */
    public static String trimWhitespace(String text) {
        return text == null ? "" : text.replaceAll("^[\\s\\u3000]+|[\\s\\u3000]+$", "");
    }

    /** A word count for display: below 10000 as it is, else in units of 万 with one decimal (123456 → "12.3万"). */
    public static String intChange2Str(long count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        return new DecimalFormat("0.0").format(count / 10000.0) + "万";
    }

    public static String intChange2Str(int count) {
        return intChange2Str((long) count);
    }

    public static String intChange2Str(String count) {
        try {
            return intChange2Str(Long.parseLong(count.trim()));
        } catch (RuntimeException e) {
            return count == null ? "0" : count;
        }
    }

    public static String dateConvert(long time, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(time));
    }
}
