/*
 * Pins the string that request signing is built from: name=value pairs sorted by key and joined
 * with &, with null values dropped. Three helpers have to produce the same result.
 */
package com.telrorex.zaitian.utils;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class ParamsUtilsTest {

    @Test public void signStringIsSortedByNameAndLeavesOutMissingValues() {
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", "1700000000");
        params.put("channel", "store");
        // The null uuid is left out entirely, written neither as uuid= nor as uuid=null.
        params.put("uuid", null);
        params.put("bid", "42");
        assertEquals("bid=42&channel=store&timestamp=1700000000", ParamsUtils.joinParams(params));
        assertEquals(ParamsUtils.joinParams(params), ParamsUtils.buildQueryString(params));
        assertEquals(ParamsUtils.joinParams(params), SignUtil.putPairsSequenceAndTogether(params));
        // An empty map gives an empty string.
        assertEquals("", ParamsUtils.joinParams(new HashMap<>()));
    }
}
