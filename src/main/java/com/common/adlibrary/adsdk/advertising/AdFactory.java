/*
 * Sets up the ad networks once per process, fetches ad configuration from a server and builds
 * ad-position objects from that configuration. syncAdConfig checks the base URL, stores the two
 * report parameters and the app name, then asynchronously requests the config and writes each
 * position's JSON and the pangle id into PrefsHelper. getInstance later reads that JSON back by
 * key, so it returns null until a sync has stored data for that key. adInit reads the stored
 * pangle id, falling back to its appid argument, so a newly synced id is picked up by the next
 * adInit that passes the isFirst check, which in practice means a later process. adInit also
 * initializes AdProtector, whose click and punishment reports read getNsca and getNcia.
 */
package com.common.adlibrary.adsdk.advertising;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.applovin.sdk.AppLovinSdk;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.common.adlibrary.adsdk.advertising.position.AdPosition;
import com.common.adlibrary.adsdk.advertising.position.BannerPosition;
import com.common.adlibrary.adsdk.advertising.position.DetailNativePosition;
import com.common.adlibrary.adsdk.advertising.position.OpenFullPosition;
import com.common.adlibrary.adsdk.advertising.position.ReaderFullPosition;
import com.common.adlibrary.adsdk.advertising.position.ReaderNativePosition;
import com.common.adlibrary.adsdk.bean.AdBean;
import com.common.adlibrary.network.AdRepository;
import com.common.adlibrary.util.AdConfig;
import com.common.adlibrary.util.CommonParams;
import com.common.adlibrary.util.PrefsHelper;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.logging.MoPubLog;
import com.mopub.mobileads.FacebookAdapterConfiguration;
import com.mopub.mobileads.PangleAdapterConfiguration;

import com.google.gson.Gson;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AdFactory {
    /**
     * Public and set false at the end of the first adInit, so every later adInit only refreshes
     * applicationContext and skips all SDK setup.
     */
    public static boolean isFirst = true;

    /**
     * Report parameter sent with config requests and with AdProtector's click and punishment logs;
     * it stays "0" until syncAdConfig overwrites it.
     */
    private static String nsca = "0";
    /**
     * Companion report parameter to nsca with the same lifecycle: "0" until syncAdConfig sets it,
     * then read through getNcia.
     */
    private static String ncia = "0";
    /** The application context the ad library's request signing (net/AdCallFactoryProxy) reads; set by adInit. */
    public static Context applicationContext;

    /**
     * Must run on a thread with a Looper, because each new Handler() binds to the calling thread.
     * The SDK set-ups are posted rather than run inline, so they execute after adInit returns, and
     * an exception in one posted task leaves the others unaffected.
     */
    public static void adInit(Context context, String appid) {
        applicationContext = context.getApplicationContext();
        if (isFirst) {
            new Handler().post(() -> {
                try {
                    AudienceNetworkAds.initialize(context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            );

            // admob
            new Handler().post(() -> {
                try {
                    MobileAds.initialize(context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            );

            new Handler().post(() -> {
                try {

                    //穿山甲
                    TTAdManagerHolder.init(context, PrefsHelper.getInstance(context).getStringOrDefault("pangleid", appid));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            new Handler().post(() -> {
                try {
                    // mopub
                    Map<String, String> facebookParams = new HashMap<>();
                    // Mediation settings for MoPub: Facebook native banners are switched on, and
                    // Pangle receives the same stored-or-default app id used for
                    // TTAdManagerHolder.
                    facebookParams.put("native_banner", "true");
                    Map<String, String> pangleParams = new HashMap<>();
                    pangleParams.put("app_id", PrefsHelper.getInstance(context).getStringOrDefault("pangleid", appid));
                    SdkConfiguration sdkConfiguration = new SdkConfiguration.Builder("YOUR_MOPUB_AD_UNIT_ID")
                            .withLogLevel(MoPubLog.LogLevel.INFO)
                            .withLegitimateInterestAllowed(false)
                            .withMediatedNetworkConfiguration(FacebookAdapterConfiguration.class.getName(), facebookParams)
                            .withAdditionalNetwork(PangleAdapterConfiguration.class.getName())
                            .withMediatedNetworkConfiguration(PangleAdapterConfiguration.class.getName(), pangleParams)
                            .build();

                    // The completion callback is empty, so nothing here waits for MoPub
                    // initialization to finish.
                    MoPub.initializeSdk(context, sdkConfiguration, () -> {
                    });

                } catch (Exception e) {
                    LogUtils.d("MoPub.initializeSdk  error  " + e);
                    e.printStackTrace();
                }
            });


            new Handler().post(() -> {
                try {
                    // applovin
                    AppLovinSdk.getInstance(context).setMediationProvider("max");
                    AppLovinSdk.initializeSdk(context, configuration -> {
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            try {
                // Runs synchronously, unlike the posted set-ups, so AdProtector's database handle
                // and stored resume time are loaded before adInit returns; addClickRecord and the
                // other AdProtector methods that use the database depend on this.
                AdProtector.init(context);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        isFirst = false;
    }

    /**
     * @param ctx 上下文
     * @param key 广告模块key值
     * @return 广告实体类
     */
    public static AdPosition getInstance(Activity ctx, String key) {
        // Each key reads the JSON string that syncAdConfig stored under the same name (for example
        // "adjsonBanner" holds the "reader_banner" entry). When nothing is stored, the default is
        // not valid JSON, so new JSONObject throws; the exception is caught and null is returned.
        // An unknown key also returns null, so callers must handle null.
        try {
            switch (key) {
                case "adjsonBookDetail":
                    return new DetailNativePosition(new JSONObject(PrefsHelper.getInstance(ctx).
                            getStringOrDefault("adjsonBookDetail", "")));
                case "adjsonReaderNative":
                    return new ReaderNativePosition(new JSONObject(PrefsHelper.getInstance(ctx).
                            getStringOrDefault("adjsonReaderNative", "")));
                case "adjsonReaderFull":
                    return new ReaderFullPosition(new JSONObject(PrefsHelper.getInstance(ctx).
                            getStringOrDefault("adjsonReaderFull", "")));
                case "adjsonBanner":
                    return new BannerPosition(new JSONObject(PrefsHelper.getInstance(ctx).
                            getStringOrDefault("adjsonBanner", "")));
                case "adjsonOpenFull":
                    return new OpenFullPosition(new JSONObject(PrefsHelper.getInstance(ctx).
                            getStringOrDefault("adjsonOpenFull", "")));
                default:
                    return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取ncia
     *
     * @return String
     */
    public static String getNcia() {
        return ncia;
    }

    /**
     * 获取nsca
     *
     * @return String
     */
    public static String getNsca() {
        return nsca;
    }

    /**
     * @param baseUrIl 服务器地址
     * @param ctx      context
     * @param appname  app名称
     * @param nsca     上报参数nsca
     * @param ncia     上报参数ncia
     */
    public static void syncAdConfig(String baseUrIl, Context ctx, String appname, String nsca, String ncia, HashMap<String, String> intHashMap) {
        // Rejects null, empty or non-http URLs before any stored state changes; "https" URLs also
        // pass, because only the prefix is checked.
        if (baseUrIl == null || baseUrIl.length() == 0 || !baseUrIl.startsWith("http")) {
            LogUtils.d("BaseUrl is incorrect." + baseUrIl);
            return;
        }
        if (!baseUrIl.endsWith("/")) {
            baseUrIl += "/";
        }
        // These statics are set before the request starts, so AdProtector's reports use the new
        // nsca and ncia even if the request later fails.
        AdFactory.nsca = nsca;
        AdFactory.ncia = ncia;
        AdConfig.appName = appname;
        AdConfig.baseUrl = baseUrIl;
        // The request is subscribed on the io scheduler and observed on the main thread, so every
        // preference write below happens on the main thread.
        AdRepository.getInstance()
                .requestConfig(CommonParams.getVersionName(ctx),
                        CommonParams.getChannel(ctx), nsca, ncia, intHashMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<AdBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onSuccess(@NonNull AdBean baseResponse) {
                        LogUtils.d("AdFactory:       " + new Gson().toJson(baseResponse));
                        // Any code other than 200 leaves all AdConfig values and any JSON stored
                        // by earlier syncs unchanged.
                        if (baseResponse.getCode() != 200)
                            return;
                        // puni is positional: indexes 0 to 7 map in order to retryCount,
                        // cacheSize, maxAdsPerPage, adCountPerRequest, expireMinutes, pageSize,
                        // minLevel and maxRetry, which AdProtector's rules read. A shorter list
                        // updates only the leading fields; for example, a size of 3 sets the first
                        // three and keeps the other five.
                        if (baseResponse.getPuni() != null) {
                            if (baseResponse.getPuni().size() > 0)
                                AdConfig.retryCount = baseResponse.getPuni().get(0);
                            if (baseResponse.getPuni().size() > 1)
                                AdConfig.cacheSize = baseResponse.getPuni().get(1);
                            if (baseResponse.getPuni().size() > 2)
                                AdConfig.maxAdsPerPage = baseResponse.getPuni().get(2);
                            if (baseResponse.getPuni().size() > 3)
                                AdConfig.adCountPerRequest = baseResponse.getPuni().get(3);
                            if (baseResponse.getPuni().size() > 4)
                                AdConfig.expireMinutes = baseResponse.getPuni().get(4);
                            if (baseResponse.getPuni().size() > 5)
                                AdConfig.pageSize = baseResponse.getPuni().get(5);
                            if (baseResponse.getPuni().size() > 6)
                                AdConfig.minLevel = baseResponse.getPuni().get(6);
                            if (baseResponse.getPuni().size() > 7)
                                AdConfig.maxRetry = baseResponse.getPuni().get(7);
                        }
                        // A missing or blank paid turns AdConfig.isDebug on and records paidIsNull
                        // as true; otherwise paid replaces the stored pangleid that adInit reads.
                        if (baseResponse.getPaid() == null || StringUtils.isEmpty(baseResponse.getPaid().trim())){
                            PrefsHelper.getInstance(ctx).putBoolean("paidIsNull",true);
                            AdConfig.isDebug = true;
                        } else {
                            PrefsHelper.getInstance(ctx).putString("pangleid", baseResponse.getPaid());
                            AdConfig.isDebug = false;
                            PrefsHelper.getInstance(ctx).putBoolean("paidIsNull",false);
                        }


                        List<AdBean.DataBean> dateBeanList = baseResponse.getData();
                        // Each known position name maps to the preference key that getInstance
                        // reads. Entries with null or empty adunits, and unknown positions, are
                        // skipped, so any JSON stored earlier for that key survives. If a position
                        // appears twice, the later entry overwrites the earlier one.
                        if (dateBeanList != null && dateBeanList.size() > 0) {
                            for (int i = 0; i < dateBeanList.size(); i++) {
                                String position = dateBeanList.get(i).getPosition();
                                if (dateBeanList.get(i).getAdunits() != null)
                                    switch (position) {
                                        case "detail_native":
                                            if (dateBeanList.get(i).getAdunits().size() > 0) {
                                                PrefsHelper.getInstance(ctx).putString("adjsonBookDetail", new Gson().toJson(dateBeanList.get(i)));
                                            }
                                            break;
                                        case "reader_native":
                                            if (dateBeanList.get(i).getAdunits().size() > 0) {
                                                PrefsHelper.getInstance(ctx).putString("adjsonReaderNative", new Gson().toJson(dateBeanList.get(i)));
                                            }
                                            break;
                                        case "reader_full":
                                            if (dateBeanList.get(i).getAdunits().size() > 0) {
                                                PrefsHelper.getInstance(ctx).putString("adjsonReaderFull", new Gson().toJson(dateBeanList.get(i)));
                                            }
                                            break;
                                        case "reader_banner":
                                            if (dateBeanList.get(i).getAdunits().size() > 0) {
                                                PrefsHelper.getInstance(ctx).putString("adjsonBanner", new Gson().toJson(dateBeanList.get(i)));
                                            }
                                            break;
                                        case "open_full":
                                            if (dateBeanList.get(i).getAdunits().size() > 0) {
                                                PrefsHelper.getInstance(ctx).putString("adjsonOpenFull", new Gson().toJson(dateBeanList.get(i)));
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // A failed request is only logged; earlier stored configuration stays in
                        // use.
                        LogUtils.d(" 获取广告id 失败  :  " + e);
                    }
                });
    }


}
