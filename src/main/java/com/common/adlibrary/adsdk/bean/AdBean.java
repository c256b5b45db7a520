package com.common.adlibrary.adsdk.bean;

import java.util.List;

/**
 * The ad server's answer: config pull ("code", "paid", "puni" thresholds, "data" per position)
 * and the click/punish logs ("code" only). A DataBean is stored as JSON and read back by
 * AdPosition, so its field names are the keys AdPosition reads; unset values stay out of the JSON.
 */
public class AdBean {
    private int code;
    private String paid;
    private List<Integer> puni;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getPaid() {
        return paid;
    }

    public List<Integer> getPuni() {
        return puni;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String position;
        private Boolean puni;
        private List<AdunitsBean> adunits;

        public String getPosition() {
            return position;
        }

        public List<AdunitsBean> getAdunits() {
            return adunits;
        }
    }

    public static class AdunitsBean {
        private String adnetwork;
        private String adtype;
        private String adid1;
        private String adid2;
        private String adid3;
        private Boolean wr;
        private Boolean wrc;
        private Boolean ja;
        private Integer nst;
        private Integer cs;
        private Integer keeptime;
    }
}
