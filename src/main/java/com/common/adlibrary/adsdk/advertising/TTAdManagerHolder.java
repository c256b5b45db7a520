/*
 * Initializes the Pangle SDK at most once per process and exposes its manager afterwards. init
 * passes through doInit, whose sInit flag skips repeat calls, and get returns null until that
 * first init has happened.
 */
package com.common.adlibrary.adsdk.advertising;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.common.adlibrary.util.AdConfig;

public class TTAdManagerHolder {

    private static boolean sInit;

    private static TTAdConfig buildConfig(Context context, String appid) {
        // The app name comes from AdConfig.appName, which syncAdConfig sets, so whatever value it
        // holds at init time is used.
        return new TTAdConfig.Builder()
                .appId(appid)
                .appName(AdConfig.appName)
                .allowShowNotify(false) //是否允许sdk展示通知栏提示
                .asyncInit(true)
                .useTextureView(true) //使用TextureView控件播放视频
                .setGDPR(1)
                .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                .debug(false)
                .supportMultiProcess(true)
                .coppa(0)
                .build();
    }

    private static void doInit(Context context, String appid) {
        if (!sInit) {
            TTAdSdk.init(context, buildConfig(context, appid));
            sInit = true;
        }
    }

    public static TTAdManager get() {
        if (!sInit) {
            return null;
        }
        return TTAdSdk.getAdManager();
    }

    public static void init(Context context, String appid) {
        doInit(context, appid);
    }
}
