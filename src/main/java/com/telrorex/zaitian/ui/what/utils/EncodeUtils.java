/*
 * Masks phone numbers, email addresses and customer strings for display by keeping a few
 * characters and replacing the rest with asterisks. Phone and email masking catch any exception,
 * print it and return the input unchanged.
 */
package com.telrorex.zaitian.ui.what.utils;

public class EncodeUtils {

    /**
     * 保留前三位和后两位，中间用*号代替.
     */
    public static String encodePhoneNumber(String string) {

        // Masking happens only at 6 or more characters, so 12345678901 becomes 123******01.
        // Shorter input is returned as is, and so is null, through the caught exception.
        try {
            if (string.length() >= 6) {
                String s1 = string.substring(0, 3);
                String s2 = string.substring(string.length() - 2, string.length());

                String s3 = string.substring(3, string.length() - s2.length()).replaceAll(".", "*");

                return s1 + s3 + s2;

            } else {
                return string;

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return string;

    }


    /**
     * 保留@前的前三位，其余用*号代替，@及之后不变.
     */
    public static String encodeEmailNumber(String string) {

        try {
            if (string.contains("@")) {

                String string1 = string.substring(0, string.indexOf('@'));


                if (string1.length() > 3) {

                    String s1 = string1.substring(0, 3);

                    String s2 = string1.substring(3, string1.length()).replaceAll(".", "*");

                    String s3 = string.substring(string.indexOf("@"), string.length());


                    return s1 + s2 + s3;

                } else {
                    return string;
                }

            } else {
                return string;
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        return string;
    }

    /**
     * 保留首尾字符，中间用*号代替
     */
    public static String encodeCustomerNumber(String string) {
        // Null or empty input gives 缺失. Otherwise abcd becomes a**d, while one or two characters
        // come back unchanged.
        if ("".equals(string) || string == null) {
            return "缺失";
        }

        char[] chars = string.toCharArray();//先将str变成char数组
        StringBuffer stringBuffer = new StringBuffer();//定义一个StringBuffer中间变量
        for (int i = 0; i < chars.length; i++) {//遍历数组中的每一位

            if (i == 0 || i == chars.length - 1) {//如果是首尾两位就不用*号表示

                stringBuffer.append(chars[i]);
            } else {
                //中间的字符串用*号代替
                stringBuffer.append("*");
            }
        }
        System.out.println(stringBuffer.toString());

        return stringBuffer.toString();
    }


}
