/*
 * Keeps a cached VIP flag in shared preferences. isNotVip reads it, and verifyVip refreshes it by
 * sending a signed user-info request for the stored uid and writing the returned flag back. The
 * refresh is asynchronous, so isNotVip keeps giving the old answer until the response is stored.
 * With no stored flag, the user counts as not VIP.
 */
package com.telrorex.zaitian.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.telrorex.zaitian.model.shandian.UserData;
import com.telrorex.zaitian.ui.reader.remote.ReaderRemoteRepository;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class ParamTool {

    public static boolean isNotVip() {
        return !SPUtil.inst().getBoolean("is_vip", false);
    }

    @SuppressLint("CheckResult")
    public static void verifyVip() {
        String uid = SPUtil.inst().getString("uid");
        // Without a stored uid no request is made and the cached flag is left unchanged.
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        // The timestamp is one of the signed parameters, so the signature differs on every call.
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        // The signature is the sequenced parameter string from SignUtil with the secret appended,
        // MD5-hashed and upper-cased.
        String sign = SignUtil.putPairsSequenceAndTogether(params);
        sign = sign + "&secret=" + "SIGN_SECRET_PLACEHOLDER";
        sign = IoUtils.md5(sign).toUpperCase();
        // Both subscription and observation use the io scheduler, so the callback writes
        // preferences off the main thread.
        ReaderRemoteRepository.getInstance()
                .getUserInfoA(
                        params,
                        sign
                ).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(userInfoReturnModel -> {
                    // Only a non-null response with code 200 and non-null data updates the flag.
                    // The empty error handler drops failures, leaving the old value in place.
                    if (userInfoReturnModel != null) {
                        if (200 == userInfoReturnModel.getCode()) {
                            UserData userInfoBeanResult = userInfoReturnModel.getData();
                            if (userInfoBeanResult != null) {
                                boolean is_vip = userInfoBeanResult.getIsvip();
                                SPUtil.inst().putBoolean("is_vip", is_vip);
                            }
                        }
                    }
                }, e -> {
                });
    }
}
