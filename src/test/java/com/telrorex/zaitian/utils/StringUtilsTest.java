/*
 * Covers StringUtils text helpers: traditional conversion gated by Constant.SWITCH, counts of ten
 * thousand and above shown in 万 with one decimal, whitespace cleanup, and cover URL building.
 */
package com.telrorex.zaitian.utils;

import static org.junit.Assert.assertEquals;

import com.telrorex.zaitian.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class StringUtilsTest {

    @Test public void convertsToTraditionalOnlyWhileTheSwitchIsZero() {
        assertEquals("连载中 · 读到3章", StringUtils.convertCC("连载中 · 读到3章"));
        // The switch at 0 turns conversion on; the test sets it back to 1 afterwards, since SPUtil
        // keeps it.
        SPUtil.inst().putInt(Constant.SWITCH, 0);
        assertEquals("連載中 · 讀到3章", StringUtils.convertCC("连载中 · 读到3章"));
        assertEquals("", StringUtils.convertCC(""));
        SPUtil.inst().putInt(Constant.SWITCH, 1);
        // With the switch at 1, the two-argument form given null leaves the text unchanged.
        assertEquals("书架", StringUtils.convertCC("书架", null));
    }

    @Test public void wordCountsAboveTenThousandShowInWan() {
        assertEquals("9999", StringUtils.intChange2Str(9999));
        // 123456 divided by 10000 is 12.3456, shown as 12.3; a string that is not a number comes
        // back unchanged.
        assertEquals("1.0万", StringUtils.intChange2Str(10000));
        assertEquals("12.3万", StringUtils.intChange2Str("123456"));
        assertEquals("未知", StringUtils.intChange2Str("未知"));
    }

    @Test public void cleansTextAndBuildsCoverUrls() {
        // replaceBlank removes all whitespace, including between words, while trimWhitespace only
        // trims the ends, an ideographic space among them.
        assertEquals("简介内容", StringUtils.replaceBlank(" 简介\n内 容\t"));
        assertEquals("简介 内容", StringUtils.trimWhitespace("\u3000 简介 内容 \n"));
        assertEquals("", StringUtilTrim.trim(null));
        // A relative path gets COVER_HOST and a slash in front; a full http URL passes through as
        // it is.
        assertEquals(StringUtils.COVER_HOST + "/uploads/a.jpg", StringUtils.urlThumb("uploads/a.jpg"));
        assertEquals("http://x.example/b.jpg", StringUtils.urlThumb("http://x.example/b.jpg"));
    }
}
