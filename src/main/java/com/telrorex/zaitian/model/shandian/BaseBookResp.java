package com.telrorex.zaitian.model.shandian;

import com.google.gson.annotations.SerializedName;

/**
 * The servers' answer envelope: code 200 is success, anything else an error the msg tells of;
 * data is the payload (absent on errors).
 */
public class BaseBookResp<T> {
    @SerializedName("code")
    private int code;
    @SerializedName("msg")
    private String msg;
    @SerializedName("data")
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "BaseBookResp{code=" + code + ", msg='" + msg + "', data=" + data + '}';
    }
}
