/*
 * Singleton that manages one app-open ad position and a full-screen splash image laid over the
 * current activity's window. checkAndCreateAdPosition must run first to build the position through
 * AdFactory; after that, loadAdData preloads the ad and showAd displays it. Each of these three
 * methods first returns early when notQualified says so. The splash cover is added to the decor
 * view with a tag, and removal finds it again by that tag. Removal runs on the shared main-thread
 * Handler, which also runs postDelayed tasks, so clearAd can drop the position and cancel every
 * pending task at once.
 */
package com.common.adlibrary.adsdk.advertising;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.common.adlibrary.R;
import com.common.adlibrary.adsdk.advertising.position.AdPosition;
import com.common.adlibrary.utils.LogUtil;
import com.common.adlibrary.utils.SharedPreUtils;

import java.util.Objects;

/**
 * 冷启动广告
 */
public class AppOpenAdHelper {

    /**
     * Null until checkAndCreateAdPosition builds it, and set back to null by clearAd.
     */
    private AdPosition adPosAppOpen = null;      //全屏广告单元
    /**
     * Key of the config that built adPosAppOpen, compared so the position is not rebuilt for the
     * same key.
     */
    private String cacheAdJson = "";        //广告位置

    /**
     * Tag on the splash ImageView, so removeSplashView can find it in the decor view without
     * keeping a reference.
     */
    private final String SPLASH_TAG = this.getClass().getSimpleName() + "splashTag";
    /**
     * Main-looper handler shared by splash removal and postDelayed, so removeCallbacksAndMessages
     * in clearAd cancels all of their pending work.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * While true, notQualified blocks every load, create and show call.
     */
    private boolean isMember = false;

    private AppOpenAdHelper() {}

    /**
     * Holder idiom: the JVM builds the instance lazily and once, on the first inst() call.
     */
    public static class InnerSingleHolder {
        public static final AppOpenAdHelper instance = new AppOpenAdHelper();
    }

    public static AppOpenAdHelper inst() {
        return InnerSingleHolder.instance;
    }

    public void setMember(boolean member) {
        isMember = member;
    }

    public void checkAndCreateAdPosition(final Activity mActivity) {
        if (notQualified(mActivity)) return;
        // Returns early only when a position already exists for the app-open key; after clearAd
        // the position is null, so it gets rebuilt.
        if (adPosAppOpen != null) {
            if (Objects.equals(cacheAdJson, "adJsonAppOpen")) return;
        }
        cacheAdJson = "adJsonAppOpen";
        adPosAppOpen = AdFactory.getInstance(mActivity, "adJsonAppOpen");
    }

    /**
     * 预加载
     */
    public void loadAdData(Activity mActivity)  {
        if (notQualified(mActivity)) return;
        // Does nothing until checkAndCreateAdPosition has built the position; a null container is
        // passed because the ad is full-screen.
        if (adPosAppOpen != null) {
            if (mActivity.isFinishing() || mActivity.isDestroyed()) {
                return;
            }
            adPosAppOpen.adLoad(mActivity, null);
        }
    }

    /**
     * 展示广告
     */
    public void showAd(Activity mActivity) {
        if (notQualified(mActivity)) return;
        // Shows only when the position reports ready; exceptions from the ad SDK are logged rather
        // than thrown to the caller.
        try {
            if (adPosAppOpen != null && adPosAppOpen.isReadyToShow()) {
                adPosAppOpen.adShow(mActivity, null);
            }
        } catch (Exception e) {
            LogUtil.LOGE(e);
        }
    }

    /**
     * 添加启动遮盖
     */
    public void addSplashView(Activity mActivity, Runnable runnable, long delayMillis) {
        try {
            ViewGroup decorView = (ViewGroup) mActivity.getWindow().getDecorView();
            ImageView view = new ImageView(mActivity);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            view.setLayoutParams(layoutParams);
            view.setTag(SPLASH_TAG);
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            view.setImageResource(R.mipmap.img_spalsh);
            // Added straight onto the decor view, so the image covers the whole window, including
            // the content.
            decorView.addView(view);
            // With delayMillis 1000, as AppOpenPosition passes, the runnable fires at 1000 ms and
            // the cover is queued for removal at 1850 ms.
            postDelayed(runnable, delayMillis);
            removeSplashView(mActivity, true);
        } catch (Exception e) {
            LogUtil.LOGE(e);
        }
    }

    // 移除启动页
    public void removeSplashView(Activity mActivity, boolean isDelay) {
        // Delay is 1850 ms when isDelay is true and 10 ms otherwise; nothing happens if the
        // activity has finished or been destroyed by then.
        mHandler.postDelayed(() -> {
            try {
                if (mActivity.isFinishing() || mActivity.isDestroyed()) return;
                ViewGroup decorView = (ViewGroup) mActivity.getWindow().getDecorView();
                // findViewWithTag returns the first match only, so each call removes at most one
                // cover.
                View view = decorView.findViewWithTag(SPLASH_TAG);
                if (view != null) decorView.removeView(view);
            } catch (Exception e) {
                LogUtil.LOGE(e);
            }
        }, isDelay ? 1850L : 10L);
    }

    // 延时执行
    public void postDelayed(Runnable runnable, long delayMillis) {
        mHandler.postDelayed(runnable, delayMillis);
    }

    /**
     * 清除广告实例
     */
    public void clearAd() {
        try {
            if (adPosAppOpen != null) {
                adPosAppOpen.clear();
                adPosAppOpen = null;
            }
            // A null token cancels every pending runnable on this handler, including queued splash
            // removals.
            mHandler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True means skip. A stored value of 40 under "qianbashi" skips, 41 passes, and a missing key
     * reads as the default 1 and skips.
     */
    private boolean notQualified(Activity mActivity) {
        return isMember ||
                mActivity == null ||
                mActivity.isFinishing() ||
                mActivity.isDestroyed() ||
                SharedPreUtils.getInstance(mActivity).getInt("qianbashi", 1) <= 40 ||
                SharedPreUtils.getInstance(mActivity).getBoolean("paidIsNull", false);
    }

    private void showToast(Activity mActivity, String msg) {
    }
}
