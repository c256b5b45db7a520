/*
 * Mutable static settings read across the library; changes made at runtime apply to later reads,
 * except baseUrl, which RetrofitClient reads only once, when it is built.
 */
package com.common.adlibrary.util;

/**
 * 广告页面全局配置
 */
public class AdConfig {
    public static int retryCount = 3;
    public static int cacheSize = 5;
    public static int maxAdsPerPage = 8;
    public static int adCountPerRequest = 2;
    public static int expireMinutes = 30;
    public static int pageSize = 50;
    public static int minLevel = 1;
    public static int maxRetry = 3;
    public static String appName="";
    public static Boolean isDebug=false;
    public static String baseUrl="https://s1.adserver.example/";

}
