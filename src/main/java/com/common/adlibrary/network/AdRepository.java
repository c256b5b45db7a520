/*
 * Builds every ad server call over the one Retrofit instance from RetrofitClient, and is itself
 * created once. requestConfig signs the config request: it collects five fields, joins them with
 * SignUtil, appends a secret, and sends the uppercase MD5 of that text as the sign. The two log
 * methods pass their arguments straight through to AdApi.
 */
package com.common.adlibrary.network;

import com.common.adlibrary.adsdk.bean.AdBean;
import com.common.adlibrary.util.Md5Util;
import com.common.adlibrary.util.SignUtil;

import io.reactivex.rxjava3.core.Single;

import retrofit2.Retrofit;

import java.util.HashMap;
import java.util.Map;

public class AdRepository {

    /**
     * volatile so the double-checked creation below publishes a fully built instance to other
     * threads.
     */
    private static volatile AdRepository instance = null;

    private Retrofit retrofit;
    private AdApi api;

    private AdRepository() {
        retrofit = RetrofitClient.getInstance().getRetrofit();
        api = retrofit.create(AdApi.class);
    }

    public static AdRepository getInstance() {
        if (AdRepository.instance == null) {
            // Locks on RetrofitClient's class, the same monitor RetrofitClient.getInstance uses;
            // the second null check stops a second instance when two threads both pass the first
            // check.
            synchronized (RetrofitClient.class) {
                if (AdRepository.instance == null) {
                    AdRepository.instance = new AdRepository();
                }
            }
        }
        return AdRepository.instance;
    }

    public Single<AdBean> requestConfig(String appName, String channel, String debug, String nci, HashMap<String, String> baseParams) {
        // The timestamp comes from the base params' "_t" entry; if that entry is missing,
        // String.valueOf yields the text "null", which is then signed and sent.
        String timestamp = String.valueOf(baseParams.get("_t"));
        // These five values must match what fetchConfig sends as fields, so changing one side
        // needs the same change on the other.
        Map<String, String> allParams = new HashMap<>();
        allParams.put("pbv", appName);
        allParams.put("channel", channel);
        allParams.put("timestamp", timestamp);
        allParams.put("nsc", debug);
        allParams.put("nci", nci);
        // The secret is appended after the joined pairs and is only hashed, never sent.
        String result = SignUtil.joinParams(allParams) + "&secret=SIGN_SECRET_PLACEHOLDER";

        // Md5Util returns lowercase hex, so the sign is that digest in uppercase, 32 characters
        // long.
        String sign = Md5Util.md5(result).toUpperCase();
        return api.fetchConfig(appName,channel, timestamp, debug, nci, sign, baseParams);
    }

    public Single<AdBean> sendClickLog(String nsc, String nci,
                                    String impId,
                                    String position,
                                    String adnetwork,
                                    String adtype,
                                    String adid1,
                                    HashMap<String, String> baseParams) {
        return api.sendClickLog(nsc, nci, impId, position, adnetwork, adtype, adid1, baseParams);
    }

    public Single<AdBean> sendUsageLog(String nsc, String nci,
                                    String ptype,
                                    String keep_time,
                                    String resume_time,
                                    HashMap<String, String> baseParams) {
        return api.sendUsageLog(nsc,nci, ptype, keep_time, resume_time, baseParams);
    }
}
