package com.common.adlibrary.utils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;
import com.common.adlibrary.util.PrefsHelper;

/**
 * Request parameters that need no context from the caller: the app's version name and the first
 * deep link (kept with how many requests should still carry it).
 */
public class ParamUtil {

    public static String getVersionName() {
        return AppUtils.getAppVersionName();
    }

    public static void putFirstDeepLinkData(String deepLinkData, int times) {
        PrefsHelper prefs = PrefsHelper.getInstance(Utils.getApp());
        prefs.putString("first_deep_link_data", deepLinkData == null ? "" : deepLinkData);
        prefs.putString("first_deep_link_times", String.valueOf(times));
    }
}
