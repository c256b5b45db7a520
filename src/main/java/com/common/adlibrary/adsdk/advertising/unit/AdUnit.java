/*
 * Base class for one ad slot unit. It holds up to three ad ids, a link back to its AdPosition,
 * load and show state, and per-unit policy flags. Subclasses override adLoad, adShow, clear,
 * isReadyToShow and getName, calling the base version first so the shared flags stay right. They
 * report each request's outcome through onAdLoaded or onAdError, which update isAdLoaded and pass
 * the event on to the position. isAllowToAdLoad decides whether a load may start, based on
 * AdProtector's punishment state and AdManagement's suspension for adid1.
 */
package com.common.adlibrary.adsdk.advertising.unit;

import android.app.Activity;
import android.view.View;

import com.common.adlibrary.adsdk.advertising.AdManagement;
import com.common.adlibrary.adsdk.advertising.AdProtector;
import com.common.adlibrary.adsdk.advertising.position.AdPosition;

public class AdUnit {

    /**
     * Position keys; AdmobBannerUnit uses POS_BANNER in its display name.
     */
    public static final String POS_READER_FULL = "reader_full";
    public static final String POS_OPEN_FULL = "open_full";
    public static final String POS_READER_NATIVE = "reader_native";
    public static final String POS_DETAIL_NATIVE = "detail_native";
    public static final String POS_BANNER = "reader_banner";

    /**
     * Network labels passed as the network field of AdProtector click logs and records.
     */
    public static final String ADNETWORK_ADMOB = "Admob";
    public static final String ADNETWORK_FB = "Facebook";
    public static final String ADNETWORK_FYBER = "Fyber";
    public static final String ADNETWORK_APPLOVIN = "AppLovin";
    public static final String ADNETWORK_MINTEGRAL = "Mintegral";
    public static final String ADNETWORK_MOPUB = "MoPub";
    public static final String ADNETWORK_PANGLE = "Pangle";

    /**
     * Ad type labels passed to AdProtector; AdmobAdaptiveBannerUnit also uses
     * ADTYPE_ADAPTER_BANNER in its name.
     */
    public static final String ADTYPE_OPENAD = "OpenAd";
    public static final String ADTYPE_INTERSTITIAL = "Interstitial";
    public static final String ADTYPE_REWARDED_VIDEO = "RewardedVideo";
    public static final String ADTYPE_RECTANGLE = "Rectangle";
    public static final String ADTYPE_BANNER = "BannerAd";
    public static final String ADTYPE_NATIVE = "Native";
    public static final String ADTYPE_NATIVE_BANNER = "NativeBannerAd";
    public static final String ADTYPE_ADAPTER_BANNER = "AdaptiveBannerAd";


    /**
     * Of the three ids, only adid1 is read by the subclasses shown and by isAllowToAdLoad.
     */
    private String adid1 = null;
    private String adid2 = null;
    private String adid3 = null;

    /**
     * Stays null with the no-arg constructor, and onAdLoaded, onAdError and setBannerKeepTime
     * dereference it, so it must be set before any load callback arrives.
     */
    private AdPosition position = null;

    private boolean isImmediatelyShow = false;
    private boolean hasAdShown = false;
    private boolean isAdLoaded = false;
    private boolean willRemove = false;
    private boolean willRecordClick = false;
    private boolean joinAdProtect = false;

    /**
     * noFillSuspendTime is handed to AdManagement with adid1. clickShutdown is the threshold
     * AdmobInterstitialUnit gives to AdProtector.checkShutdown.
     */
    private int noFillSuspendTime = 0;
    private int clickShutdown = 100;

    public AdUnit() {
    }

    public AdUnit(AdPosition position, String adid1, String adid2, String adid3) {
        this.position = position;
        this.adid1 = adid1;
        this.adid2 = adid2;
        this.adid3 = adid3;
    }


    public String getName() {
        return null;
    }

    /**
     * Resets both flags so the same unit can be loaded again after a show; subclasses call this
     * before starting their request.
     */
    public void adLoad(Activity activity, View adContainer) {
        hasAdShown = false;
        isAdLoaded = false;
    }

    /**
     * Once this is set, isReadyToShow in each subclass returns false until the next adLoad.
     */
    public void adShow(Activity activity, View adContainer) {
        hasAdShown = true;
    }

    public void clear(View adContainer) {
    }

    /**
     * The base unit is never ready; only subclasses with a real ad can return true.
     */
    public boolean isReadyToShow() {
        return false;
    }

    public boolean hasAdShown() {
        return hasAdShown;
    }

    protected boolean isAdLoaded() {
        return isAdLoaded;
    }

    protected void setPosition(AdPosition position) {
        this.position = position;
    }

    protected AdPosition getPosition() {
        return position;
    }

    public String getAdid1() {
        return adid1;
    }

    public String getAdid2() {
        return adid2;
    }

    public String getAdid3() {
        return adid3;
    }

    public int getClickShutdown() {
        return clickShutdown;
    }

    /**
     * The policy setters return this so they can be chained. setImmediatelyShow returns void, so
     * it cannot sit inside such a chain.
     */
    public AdUnit setClickShutdown(int clickShutdown) {
        this.clickShutdown = clickShutdown;
        return this;
    }

    public int getNoFillSuspendTime() {
        return noFillSuspendTime;
    }

    public boolean isWillRemove() {
        return willRemove;
    }

    public boolean isWillRecordClick() {
        return willRecordClick;
    }

    public boolean isJoinAdProtect() {
        return joinAdProtect;
    }


    public AdUnit setNoFillSuspendTime(int noFillSuspendTime) {
        this.noFillSuspendTime = noFillSuspendTime;
        return this;
    }


    public AdUnit setWillRemove(boolean willRemove) {
        this.willRemove = willRemove;
        return this;
    }


    public AdUnit setWillRecordClick(boolean willRecordClick) {
        this.willRecordClick = willRecordClick;
        return this;
    }


    public AdUnit setJoinAdProtect(boolean joinAdProtect) {
        this.joinAdProtect = joinAdProtect;
        return this;
    }

    public void setImmediatelyShow(boolean isImmediatelyShow) {
        this.isImmediatelyShow = isImmediatelyShow;
    }

    protected boolean isImmediatelyShow() {
        return isImmediatelyShow;
    }

    /**
     * Punishment is checked first. With joinAdProtect true and AdProtector punishing, the result
     * is false without consulting AdManagement. Otherwise the answer is AdManagement's verdict for
     * adid1 and noFillSuspendTime.
     */
    public boolean isAllowToAdLoad() {
        if (joinAdProtect && AdProtector.isPunishing()) return false;
        if (!AdManagement.isAllowToAdLoad(adid1, noFillSuspendTime)) return false;
        return true;
    }

    /**
     * The flag is set before the position is notified, so the position sees the unit as loaded.
     */
    public void onAdLoaded() {
        isAdLoaded = true;
        position.onAdLoaded();
    }

    /**
     * The message is not used here; only the flag and the position notification happen.
     */
    public void onAdError(String message) {
        isAdLoaded = false;
        position.onAdError();
    }


    protected void setBannerKeepTime(int keepTime) {
        position.setBannerKeepTime(keepTime);
    }

    /** Background of a banner view: transparent, so the container shows through, as with the other networks' banners. */
    protected int bannerBgColor() {
        return android.graphics.Color.TRANSPARENT;
    }

}
