package com.telrorex.zaitian.model.shandian;

import com.google.gson.annotations.SerializedName;

/** Answer of the upgrade check, the account and the screenshot report: code 200 is success. */
public class UserInfoModel {
    @SerializedName("code")
    private Integer code;
    @SerializedName("data")
    private UserData data;

    public Integer getCode() {
        return code;
    }

    public UserData getData() {
        return data;
    }
}
