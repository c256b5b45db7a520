/*
 * Serves as one shared gateway to ApiService, adding the common query parameters from LogUtils to
 * each call except logFunnelStep and reportCrash. reportReadStats and fetchPage build a
 * query-style string, append two flags read from SPUtil, encrypt the whole string with CryptoUtils
 * and send it as a text/plain body. The log calls URL-encode a non-empty deeplink before passing
 * it as a query value. fetchPage keeps a first-call flag so that later calls go out only while the
 * device is connected and the app is in the foreground. The Retrofit instance comes from the
 * RetrofitClient singleton.
 */
package com.telrorex.zaitian.network;

import android.content.Context;

import com.telrorex.zaitian.crypto.CryptoUtils;
import com.telrorex.zaitian.model.shandian.BaseBookResp;
import com.telrorex.zaitian.model.shandian.UserInfoModel;
import com.telrorex.zaitian.utils.CommonUtils;
import com.telrorex.zaitian.utils.LogUtils;
import com.telrorex.zaitian.utils.NetworkUtils2;
import com.telrorex.zaitian.utils.SPUtil;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Retrofit;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class ApiRepository {
    /**
     * Volatile so that a thread reading this field without the lock sees a fully constructed
     * repository under double-checked locking.
     */
    private static volatile ApiRepository instance;

    private Retrofit retrofit;
    private ApiService apiService;


    public static ApiRepository getInstance() {
        if (instance == null) {
            synchronized (ApiRepository.class) {
                // The second check stops two threads that both passed the unlocked check from each
                // building a repository.
                if (instance == null) {
                    instance = new ApiRepository();
                }
            }
        }

        return instance;
    }

    private ApiRepository() {
        retrofit = RetrofitClient.getInstance().getRetrofit();
        // Created once and reused, and Retrofit's RxJava types start no request until they are
        // subscribed to.
        apiService = retrofit.create(ApiService.class);
    }


    public Completable reportReadStats(
            Context context, String carrier, String chapterCount, String useTime, String packages
    ) {
        // Values are joined as given, so a call with carrier "x" and chapterCount "3" yields
        // "carrier=x&chapter_count=3&use_time=..." before encryption.
        String params = "carrier=" + carrier
                + "&chapter_count=" + chapterCount//阅读章节数目
                + "&use_time=" + useTime //阅读时长
                + "&packages=" + packages//包名
                + "&nsc=" + SPUtil.inst().getString("is_vpn")
                + "&nci=" + SPUtil.inst().getString("is_san");

        // Only this ciphertext travels in the body, and the plain fields appear nowhere in the
        // request.
        String encryptBody = CryptoUtils.encrypt(params);
        return apiService.reportOpenLog(
                LogUtils.buildCommonParams(context),//通用参数
                RequestBody.create(MediaType.parse("text/plain"), encryptBody)//密文-->RequestBody
        );
    }


    /**
     * Lives on the singleton, so the always-request rule applies only to the first fetchPage call
     * in the process.
     */
    boolean firstRequest = true;//是否是第一次调用

    /**
     * 第一次调用总是请求，之后仅在联网且应用在前台时请求
     *
     * @param page
     * @param bid
     * @return
     */
    public Single<UserInfoModel> fetchPage(Context context, String page, String bid) {
        // The gating applies only after the first call, so a first call made offline or in the
        // background is still sent.
        if (!firstRequest) {
            if (!NetworkUtils2.isConnected()) {
                // This Single never calls onSuccess or onError, so a subscriber gets no result and
                // no error for the skipped request.
                return new Single<UserInfoModel>() {
                    @Override
                    protected void subscribeActual(SingleObserver<? super UserInfoModel> observer) {
                        //不发射任何数据
                    }
                };
            } else if (!CommonUtils.isAppInForeground(context)) {
                com.blankj.utilcode.util.LogUtils.d(" \u540e\u53f0\u8fd0\u884c\u4e2d ");
                return new Single<UserInfoModel>() {
                    @Override
                    protected void subscribeActual(SingleObserver<? super UserInfoModel> observer) {
                        //不发射任何数据
                    }
                };
            }
        }

        // Cleared before the request is built, so later calls are gated even if this first request
        // fails.
        firstRequest = false;

        String params = "page=" + page
                + "&bid=" + bid
                + "&nsc=" + SPUtil.inst().getString("is_vpn")
                + "&nci=" + SPUtil.inst().getString("is_san");

        String encryptBody = CryptoUtils.encrypt(params);
        return apiService.submitShare(
                LogUtils.buildCommonParams(context),//通用参数
                RequestBody.create(MediaType.parse("text/plain"), encryptBody)//密文-->RequestBody
        );
    }

    /**
     * @param act
     * @param firstActiveTime
     * @param firstOpenDeeplink
     * @return
     */
    public Completable logActive(Context context, String act, String firstActiveTime, String firstOpenDeeplink) {
        // Null or empty deeplinks skip encoding and are passed through as they are.
        if (!com.blankj.utilcode.util.StringUtils.isEmpty(firstOpenDeeplink)) {
            try {
                firstOpenDeeplink = URLEncoder.encode(firstOpenDeeplink, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // On this exception the unencoded deeplink is sent, though UTF-8 is always
                // available on the Java platform.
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

    /**
     * Same deeplink handling as logActive, but without an act value.
     */
    public Completable logFirstOpen(Context context, String firstActiveTime, String firstOpenDeeplink) {
        if (!com.blankj.utilcode.util.StringUtils.isEmpty(firstOpenDeeplink)) {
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
    public Single<BaseBookResp> submitFeedback(Context context, String app, String content, String timestamp,
                                            String contact, String bid, String chapterId, String chapterTtl) {

        // Unlike the other calls, this one takes its common parameters from
        // buildCommonParamsWithNetwork.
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


    public Completable logFunnelStep(String act) {
        // No common parameters are sent here, and the app value is the fixed literal "FTNovel".
        return apiService.logFunnelStep("FTNovel", act);
    }

    public Single<BaseBookResp> reportCrash(Map<String, String> params, String app, String pbv, String timestamp, String info) {
        // The caller supplies the query map directly, and nothing is added to it here.
        return apiService.reportCrash(params, app, pbv, timestamp, info);
    }
}
