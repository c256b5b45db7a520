package com.telrorex.zaitian.model.shandian;

import com.google.gson.annotations.SerializedName;

/**
 * Upgrade check (level "2" optional, "3" forced, anything else nothing to do; apk_url, message,
 * version_code of the new version) and account (isvip).
 */
public class UserData {
    @SerializedName("apk_url")
    private String apk_url;
    @SerializedName("message")
    private String message;
    @SerializedName("level")
    private String level;
    @SerializedName("version_code")
    private String version_code;
    @SerializedName("isvip")
    private boolean isvip;

    public String getApk_url() {
        return apk_url;
    }

    public String getMessage() {
        return message;
    }

    public String getLevel() {
        return level;
    }

    public String getVersion_code() {
        return version_code;
    }

    public boolean getIsvip() {
        return isvip;
    }
}
