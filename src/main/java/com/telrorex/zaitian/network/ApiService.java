package com.telrorex.zaitian.network;

import com.telrorex.zaitian.model.shandian.BaseBookResp;
import com.telrorex.zaitian.model.shandian.UserInfoModel;

import e.a.j_2;

import h.b0;

import j.x.a;
import j.x.c;
import j.x.e_2;
import j.x.f_2;
import j.x.o;
import j.x.t;
import j.x.u;

import java.util.HashMap;
import java.util.Map;

/**
 * 网络请求 service 接口类
 */
public interface ApiService {

    /**
     * 提交反馈接口
     *
     * @param app        app名称
     * @param content    反馈内容
     * @param timestamp  当前时间戳
     * @param contact    联系方式
     * @param bid        书本id
     * @param chapterId  章节id
     * @param chapterTtl 章节名称
     */
    @o("/v2/others/fd?")
    j_2<BaseBookResp> submitFeedback(
            @u HashMap<String, String> params,
            @c("app") String app,
            @c("content") String content,
            @c("timestamp") String timestamp,
            @c("contact") String contact,
            @c("bid") String bid,
            @c("chapter_id") String chapterId,
            @c("title") String chapterTtl
    );


    /**
     * The body is the encrypted query string built by ApiRepository.reportReadStats, not plain
     * fields. Void means callers get no response content.
     */
    @o("/server/v3/openlog")
    j_2<Void> reportOpenLog(
            @u HashMap<String, String> params,
            @a b0 body
    );

    /**
     * @param params 通用参数
     * @param body   密文
     */
    @o("/server/v3/share")
    j_2<UserInfoModel> submitShare(
            @u HashMap<String, String> params,
            @a b0 body
    );


    /**
     * @param params            通用参数
     * @param firstOpenTime     第一次激活时间
     * @param firstOpenDeeplink 首次打开的 deeplink
     */
    @f_2("/v2/log/firstopen")
    j_2<Void> logFirstOpen(
            @u HashMap<String, String> params,
            @t("first_open_time") String firstOpenTime,
            @t("first_open_deeplink") String firstOpenDeeplink
    );


    /**
     * 上报活跃日志
     *
     * @param act               用户活跃行为
     * @param firstOpenTime     第一次激活时间
     * @param firstOpenDeeplink 首次打开的 deeplink
     */
    @f_2("/v2/log/active")
    j_2<Void> logActive(
            @u HashMap<String, String> params,
            @t("act") String act,
            @t("first_open_time") String firstOpenTime,
            @t("first_open_deeplink") String firstOpenDeeplink
    );

    /**
     * Unlike the other log calls, this takes no common parameter map. ApiRepository always passes
     * a fixed app value here.
     */
    @f_2("/v2/log/fo")
    j_2<Void> logFunnelStep(
            @t("app") String app,
            @t("act") String act
    );

    /**
     * 崩溃汇报
     *
     * @param app       项目端
     * @param pbv       版本
     * @param timestamp 时间戳
     * @param info      崩溃信息
     */
    @e_2
    @o("/?s=/v2/crash/index")
    j_2<BaseBookResp> reportCrash(
            @u Map<String, String> params,
            @c("app") String app,
            @c("pbv") String pbv,
            @c("timestamp") String timestamp,
            @c("info") String info
    );

}
