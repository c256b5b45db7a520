/*
 * Builds an MD5 hex digest of a string and a 16-character slice of that digest.
 */
package com.telrorex.zaitian.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

    /**
     * 取md5值的中间某一段
     */
    public static String md5Short(String str) {
        String orgMd5 = md5Hex((str));
        if (orgMd5 != null) {
            // Takes characters 8 to 23 of the 32-character hex digest, the middle 16; a null from
            // md5Hex passes straight through.
            orgMd5 = orgMd5.substring(8, 24);
        }
        return orgMd5;
    }

    /**
     * md5值
     */
    public static String md5Hex(String str) {
        MessageDigest md5 = null;
        String result = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            // str must be non-null. The digest covers its bytes in the default charset, and the
            // result stays null only when MD5 is unavailable.
            byte[] bs = md5.digest(str.getBytes());
            StringBuffer sb = new StringBuffer();
            for (byte x : bs) {
                if ((x & 0xff) < 16) {
                    sb.append(0);
                }
                sb.append(Integer.toHexString(x & 0xff));
            }
            result = sb.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return result;
    }
}
