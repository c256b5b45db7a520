package com.common.adlibrary.utils;

/**
 * Constants of the ad library's request headers: the app code and the ad server's base URL.
 */
public class Constant_Ad {
    public static final String APP = "FTNovel";
    public static final String BASK_URL = "https://s1.adserver.example/";
}
