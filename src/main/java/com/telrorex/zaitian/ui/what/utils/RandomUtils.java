/*
 * Builds random strings of a requested length by drawing each character from a fixed pool, with a
 * new java.util.Random per call. The pools hold 62 letters and digits, 36 lowercase letters and
 * digits, or 10 digits. A length of zero or less returns an empty string.
 */
package com.telrorex.zaitian.ui.what.utils;

import java.util.Random;

public class RandomUtils {


    /**
     * 获取大小写字母加数字的随机字符串
     */
    public static String getRandomString(int length){
        //随机字符串的随机字符库
        String KeyString = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        String result= "";
        int len=KeyString.length();
        Random rand = new Random();
        for(int i=0;i<length;i++){
            // Each draw picks an index from 0 to len-1, so every pool character is equally likely.
            result += KeyString.charAt(rand.nextInt(len));
        }
        return result;
    }

    /**
     * 获取小写加数字的随机字符串
     */
    public static String getRandomLowerCaseString(int length){
        //随机字符串的随机字符库
        String KeyString = "abcdefghijklmnopqrstuvwxyz0123456789";
        String result= "";
        int len=KeyString.length();
        Random rand = new Random();
        for(int i=0;i<length;i++){
            result += KeyString.charAt(rand.nextInt(len));
        }
        return result;
    }


    /**
     * 获取指定位数的数字随机字符串
     * @param length 需要获取的随机数位数
     * @return result
     */
    public static String getRandomInt(int length){
        //随机字符串的随机字符库
        String KeyString = "0123456789";
        // Leading zeros can occur, so getRandomInt(4) may return 0071. The length of the text is
        // fixed, not the size of the number.
        String result= "";
        int len=KeyString.length();
        Random rand = new Random();
        for(int i=0;i<length;i++){
            result += KeyString.charAt(rand.nextInt(len));
        }
        return result;
    }


    /**
     * 获取大写加数字加小写的随机字符串
     */
    public static String getRandomRegisterStr(int length){
        //随机字符串的随机字符库
        String KeyString = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789abcdefghijklmnopqrstuvwxyz";
        // Uses the same 62 characters as getRandomString in another order, so the output
        // distribution is the same.
        String result= "";
        int len=KeyString.length();
        Random rand = new Random();
        for(int i=0;i<length;i++){
            result += KeyString.charAt(rand.nextInt(len));
        }
        return result;
    }





}
