package com.common.adlibrary.network;

import com.common.adlibrary.adsdk.bean.AdBean;

import e.a.j_2;

import j.x.c;
import j.x.e_2;
import j.x.f_2;
import j.x.o;
import j.x.t;
import j.x.u;

import java.util.HashMap;
import java.util.Map;

public interface AdApi {

    /**
     * Only these five fields feed the sign built in AdRepository, and baseParams go along
     * unsigned. The parameter named debug here carries the key nci.
     */
    @e_2
    @o("ssp/v3/configpull")
    j_2<AdBean> fetchConfig(@c("pbv") String appName, @c("channel") String channel,
                            @c("timestamp") String timestamp, @c("nsc") String nsc,
                            @c("nci") String debug, @t("sign") String sign,
                            @u Map<String, String> baseParams);

    /**
     * The path carries fixed type=ad and act=click query values in addition to the per-call
     * fields.
     */
    @f_2("ssp/v1/clicklog?type=ad&act=click")
    j_2<AdBean> sendClickLog(@t("nsc") String nsc,
                             @t("nci") String nci,
                             @t("imp_id") String impId,
                             @t("position") String position,
                             @t("adnetwork") String adnetwork,
                             @t("adtype") String adtype,
                             @t("adid1") String adid1,
                             @u HashMap<String, String> baseParams);

    /**
     * This carries the same fixed act=click query as the click log; only the path differs.
     */
    @f_2("ssp/v1/punilog?type=ad&act=click")
    j_2<AdBean> sendUsageLog(@t("nsc") String nsc,
                             @t("nci") String nci,
                             @t("ptype") String ptype,
                             @t("keep_time") String keep_time,
                             @t("resume_time") String resume_time,
                             @u HashMap<String, String> baseParams);

}
