/*
 * Loads one native express ad from the ad SDK, renders it, and keeps the rendered view so it can
 * be placed in a FrameLayout container. adLoad clears the previous ad, resets isload and calls
 * loadNativeAd. loadNativeAd stores the activity and container in fields that the listener
 * callbacks read later. On a successful load, the first ad gets interaction and dislike listeners
 * and is rendered. onRenderSuccess stores the view, sets isload and, if the unit shows at once,
 * calls adShow before reporting onAdLoaded; adShow attaches the stored view only when isload is
 * set and otherwise hides the container.
 */
package com.common.adlibrary.adsdk.advertising.unit;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.common.adlibrary.dislike.DislikeDialog;
import com.common.adlibrary.adsdk.advertising.AdProtector;
import com.common.adlibrary.adsdk.advertising.TTAdManagerHolder;
import com.common.adlibrary.adsdk.advertising.position.AdPosition;

import java.util.List;

/**
 * 穿山甲
 */
public class PangleNativeUnit_Express extends AdUnit{
    /**
     * Created anew from the manager on each loadNativeAd call.
     */
    private TTAdNative mTTAdNative;
    /**
     * Holds the ad from the latest load; clear destroys it before the next request.
     */
    private TTNativeExpressAd mTTAd;
    /**
     * Set by loadNativeAd and read by the click, dislike and render callbacks, so those callbacks
     * rely on a load having started first.
     */
    Activity activity;
    View mExpressContainer;
    /**
     * The rendered view handed over in onRenderSuccess; adShow and isReadyToShow both need it
     * non-null.
     */
    View adview;
    /**
     * Becomes true only in onRenderSuccess and is reset to false at the start of each adLoad;
     * adShow uses it to choose between showing the ad and hiding the container.
     */
    private boolean isload=false;


    public PangleNativeUnit_Express(final AdPosition position, String providerName, String adId1, String adId2){
        super(position, providerName, adId1,adId2);
    }

    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                // Every click is logged with the position's impression id, position code and the
                // first ad id; the local click record is added only when isWillRecordClick allows
                // it.
                AdProtector.sendClickLog(activity, getPosition().getImpId(), "Native", "Pangle",
                        getPosition().getAdPositionCode(), getAdid1());
                if (isWillRecordClick()) {
                    AdProtector.addClickRecord(activity, getPosition().getImpId(), "Native", "Pangle", getPosition().getAdPositionCode());
                }
            }

            @Override
            public void onAdShow(View view, int type) {
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // A render failure goes through the same error path as a failed load.
                onAdError(msg);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
               adview=view;
               isload=true;
               // The show runs before onAdLoaded is reported, so in immediate mode the view is
               // already in the container when listeners learn that loading finished.
               if(isImmediatelyShow()){
                   adShow(activity,mExpressContainer);
               }
               getPosition().getAdPositionCode();
               getPosition().getAdUnitIndex();
                onAdLoaded();
            }
        });
        // Passing false selects the SDK's own dislike callback instead of DislikeDialog.
        bindDislike(ad, false);
    }

    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
        // In custom style the dialog is set only when the ad has filter words; a null or empty
        // list leaves the ad with no dislike handling at all.
        if (customStyle)
        {
            List<FilterWord> words = ad.getFilterWords();
            if (words == null || words.isEmpty())
                return;
            final DislikeDialog mUnifiedVideoDislikeDialog = new DislikeDialog(activity, words);
            mUnifiedVideoDislikeDialog.setFilterListener(new DislikeDialog.FilterSelectListener() {
                @Override
                public void onFilterSelected(FilterWord o) {

                    ((FrameLayout) mExpressContainer).removeAllViews();
                }
            });
            ad.setDislikeDialog(mUnifiedVideoDislikeDialog);
            return;
        }
        // Any chosen dislike reason empties the stored container, removing the ad from view;
        // cancel and refuse leave it in place.
        ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {

                ((FrameLayout) mExpressContainer).removeAllViews();
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onRefuse() {

            }
        });
    }


    private void loadNativeAd(Activity activity, View expressContainer, final String adId) {
        this.activity = activity;
        this.mExpressContainer = expressContainer;
        TTAdManager ttAdManager = TTAdManagerHolder.get();
        // Without a manager the load fails at once with an empty message and no request is sent.
        if (ttAdManager == null) {
            onAdError("");
            return;
        }
        mTTAdNative = ttAdManager.createAdNative(activity);
        ((FrameLayout) mExpressContainer).removeAllViews();
        // Fixed accepted size for the express view, passed to the slot below.
        float expressWidth = 350;
        float expressHeight = 250;

        // Asks for a single ad (setAdCount(1)) for the given code id, with deep link support.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressWidth, expressHeight)
                .build();
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                onAdError(message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list counts as an error; when there are several, only the first
                // is used.
                if (ads == null || ads.isEmpty()) {
                    onAdError("");
                    return;
                }
                mTTAd = ads.get(0);
                // The listener must be bound before render, because the render outcome arrives
                // through onRenderSuccess or onRenderFail.
                bindAdListener(mTTAd);
                mTTAd.render();
            }
        });
    }

    @Override
    public void adLoad(Activity act, View express_container) {
        super.adLoad(act,express_container);
        // Empties the stored container and destroys the previous ad before a new request; isload
        // is then reset so an adShow during loading hides the container.
        clear(express_container);
        isload=false;
        loadNativeAd(act, express_container, getAdid1());
    }

    @Override
    public void adShow(Activity act, View express_container) {
        super.adShow(act,express_container);
        if(isload){
            express_container.setVisibility(View.VISIBLE);
            // Replaces any existing child with the rendered view, so repeated shows do not stack
            // views.
            if(adview!=null&&express_container!=null){
                ((FrameLayout)express_container).removeAllViews();
                ((FrameLayout)express_container).addView(adview);
            }
        }else express_container.setVisibility(View.GONE);
    }

    @Override
    public void clear(View express_container) {
        // Exceptions raised while clearing are caught and printed instead of being passed to the
        // caller.
        try {
            super.clear(express_container);
            ((FrameLayout) mExpressContainer).removeAllViews();
            if (this.mTTAd != null) {
                this.mTTAd.destroy();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public boolean isReadyToShow() {
        // Ready only when loaded, not yet shown, and a rendered view is held.
        return isAdLoaded() && !hasAdShown() &&adview!=null;
    }

    @Override
    public void onAdError(String error) {
        super.onAdError(error);
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
    }

    @Override
    public String getName() {
        return "Pangle Native";
    }
}
