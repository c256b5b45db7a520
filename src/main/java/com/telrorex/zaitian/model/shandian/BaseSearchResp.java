package com.telrorex.zaitian.model.shandian;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Search answers: keyword = suggestions while typing; data = the hint keyword of the empty search box. */
public class BaseSearchResp {
    @SerializedName("code")
    private int code;
    @SerializedName("keyword")
    private List<String> keyword;
    @SerializedName("data")
    private Object data;

    public int getCode() {
        return code;
    }

    public List<String> getKeyword() {
        return keyword;
    }

    public Object getData() {
        return data;
    }
}
