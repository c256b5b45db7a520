/*
 * Returns the MD5 of a string's bytes in the platform default charset as 32 lowercase hex digits;
 * null or empty input returns "" without hashing.
 */
package com.common.adlibrary.util;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

    public static String md5(String str) {
        if (TextUtils.isEmpty(str)) return "";
        try {
            // 生成一个MD5加密计算摘要
            MessageDigest md = MessageDigest.getInstance("MD5");
            // 计算md5函数
            md.update(str.getBytes());
            //一个byte是八位二进制，也就是2位十六进制字符（2的8次方等于16的2次方）
            byte[] bytes = md.digest();

            String result = "";
            for (byte b : bytes) {
                // b & 0xff maps the signed byte to 0..255, so -1 gives "ff"; a one-digit result
                // such as "a" is padded to "0a".
                String temp = Integer.toHexString(b & 0xff);
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                result += temp;
            }
            return result;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }
}
