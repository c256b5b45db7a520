package com.common.adlibrary.util;

import java.util.Map;
import java.util.TreeMap;

/**
 * Joins request parameters for signing: sorted by name, "name=value" pairs joined with "&".
 */
public class SignUtil {

    public static String joinParams(Map<String, String> params) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return builder.toString();
    }
}
