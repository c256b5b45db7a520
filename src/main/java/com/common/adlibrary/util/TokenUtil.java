/*
 * Produces random tokens from the lowercase MD5 hex of the current time in milliseconds joined
 * with Math.random, so a token holds at most 32 characters.
 */
package com.common.adlibrary.util;

import java.security.MessageDigest;

public class TokenUtil {

    static public String md5(String plainText) throws Exception {
        char hexDigits[] = {'0', '1', '2', '3', '4', '5',
                '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

        try {
            // 获得MD5摘要算法的 MessageDigest 对象
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            // 使用指定的字节更新摘要
            mdInst.update(plainText.getBytes());
            // 获得密文
            byte[] md = mdInst.digest();
            // 把密文转换成十六进制的字符串形式
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            // MD5 digests are always 16 bytes, so this fixed bound equals md.length.
            for (int i = 0; i < 16; i++) {
                byte byte0 = md[i];
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str);
        } catch (Exception e) {
            // Failures are passed on to the caller unchanged.
            throw e;
        }
    }

    static public String randomToken(int size) throws Exception {

        String token =
                md5(Long.toString(System.currentTimeMillis()) + Double.toString(Math.random()));

        // size must be between 0 and 32; other values throw StringIndexOutOfBoundsException. For
        // example, randomToken(8) returns the first 8 hex digits.
        return token.substring(0, size);
    }
}
