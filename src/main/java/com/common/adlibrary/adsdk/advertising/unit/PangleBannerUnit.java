/*
 * Loads a Pangle express banner through a TTAdNative from TTAdManagerHolder and places its
 * rendered view into a FrameLayout container. adLoad clears the previous ad, resets hasShown and
 * calls loadExpressAd. When results arrive, the first ad is rendered and bindAdListener attaches
 * the interaction and dislike callbacks. onRenderSuccess reports the load and inserts the view
 * once, guarded by hasShown. Load or render errors destroy the ad and call onAdError.
 */
package com.common.adlibrary.adsdk.advertising.unit;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.LogUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.common.adlibrary.adsdk.advertising.AdProtector;
import com.common.adlibrary.adsdk.advertising.TTAdManagerHolder;
import com.common.adlibrary.adsdk.advertising.position.AdPosition;
import com.common.adlibrary.dislike.DislikeDialog;

import java.util.List;

public class PangleBannerUnit extends AdUnit {
    public PangleBannerUnit(AdPosition position, String ad_sort, String ad_id1, String ad_id2) {
        super(position, ad_sort, ad_id1, ad_id2);
    }

    /**
     * Created anew in each adLoad for that activity; loadExpressAd uses it, so adLoad has to run
     * before any request.
     */
    private TTAdNative mTTAdNative;
    /**
     * The first ad of the latest result: it is rendered in onNativeExpressAdLoad, and adShow
     * attaches its express view.
     */
    private TTNativeExpressAd mTTAd;
    /**
     * Passed to setBannerKeepTime on each successful render; it is 65 unless setKeepTime changes
     * it.
     */
    private int bannerKeepTime = 65;
    /**
     * Prevents the same ad from being inserted twice. onAdShow, onRenderSuccess and adShow set it,
     * and only adLoad resets it. Once it is true, the render callbacks return early.
     */
    private boolean hasShown = false;

    @Override
    public String getName() {
        return "Pangle reader_banner";
    }

    private void bindAdListener(final Activity activity, TTNativeExpressAd ad, final View container){
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View adView, int type) {
                // Every click is logged; a local click record is kept only when
                // isWillRecordClick() allows it.
                AdProtector.sendClickLog(activity, getPosition().getImpId(), "BannerAd", "Pangle", getPosition().getAdPositionCode(), getAdid1());
                if (isWillRecordClick()) {
                    AdProtector.addClickRecord(activity, getPosition().getImpId(), "BannerAd", "Pangle", getPosition().getAdPositionCode());
                }
                if (AdProtector.isPunishing()) {
                    if (isWillRemove()) {
                        // While punishing, units marked for removal pass the clicked ad view to
                        // clear rather than the container; any failed cast is caught inside clear.
                        clear(adView);
                    }
                }
            }

            @Override
            public void onAdShow(View adView, int type) {
                hasShown = true;
                // Both arguments are null, so the container check in adShow fails and only
                // super.adShow has an effect.
                adShow(null, null);
            }

            @Override
            public void onRenderFail(View adView, String msg, int code) {
                // Logs the milliseconds since startTime, which onNativeExpressAdLoad sets, as the
                // time taken until the render failed.
                LogUtils.d("ExpressViewrender fail:" + (System.currentTimeMillis() - startTime));
                // A render failure after the ad has been shown is ignored, so a visible ad is not
                // torn down.
                if (hasShown) {
                    return;
                }
                try {
                    if (adView != null) {
                        ((FrameLayout) adView).removeAllViews();
                    }
                    if (mTTAd != null) {
                        mTTAd.destroy();
                        // The error is reported only when an ad object exists to destroy.
                        onAdError("");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onRenderSuccess(View adView, float width, float height) {
                if (hasShown) {
                    return;	//避免重复展示
                }
                hasShown = true;
                onAdLoaded();
                // On the first successful render the unit reports the load, passes the keep time
                // and replaces the container's content with the ad view.
                setBannerKeepTime(bannerKeepTime);
                ((FrameLayout) container).removeAllViews();
                ((FrameLayout) container).addView(adView);
            }
        });

        //dislike设置
        bindCustomeStyleDislike(activity, ad, false, container);

        if (ad.getInteractionType() != 4) {
        }

    }

    /**
     * bindAdListener passes false, so the SDK's default dislike dialog is used and choosing a
     * reason empties the container. The custom branch needs non-empty filter words; otherwise it
     * attaches nothing.
     */
    private void bindCustomeStyleDislike(Activity activity, TTNativeExpressAd ad, boolean customStyle, final View container) {
        if (customStyle) {
            //使用自定义样式
            List<FilterWord> words = ad.getFilterWords();
            if (words == null || words.isEmpty()) {
                return;
            }

            final DislikeDialog dialog = new DislikeDialog(activity, words);
            dialog.setFilterListener(new DislikeDialog.FilterSelectListener() {
                @Override
                public void onFilterSelected(FilterWord word) {
                    ((FrameLayout) container).removeAllViews();
                }
            });
            ad.setDislikeDialog(dialog);
            return;
        }
        //使用默认模板中默认dislike弹出样式
        ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                ((FrameLayout) container).removeAllViews();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onRefuse() {
            }
        });
    }

    /**
     * Empties the container, then asks for one banner with an accepted express size of 360 by 60.
     */
    private void loadExpressAd(final Activity activity , String mCodeId, final View container) {
        ((FrameLayout)container).removeAllViews();
        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mCodeId)
                .setAdCount(1)
                .setExpressViewAcceptedSize(360, 60)
                .build();
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // A load error empties the container, destroys any earlier ad and reports the
                // error; exceptions from these steps are caught and printed.
                try {
                    if (container != null) {
                        ((FrameLayout) container).removeAllViews();
                    }
                    if (mTTAd != null) {
                        mTTAd.destroy();
                    }
                    onAdError("");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty result is reported as an error so the unit does not stay pending.
                if (ads == null || ads.size() == 0) {
                    onAdError("");
                    return;
                }
                // Only the first ad is used; render() starts the rendering that is reported back
                // through onRenderSuccess or onRenderFail.
                mTTAd = ads.get(0);
                if (mTTAd != null) {
                    mTTAd.render();
                }
                bindAdListener(activity,mTTAd,container);
                startTime = System.currentTimeMillis();
            }
        });

    }

    private long startTime = 0;
    @Override
    public void adLoad(final Activity activity, final View container) {
        super.adLoad(activity, container);
        clear(container);
        hasShown = false;
        // A new TTAdNative is created for each load, bound to the current activity.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(activity);
        String ad_id = getAdid1();
        loadExpressAd(activity, ad_id, container);
    }

    @Override
    public void adShow(Activity activity, View container) {
        super.adShow(activity, container);
        // Needs both a container and an ad. The express view is added only when it has no parent,
        // because Android throws when a view that already has a parent is added again.
        if (container != null && mTTAd != null) {
            hasShown = true;
            ((FrameLayout) container).removeAllViews();
            View adView = mTTAd.getExpressAdView();
            if (adView != null && adView.getParent() == null) {
                ((FrameLayout) container).addView(adView);
            }
        }
    }

    @Override
    public void clear(View container) {
        try {
            super.clear(container);
            // Destroys the ad but leaves the field set; the container is then emptied, and any
            // exception is caught and printed.
            if (mTTAd != null) {
                mTTAd.destroy();
            }
            if (container != null) {
                ((FrameLayout) container).removeAllViews();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
    }


    @Override
    public void onAdError(String error) {
        super.onAdError(error);
    }

    @Override
    public boolean isReadyToShow() {
        // Ready means the base class reports loaded and not yet shown, and an ad object exists.
        return (isAdLoaded() && !hasAdShown())
                && mTTAd != null;
    }

    public void setKeepTime(int time) {
        this.bannerKeepTime = time;
    }
}
