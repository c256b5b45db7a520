package com.common.adlibrary.utils;

import com.common.adlibrary.util.Md5Util;

/**
 * Lower-case hex MD5 of a text, as Md5Util computes it ("" for empty input).
 */
public class IOUtils {

    public static String md5(String text) {
        return Md5Util.md5(text);
    }
}
