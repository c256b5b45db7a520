/*
 * Holds one ad position built from JSON: an ordered waterfall of ad units from several networks,
 * tried one at a time. adLoad resets the state and starts at index 0. onAdError and onAdSkip move
 * to the next unit, and onAdLoaded records the current unit as the loaded one that adShow and
 * isReadyToShow delegate to. The index, the loaded unit and the captured activity and view are
 * shared by these methods. Banner positions also refuse new loads until a keep time has passed
 * since the last accepted load.
 */
package com.common.adlibrary.adsdk.advertising.position;

import android.app.Activity;
import android.view.View;

import com.common.adlibrary.adsdk.advertising.AdManagement;
import com.common.adlibrary.adsdk.advertising.unit.AdUnit;
import com.common.adlibrary.adsdk.advertising.unit.AdmobAdaptiveBannerUnit;
import com.common.adlibrary.adsdk.advertising.unit.AdmobBannerUnit;
import com.common.adlibrary.adsdk.advertising.unit.AdmobInterstitialUnit;
import com.common.adlibrary.adsdk.advertising.unit.AdmobNativeUnit;
import com.common.adlibrary.adsdk.advertising.unit.AdmobRewardedVideoUnit;
import com.common.adlibrary.adsdk.advertising.unit.FacebookBannerUnit;
import com.common.adlibrary.adsdk.advertising.unit.FacebookInterstitialUnit;
import com.common.adlibrary.adsdk.advertising.unit.FacebookNativeBannerUnit;
import com.common.adlibrary.adsdk.advertising.unit.FacebookNativeUnit;
import com.common.adlibrary.adsdk.advertising.unit.MoPubBannerUnit;
import com.common.adlibrary.adsdk.advertising.unit.MoPubInterstitialUnit;
import com.common.adlibrary.adsdk.advertising.unit.MoPubNativeUnit;
import com.common.adlibrary.adsdk.advertising.unit.MoPubRectangleUnit;
import com.common.adlibrary.adsdk.advertising.unit.MyBannerUnit;
import com.common.adlibrary.adsdk.advertising.unit.MyInterstitialUnit;
import com.common.adlibrary.adsdk.advertising.unit.MyNativeUnit;
import com.common.adlibrary.adsdk.advertising.unit.PangleBannerUnit;
import com.common.adlibrary.adsdk.advertising.unit.PangleInterstitialUnit;
import com.common.adlibrary.adsdk.advertising.unit.PangleNativeUnit_Express;
import com.common.adlibrary.util.TokenUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

//广告位
public class AdPosition {
//	调试用的广告位，默认为null
public final static String DEBUG_POSITION = null;

	public final static boolean IS_AD_DEBUG = false;
	
	/**
	 * Floor in seconds: a JSON keeptime must exceed it to be applied, and adLoad never reloads a
	 * banner sooner than this.
	 */
	private static final int MIN_BANNER_KEEP_TIME = 30;
	/**
	 * Stays the literal "null" if the JSON has no position, so banner detection by substring then
	 * fails.
	 */
	protected String positionCode="null";
	/**
	 * Keeps JSON order; stays empty if position or adunits cannot be read, and adLoad then loads
	 * nothing.
	 */
	private List<AdUnit> adUnitList = new ArrayList<AdUnit>();
	/**
	 * Set by onAdLoaded and cleared by adLoad; while set and not yet shown, adLoad refuses to
	 * start again.
	 */
	private AdUnit loadedAdUnit = null;
	/**
	 * Index of the unit being tried; can reach adUnitList.size() once every unit has failed or
	 * been skipped.
	 */
	private int adUnitIndex = 0;
	/**
	 * Activity and view are saved by adLoad so that later units in the waterfall load into the
	 * same place.
	 */
	private Activity activity = null;
	private View view = null;
	/**
	 * Milliseconds of the last accepted adLoad; zero at first, so the first banner load always
	 * passes the keep-time check.
	 */
	private long adLoadStartTime = 0;
	/**
	 * Seconds; reset to 65 each time a banner keep window expires.
	 */
	private int bannerKeepTime = 65;
	/**
	 * "notstart" before any load, "loading" while the waterfall runs, then a random 32-character
	 * token after a load succeeds.
	 */
	private String impId = "notstart";
	/**
	 * Defaults to true when the JSON has no puni key, or when reading it throws.
	 */
	private boolean willPunish = true;

	/**
	 * Fields are set in order, so a failure part way keeps the earlier values and the defaults for
	 * the rest.
	 */
	public AdPosition(JSONObject jsonObject) {
		try {
			this.positionCode = jsonObject.getString("position");
			this.adUnitList = parseAdUnitList(jsonObject.getJSONArray("adunits"));
			willPunish = jsonObject.getBoolean("puni");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Throws when adtype, adnetwork or adid1 is missing, and returns null for an unknown network
	 * and type pair, which parseAdUnitList drops.
	 */
	private AdUnit parseAdUnit(JSONObject jsonObject) throws Exception {
		String adType = jsonObject.getString("adtype");
		String network = jsonObject.getString("adnetwork");
		String adid1 = jsonObject.getString("adid1");
		String adid2 = jsonObject.has("adid2") ? jsonObject.getString("adid2") : null;
		String adid3 = jsonObject.has("adid3") ? jsonObject.getString("adid3") : null;
		// Missing flags default to true and a missing nst defaults to 0.
		boolean willRemove = jsonObject.has("wr") ? jsonObject.getBoolean("wr") : true;
		boolean willRecordClick = jsonObject.has("wrc") ? jsonObject.getBoolean("wrc") : true;
		boolean joinAdProtect = jsonObject.has("ja") ? jsonObject.getBoolean("ja") : true;
		int noFillSuspendTime = jsonObject.has("nst") ? jsonObject.getInt("nst") : 0;
		// Without cs, Facebook gets 4, Admob 2, Pangle 5 and any other network 10; for example a
		// MoPub entry without cs gets 10.
		int clickShutdown = jsonObject.has("cs") ? jsonObject.getInt("cs") : (network.equals("Facebook") ? 4 : (network.equals("Admob") ? 2 : (network.equals("Pangle") ? 5 : 10)));
		AdUnit adUnit = null;
		// Key is case-sensitive, e.g. adnetwork "Admob" plus adtype "Banner" gives "Admob_Banner".
		switch (network + "_" + adType)
		{
			case "Admob_AdaptiveBanner":
			{
				AdmobAdaptiveBannerUnit unit = new AdmobAdaptiveBannerUnit(this, adid1, adid2, adid3);
				unit.setWillRemove(willRemove)
						.setWillRecordClick(willRecordClick)
						.setJoinAdProtect(joinAdProtect)
						.setNoFillSuspendTime(noFillSuspendTime)
						.setClickShutdown(clickShutdown);
				// Only banner-style units read keeptime, and it must be strictly above 30: 30 is
				// ignored, 31 is applied.
				if (jsonObject.has("keeptime"))
				{
					int keepTime = jsonObject.getInt("keeptime");
					if (keepTime > MIN_BANNER_KEEP_TIME)
					{
						unit.setKeepTime(keepTime);
					}
				}
				adUnit = unit;
			}
				break;
			case "Admob_Banner":
			{
				AdmobBannerUnit unit = new AdmobBannerUnit(this, adid1, adid2, adid3);
				unit.setWillRemove(willRemove)
						.setWillRecordClick(willRecordClick)
						.setJoinAdProtect(joinAdProtect)
						.setNoFillSuspendTime(noFillSuspendTime)
						.setClickShutdown(clickShutdown);
				if (jsonObject.has("keeptime"))
				{
					int keepTime = jsonObject.getInt("keeptime");
					if (keepTime > MIN_BANNER_KEEP_TIME)
					{
						unit.setKeepTime(keepTime);
					}
				}
				adUnit = unit;
			}
				break;
			case "Admob_Native":
				adUnit = new AdmobNativeUnit(this, adid1, adid2, adid3);
				((AdmobNativeUnit)adUnit).setWillRemove(willRemove)
						.setWillRecordClick(willRecordClick)
						.setJoinAdProtect(joinAdProtect)
						.setNoFillSuspendTime(noFillSuspendTime)
						.setClickShutdown(clickShutdown);
				break;
			case "Admob_Interstitial":
				adUnit = new AdmobInterstitialUnit(this, adid1, adid2, adid3);
				((AdmobInterstitialUnit)adUnit).setWillRemove(willRemove)
						.setWillRecordClick(willRecordClick)
						.setJoinAdProtect(joinAdProtect)
						.setNoFillSuspendTime(noFillSuspendTime)
						.setClickShutdown(clickShutdown);
				break;
			case "Admob_RewardedVideo":
				adUnit = new AdmobRewardedVideoUnit(this, adid1, adid2, adid3);
				((AdmobRewardedVideoUnit)adUnit).setWillRemove(willRemove)
						.setWillRecordClick(willRecordClick)
						.setJoinAdProtect(joinAdProtect)
						.setNoFillSuspendTime(noFillSuspendTime)
						.setClickShutdown(clickShutdown);
				break;
			case "Pangle_Banner":
			{
				PangleBannerUnit unit = new PangleBannerUnit(this, adid1, adid2, adid3);
				unit.setWillRemove(willRemove)
						.setWillRecordClick(willRecordClick)
						.setJoinAdProtect(joinAdProtect)
						.setNoFillSuspendTime(noFillSuspendTime)
						.setClickShutdown(clickShutdown);
				if (jsonObject.has("keeptime"))
				{
					int keepTime = jsonObject.getInt("keeptime");
					if (keepTime > MIN_BANNER_KEEP_TIME)
					{
						unit.setKeepTime(keepTime);
					}
				}
				adUnit = unit;
			}
				break;
			case "Pangle_Interstitial":
				adUnit = new PangleInterstitialUnit(this, adid1, adid2, adid3);
				((PangleInterstitialUnit)adUnit).setWillRemove(willRemove)
						.setWillRecordClick(willRecordClick)
						.setJoinAdProtect(joinAdProtect)
						.setNoFillSuspendTime(noFillSuspendTime)
						.setClickShutdown(clickShutdown);
				break;
			case "Facebook_Banner":
			{
				FacebookBannerUnit unit = new FacebookBannerUnit(this, adid1, adid2, adid3);
				unit.setWillRemove(willRemove)
						.setWillRecordClick(willRecordClick)
						.setJoinAdProtect(joinAdProtect)
						.setNoFillSuspendTime(noFillSuspendTime)
						.setClickShutdown(clickShutdown);
				if (jsonObject.has("keeptime"))
				{
					int keepTime = jsonObject.getInt("keeptime");
					if (keepTime > MIN_BANNER_KEEP_TIME)
					{
						unit.setKeepTime(keepTime);
					}
				}
				adUnit = unit;
			}
				break;
			case "Facebook_Interstitial":
				adUnit = new FacebookInterstitialUnit(this, adid1, adid2, adid3);
				((FacebookInterstitialUnit)adUnit).setWillRemove(willRemove)
						.setWillRecordClick(willRecordClick)
						.setJoinAdProtect(joinAdProtect)
						.setNoFillSuspendTime(noFillSuspendTime)
						.setClickShutdown(clickShutdown);
				break;
			case "Facebook_Native":
				adUnit = new FacebookNativeUnit(this, adid1, adid2, adid3);
				((FacebookNativeUnit)adUnit).setWillRemove(willRemove)
						.setWillRecordClick(willRecordClick)
						.setJoinAdProtect(joinAdProtect)
						.setNoFillSuspendTime(noFillSuspendTime)
						.setClickShutdown(clickShutdown);
				break;
			case "Facebook_NativeBanner":
			{
				FacebookNativeBannerUnit unit = new FacebookNativeBannerUnit(this, adid1, adid2, adid3);
				unit.setWillRemove(willRemove)
						.setWillRecordClick(willRecordClick)
						.setJoinAdProtect(joinAdProtect)
						.setNoFillSuspendTime(noFillSuspendTime)
						.setClickShutdown(clickShutdown);
				if (jsonObject.has("keeptime"))
				{
					int keepTime = jsonObject.getInt("keeptime");
					if (keepTime > MIN_BANNER_KEEP_TIME)
					{
						unit.setKeepTime(keepTime);
					}
				}
				adUnit = unit;
			}
				break;
			case "MoPub_Banner":
			{
				MoPubBannerUnit unit = new MoPubBannerUnit(this, adid1, adid2, adid3);
				unit.setWillRemove(willRemove)
						.setWillRecordClick(willRecordClick)
						.setJoinAdProtect(joinAdProtect)
						.setNoFillSuspendTime(noFillSuspendTime)
						.setClickShutdown(clickShutdown);
				if (jsonObject.has("keeptime"))
				{
					int keepTime = jsonObject.getInt("keeptime");
					if (keepTime > MIN_BANNER_KEEP_TIME)
					{
						unit.setKeepTime(keepTime);
					}
				}
				adUnit = unit;
			}
				break;
			case "MoPub_Interstitial":
				adUnit = new MoPubInterstitialUnit(this, adid1, adid2, adid3);
				((MoPubInterstitialUnit)adUnit).setWillRemove(willRemove)
						.setWillRecordClick(willRecordClick)
						.setJoinAdProtect(joinAdProtect)
						.setNoFillSuspendTime(noFillSuspendTime)
						.setClickShutdown(clickShutdown);
				break;
			case "MoPub_Rectangle":
				adUnit = new MoPubRectangleUnit(this, adid1, adid2, adid3);
				((MoPubRectangleUnit)adUnit).setWillRemove(willRemove)
						.setWillRecordClick(willRecordClick)
						.setJoinAdProtect(joinAdProtect)
						.setNoFillSuspendTime(noFillSuspendTime)
						.setClickShutdown(clickShutdown);
				break;
			case "MoPub_Native":
				adUnit = new MoPubNativeUnit(this, adid1, adid2, adid3);
				((MoPubNativeUnit)adUnit).setWillRemove(willRemove)
						.setWillRecordClick(willRecordClick)
						.setJoinAdProtect(joinAdProtect)
						.setNoFillSuspendTime(noFillSuspendTime)
						.setClickShutdown(clickShutdown);
				break;
			// MyAd units ignore the JSON flags and cs, and always get false flags and no no-fill
			// suspension.
			case "MyAd_Native":
				adUnit = new MyNativeUnit(this, adid1, adid2, adid3);
				((MyNativeUnit)adUnit).setWillRemove(false)
						.setWillRecordClick(false)
						.setJoinAdProtect(false)
						.setNoFillSuspendTime(0);
				break;
			case "MyAd_Interstitial":
				adUnit = new MyInterstitialUnit(this, adid1, adid2, adid3);
				((MyInterstitialUnit)adUnit).setWillRemove(false)
						.setWillRecordClick(false)
						.setJoinAdProtect(false)
						.setNoFillSuspendTime(0);
				break;
			case "MyAd_Banner":
				adUnit = new MyBannerUnit(this, adid1, adid2, adid3);
				((MyBannerUnit)adUnit).setWillRemove(false)
						.setWillRecordClick(false)
						.setJoinAdProtect(false)
						.setNoFillSuspendTime(0);
				break;
		}
		return adUnit;
	}

	/**
	 * Each entry is parsed on its own, so one bad entry is logged and skipped without dropping the
	 * others.
	 */
	private List<AdUnit> parseAdUnitList(JSONArray jsonArray) {
		List<AdUnit> list = new ArrayList<AdUnit>(jsonArray.length());
		for (int i = 0; i < jsonArray.length(); ++i) {
			try {
				AdUnit unit = parseAdUnit(jsonArray.getJSONObject(i));
				if (unit != null) {
					list.add(unit);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	private synchronized void setAdUnitIndex(int value) {
		adUnitIndex = value;
	}

	public void adLoad(Activity activity, View view) {
		// Stops a ready but unshown ad from being thrown away by a new load.
		if (loadedAdUnit != null && !loadedAdUnit.hasAdShown()) { // 已经加载成功广告，但未展示，不允许调用adLoad
			return;
		}
		// Example: with keep time 65 a call 40 s after the last start returns early, and one 70 s
		// after it goes on and resets the keep time to 65. Math.max keeps a set value of 10 from
		// cutting the wait below 30 s.
		if (positionCode.toLowerCase().contains("banner")) { // Banner，判断保持可展示时间
			if (System.currentTimeMillis() - adLoadStartTime < Math.max(MIN_BANNER_KEEP_TIME, bannerKeepTime) * 1000L) {
				return;
			} else {
				setBannerKeepTime(65);
			}
		}
		// Cleared before loading so isReadyToShow and adShow see nothing while the waterfall runs.
		loadedAdUnit = null;

		this.activity = activity;
		this.view = view;
		setAdUnitIndex(0);
		// The timestamp is taken only when a load really starts, so the early returns above do not
		// extend the banner window.
		adLoadStartTime = System.currentTimeMillis();
		impId = "loading";
		// With no units, impId stays "loading" and nothing is ever loaded.
		if (adUnitList.size() > 0) {
			AdUnit unit = adUnitList.get(0);
			if (unit.isAllowToAdLoad()) { // 允许加载广告单元
				unit.adLoad(activity, view);
			} else { // 不允许加载，直接处理跳过
				// Skipping moves on from index 0 to the next unit that is allowed to load.
				onAdSkip();
			}
		}
	}

	/**
	 * Does nothing until a unit has loaded.
	 */
	public void adShow(Activity activity, View view) {
		if (loadedAdUnit != null) {
			loadedAdUnit.adShow(activity, view);
		}
	}

	/**
	 * Each unit is cleared in its own try, so one exception does not stop the others; loadedAdUnit
	 * is left as it is.
	 */
	public void clear() {
		for (AdUnit unit : adUnitList) {
			try {
				unit.clear(null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// Getter
	public String getAdPositionCode() {
		return positionCode;
	}

	public int getAdUnitIndex() {
		return adUnitIndex;
	}

	public String getImpId() {
		return impId;
	}

	// Getter
	public boolean isReadyToShow() {
		return loadedAdUnit != null ? loadedAdUnit.isReadyToShow() : false;
	}

	protected boolean isWillPunish() {
		return willPunish;
	}

	/**
	 * Reports the failing unit by its adid1 before moving on. Example: with three units a failure
	 * at index 2 moves the index to 3 and the waterfall ends with nothing loaded.
	 */
	public void onAdError() {
		if (adUnitIndex < adUnitList.size()) {
			AdManagement.adFailedToLoad(adUnitList.get(adUnitIndex).getAdid1());
		}
		// The pre-increment advances the index even when no unit is left, so later calls report
		// nothing.
		if (++adUnitIndex < adUnitList.size()) {
			AdUnit unit = adUnitList.get(adUnitIndex);
			if (unit.isAllowToAdLoad()) { // 允许加载广告单元
				unit.adLoad(activity, view);
			} else { // 不允许加载，直接处理跳过
				onAdSkip();
			}
		}
	}

	/**
	 * If token creation throws, impId stays "loading" while the unit is still recorded as loaded.
	 */
	public void onAdLoaded() {
		try {
			impId = TokenUtil.randomToken(32);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The bounds check keeps a callback that arrives after the waterfall has passed the end
		// from reading outside the list.
		if (adUnitIndex < adUnitList.size()) {
			loadedAdUnit = adUnitList.get(adUnitIndex);
		}
	}

	/**
	 * Unlike onAdError, this reports no failure; units that may not load are passed over by
	 * recursion, one stack frame each.
	 */
	public void onAdSkip() {
		if (++adUnitIndex < adUnitList.size()) {
			AdUnit unit = adUnitList.get(adUnitIndex);
			if (unit.isAllowToAdLoad()) { // 允许加载广告单元
				unit.adLoad(activity, view);
			} else { // 不允许加载，直接处理跳过
				onAdSkip();
			}
		}
	}

	/**
	 * Only banner positions, found by the position code, take the value; for other positions the
	 * call does nothing.
	 */
	public void setBannerKeepTime(int value) {
		if (positionCode.toLowerCase().contains("banner")) { // Banner
			bannerKeepTime = value;
		}
	}

	/**
	 * Passes the flag to every unit in the waterfall.
	 */
	protected void setImmediatelyShow(boolean value) {
		for (AdUnit unit : adUnitList) {
			unit.setImmediatelyShow(value);
		}
	}

}
