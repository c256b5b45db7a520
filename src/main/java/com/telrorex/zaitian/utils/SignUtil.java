package com.telrorex.zaitian.utils;

import java.util.Map;

/**
 * The sorted name=value string a request signature is computed over (see ParamsUtils).
 */
public class SignUtil {
    public static String putPairsSequenceAndTogether(Map<String, String> params) {
        return ParamsUtils.joinParams(params);
    }
}
