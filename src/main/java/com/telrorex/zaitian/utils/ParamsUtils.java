package com.telrorex.zaitian.utils;

import java.util.Map;
import java.util.TreeMap;

/**
 * Builds the string a request signature is computed over: the parameters sorted by name and
 * joined as name=value pairs with '&' (e.g. {b=2, a=1} gives "a=1&b=2"). Parameters without a
 * value are left out.
 */
public class ParamsUtils {

    public static String joinParams(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (e.getValue() == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }

    public static String buildQueryString(Map<String, String> params) {
        return joinParams(params);
    }
}
