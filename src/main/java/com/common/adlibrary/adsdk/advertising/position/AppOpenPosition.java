/*
 * App-open ad position that limits how often it loads and filters when it shows, using timestamps
 * kept in AdFactory. It loads only while AdFactory reports the app in the background, at most once
 * a minute, and only when there is no ad instance or the last successful load is over 100 minutes
 * old. adShow runs a chain of checks. Any failed check removes the splash cover after 10 ms and
 * returns. Otherwise the cover goes up and the parent show runs 1 s later.
 */
package com.common.adlibrary.adsdk.advertising.position;

import android.app.Activity;
import android.view.View;

import com.common.adlibrary.adsdk.advertising.AdFactory;
import com.common.adlibrary.adsdk.advertising.AppOpenAdHelper;

import org.json.JSONObject;

/**
 * 冷启动广告位置实现类
 */
public class AppOpenPosition extends AdPosition {

    //后台加载广告最小等待时间(避免短时间加载多次广告)
    private static final long MIN_WAITTING_TIME = 1 * 60 * 1000L;
    /**
     * Starts at 0, so the first background load always passes the one-minute gap.
     */
    private long lastAdLoadTime = 0L;                   // 最近一次广告加载时间

    public AppOpenPosition(JSONObject adJson) {
        super(adJson);
        // Loaded ads are held, not shown at once; adShow shows them when the app returns.
        super.setImmediatelyShow(false);
    }

    @Override
    public void adLoad(Activity mActivity, View mAdContainer) {
        if (AdFactory.isInBackground()) {
            long currentTime = System.currentTimeMillis();
            // 距上次加载时间不小于MIN_WAITTING_TIME，并且广告没有加载成功或者当前缓存的广告时间大于100分钟，重新加载广告
            if (currentTime - lastAdLoadTime >= MIN_WAITTING_TIME
                    && (isNotAdInstance() || ((currentTime - AdFactory.getLoadTime4Succeed()) > 100 * 60 * 1000L))) {
                // Stamped before loading, so even a failed load blocks retries for a minute. Once
                // an ad has displayed, ApplovinAppOpenUnit resets the success time to 0, so the
                // 100-minute test passes right away.
                lastAdLoadTime = currentTime;
                super.adLoad(mActivity, mAdContainer);
            }
        }
    }

    @Override
    public void adShow(Activity mActivity, View mAdContainer) {
        if (isNotAdInstance() || !isReadyToShow()) {
            AppOpenAdHelper.inst().removeSplashView(mActivity, false);
            showToast4Debug("AppOpen：无缓存或不存在可展示的广告");
            return;
        }

        // 缓存时间大于等于180分钟
        long currentTime = System.currentTimeMillis();
        // Loaded 3 h ago gives 10,800,000 ms, which is at least the limit, so the ad is rejected;
        // a success time reset to 0 after display also fails here.
        long adCacheTime = currentTime - AdFactory.getLoadTime4Succeed();
        if (adCacheTime >= 180 * 60 * 1000L) {
            showToast4Debug("AppOpen：缓存OpenAd的时间大于等于180分钟:" + adCacheTime);
            AppOpenAdHelper.inst().removeSplashView(mActivity, false);
            return;
        }

        //后台时间到最后一次点击广告的时间小于5秒
        long awayBackTime = AdFactory.getInBackTime();
        long lastClickAdTime = AdFactory.getLastClickAdTime();
        // abs makes the order of the two events irrelevant; going to background 3 s after a click
        // gives 3000 and is rejected.
        long diffBackClick = Math.abs(awayBackTime - lastClickAdTime);
        if (diffBackClick <= 5 * 1000L) {
            showToast4Debug("AppOpen：后台与最后点击小于5秒：" + diffBackClick);
            AppOpenAdHelper.inst().removeSplashView(mActivity, false);
            return;
        }

        //当前时间到切入后台时间，时长小于30秒
        long diffInTime = currentTime - awayBackTime;
        if (diffInTime <= 30 * 1000L) {
            showToast4Debug("AppOpen：进入后台时间小于30秒：" + diffInTime);
            AppOpenAdHelper.inst().removeSplashView(mActivity, false);
            return;
        }

        // 当前时间减去其它全屏插页广告隐藏时间，小于60秒
        long diffFullAdTime = currentTime - AdFactory.getFullAdHiddenTime();
        if (diffFullAdTime <= 60 * 1000L) {
            showToast4Debug("AppOpen：距离上次展示小于60秒：" + diffFullAdTime);
            AppOpenAdHelper.inst().removeSplashView(mActivity, false);
            return;
        }

        //添加启动遮盖后延时展示广告
        AppOpenAdHelper.inst().addSplashView(mActivity, () -> super.adShow(mActivity, mAdContainer), 1000L);
        AppOpenAdHelper.inst().removeSplashView(mActivity, true);
    }
}
