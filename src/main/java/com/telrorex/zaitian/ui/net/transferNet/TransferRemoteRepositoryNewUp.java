/*
 * Creates a wrapper on first use around TransferRemoteHelperNewUp's Api and signs each
 * version-sync request before sending it. getVersion stamps the current time, signs the six fixed
 * fields and passes the extra map through unsigned.
 */
package com.telrorex.zaitian.ui.net.transferNet;

import com.telrorex.zaitian.model.shandian.UserInfoModel;
import com.telrorex.zaitian.utils.IoUtils;
import com.telrorex.zaitian.utils.ParamsUtils;

import io.reactivex.rxjava3.core.Single;

import retrofit2.Retrofit;

import java.util.HashMap;
import java.util.Map;

public class TransferRemoteRepositoryNewUp {
    private static volatile TransferRemoteRepositoryNewUp sInstance;
    private Retrofit mRetrofit;
    private TransferRemoteHelperNewUp.Api mApi;

    private TransferRemoteRepositoryNewUp(){
        mRetrofit = TransferRemoteHelperNewUp.getInstance().getRetrofit();
        mApi= mRetrofit.create(TransferRemoteHelperNewUp.Api.class);
    }
    public static TransferRemoteRepositoryNewUp getInstance(){
        if (sInstance == null) {
            synchronized (TransferRemoteHelperNewUp.class) {
                if (sInstance == null) {
                    sInstance = new TransferRemoteRepositoryNewUp();
                }
            }
        }
        return sInstance;
    }

    /**
     * The extra map is sent as query parameters but left out of the signed string, so sign covers
     * only app, pbv, channel, nsc, nci and timestamp.
     */
    public Single<UserInfoModel> getVersion(String app, String pbv, String channel, String nsc, String nci, Map<String, String> map){
        // A single 13-digit millisecond count is used both in the signed map and as the timestamp
        // field, so the two always match.
        String timestamp = String.valueOf(System.currentTimeMillis());

        Map<String,String> tmpRequestMap = new HashMap<>();
        tmpRequestMap.put("app",app);
        tmpRequestMap.put("pbv",pbv);
        tmpRequestMap.put("channel",channel);
        tmpRequestMap.put("nsc",nsc);
        tmpRequestMap.put("nci",nci);
        tmpRequestMap.put("timestamp",timestamp);
        String builderStr = ParamsUtils.buildQueryString(tmpRequestMap);
        String key = "&secret=YOUR_SIGN_SECRET";
        // sign is the uppercased MD5 of the built query string followed by the secret suffix.
        String sign= IoUtils.md5(builderStr+key).toUpperCase();
        return mApi.getVersion(app,pbv,channel,nsc,nci,timestamp,map,sign);
    }
}
