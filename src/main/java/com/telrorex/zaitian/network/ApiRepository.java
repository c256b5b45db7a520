package com.telrorex.zaitian.network;

import android.content.Context;

import com.blankj.utilcode.util.m;
import com.telrorex.zaitian.crypto.CryptoUtils;
import com.telrorex.zaitian.model.shandian.BaseBookResp;
import com.telrorex.zaitian.model.shandian.UserInfoModel;
import com.telrorex.zaitian.utils.CommonUtils;
import com.telrorex.zaitian.utils.LogUtils;
import com.telrorex.zaitian.utils.NetworkUtils2;
import com.telrorex.zaitian.utils.SharedPrefUtils;

import e.a.j_2;
import e.a.l;

import h.b0;

import j.s;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class ApiRepository {
    private static ApiRepository instance;

    private s retrofit;
    private ApiService apiService;


    public static ApiRepository getInstance() {
        if (instance == null) {
            synchronized (ApiRepository.class) {
                if (instance == null) {
                    instance = new ApiRepository();
                }
            }
        }

        return instance;
    }

    private ApiRepository() {
        retrofit = RetrofitClient.getInstance().getRetrofit();
        apiService = retrofit.b(ApiService.class);
    }


    public j_2<Void> reportReadStats(
            Context context, String carrier, String chapterCount, String useTime, String packages
    ) {
        String params = "carrier=" + carrier
                + "&chapter_count=" + chapterCount//阅读章节数目
                + "&use_time=" + useTime //阅读时长
                + "&packages=" + packages//包名
                + "&nsc=" + SharedPrefUtils.getInstance().getString("is_vpn")
                + "&nci=" + SharedPrefUtils.getInstance().getString("is_san");

        // The whole joined string is encrypted and sent as a text/plain body, so none of these
        // fields appear in the URL.
        String encryptBody = CryptoUtils.encrypt(params);
        return apiService.reportOpenLog(
                LogUtils.buildCommonParams(context),//通用参数
                b0.c(h.v.d("text/plain"), encryptBody)//密文-->RequestBody
        );
    }


    /**
     * This is shared by every fetchPage call on the singleton. It is cleared on the first call
     * whatever that request's outcome, so a failed first request gets no second unconditional
     * attempt.
     */
    boolean firstRequest = true;//是否是第一次调用

    /**
     * 第一次调用总是请求，之后仅在联网且应用在前台时请求
     *
     * @param page
     * @param bid
     * @return
     */
    public j_2<UserInfoModel> fetchPage(Context context, String page, String bid) {
        if (!firstRequest) {
            if (!NetworkUtils2.isConnected()) {
                return new j_2<UserInfoModel>() {
                    @Override
                    protected void m(l<? super UserInfoModel> observer) {
                        //不发射任何数据
                    }
                };
            } else if (!CommonUtils.isAppInForeground(context)) {
                m.j(" \u540e\u53f0\u8fd0\u884c\u4e2d ");
                return new j_2<UserInfoModel>() {
                    @Override
                    protected void m(l<? super UserInfoModel> observer) {
                        //不发射任何数据
                    }
                };
            }
        }

        // Reached on the first call, or on later calls when connected and in the foreground.
        firstRequest = false;

        String params = "page=" + page
                + "&bid=" + bid
                + "&nsc=" + SharedPrefUtils.getInstance().getString("is_vpn")
                + "&nci=" + SharedPrefUtils.getInstance().getString("is_san");

        String encryptBody = CryptoUtils.encrypt(params);
        return apiService.submitShare(
                LogUtils.buildCommonParams(context),//通用参数
                b0.c(h.v.d("text/plain"), encryptBody)//密文-->RequestBody
        );
    }

    /**
     * @param act
     * @param firstActiveTime
     * @param firstOpenDeeplink
     * @return
     */
    public j_2<Void> logActive(Context context, String act, String firstActiveTime, String firstOpenDeeplink) {
        // The deeplink is form-encoded as UTF-8 before going into the query, e.g. "a/b?x=1"
        // becomes "a%2Fb%3Fx%3D1". If encoding throws, the raw value is sent.
        if (!com.blankj.utilcode.util.v.a(firstOpenDeeplink)) {
            try {
                firstOpenDeeplink = URLEncoder.encode(firstOpenDeeplink, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        return apiService.logActive(
                LogUtils.buildCommonParams(context),//通用参数
                act,
                firstActiveTime,
                firstOpenDeeplink
        );
    }

    public j_2<Void> logFirstOpen(Context context, String firstActiveTime, String firstOpenDeeplink) {
        // Same encoding rule as logActive, e.g. "a/b?x=1" becomes "a%2Fb%3Fx%3D1".
        if (!com.blankj.utilcode.util.v.a(firstOpenDeeplink)) {
            try {
                firstOpenDeeplink = URLEncoder.encode(firstOpenDeeplink, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        return apiService.logFirstOpen(
                LogUtils.buildCommonParams(context),//通用参数
                firstActiveTime,
                firstOpenDeeplink
        );
    }

    /**
     * 提交反馈
     *
     * @param app        app名称
     * @param content    反馈内容
     * @param timestamp  当前时间戳
     * @param contact    联系方式
     * @param bid        书本id
     * @param chapterId  章节id
     * @param chapterTtl 章节名称
     */
    public j_2<BaseBookResp> submitFeedback(Context context, String app, String content, String timestamp,
                                            String contact, String bid, String chapterId, String chapterTtl) {

        // Feedback alone uses the network variant of the common parameters.
        return apiService.submitFeedback(
                LogUtils.buildCommonParamsWithNetwork(context),//通用参数
                app,
                content,
                timestamp,
                contact,
                bid,
                chapterId,
                chapterTtl
        );
    }


    /**
     * The app value is fixed here, and no common parameters are attached.
     */
    public j_2<Void> logFunnelStep(String act) {
        return apiService.logFunnelStep("FTNovel", act);
    }

    /**
     * Parameters are passed through exactly as the caller builds them. No common parameters are
     * added here.
     */
    public j_2<BaseBookResp> reportCrash(Map<String, String> params, String app, String pbv, String timestamp, String info) {
        return apiService.reportCrash(params, app, pbv, timestamp, info);
    }
}
