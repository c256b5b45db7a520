package com.telrorex.zaitian.ui.reader.model.chapter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShanDianBookChapterModel {

    /**
     * Boxed Integer, so it is null when no code was set. Unboxing it, or comparing it with ==,
     * will throw or mislead.
     */
    @Expose
    @SerializedName("code")
    private Integer code;
    @Expose
    @SerializedName("msg")
    private String msg;
    /**
     * May be null, for example when code reports a failure, so check it before reading chapters.
     */
    @Expose
    @SerializedName("data")
    private ShanDianData data;

    /**
     * @return The code
     */
    public Integer getCode() {
        return code;
    }

    /**
     * @param code The code
     */
    public void setCode(Integer code) {
        this.code = code;
    }

    /**
     * @return The msg
     */
    public String getMsg() {
        return msg;
    }

    /**
     * @param msg The msg
     */
    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * @return The data
     */
    public ShanDianData getData() {
        return data;
    }

    /**
     * @param data The data
     */
    public void setData(ShanDianData data) {
        this.data = data;
    }
}
