/*
 * Reads and refreshes the VIP flag stored under is_vip through SPUtil. isVip returns the cached
 * value, or false if none was stored. syncVipStatus sends a signed user-info request off the main
 * thread when a uid is saved and writes the returned flag back on a 200 reply, so isVip reflects
 * the server only after that reply arrives.
 */
package com.telrorex.zaitian.utils;

import android.text.TextUtils;

import com.telrorex.zaitian.model.shandian.UserData;
import com.telrorex.zaitian.model.shandian.UserInfoModel;
import com.telrorex.zaitian.ui.reader.remote.ShanDianRemoteRepository;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 会员工具类
 */
public class VipUtils {

    public static boolean isVip() {
        SPUtil spu = SPUtil.inst();
        return spu.getBoolean("is_vip", false);
    }

    /**
     * 同步vip状态
     */
    public static void syncVipStatus() {
        SPUtil spu = SPUtil.inst();
        String uid = spu.getString("uid");
        // When no uid is saved, nothing is requested and the cached flag stays as it is.
        if (TextUtils.isEmpty(uid)) return;

        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        // The millisecond timestamp goes into both the parameters and the signed string, so each
        // request carries a different signature.
        map.put("timestamp", String.valueOf(System.currentTimeMillis()));
        String signStr = ParamsUtils.buildQueryString(map) + "&secret=YOUR_SECRET";
        // The signature is the upper-cased IoUtils.md5 of the query string with a fixed secret
        // appended.
        String sign = IoUtils.md5(signStr).toUpperCase();

        ShanDianRemoteRepository.getInstance().getUserInfoA(map, sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserInfoModel>() {
                    @Override
                    public void accept(UserInfoModel model) throws Exception {
                        // A null model or any code other than 200 leaves the stored flag
                        // unchanged.
                        if (model == null || 200 != model.getCode().intValue()) {
                            return;
                        }
                        UserData data = model.getData();
                        // A 200 reply with no data also leaves the flag as it was.
                        if (data != null) {
                            boolean is_vip = data.getIsvip();
                            SPUtil.inst().putBoolean("is_vip", is_vip);
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Errors are consumed silently, so a failed request keeps the cached flag.
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }
}
