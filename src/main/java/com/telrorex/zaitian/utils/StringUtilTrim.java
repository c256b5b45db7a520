package com.telrorex.zaitian.utils;

/**
 * Trims a book description for the list rows.
 */
public class StringUtilTrim {
    public static String trim(String text) {
        return StringUtils.trimWhitespace(text);
    }
}
