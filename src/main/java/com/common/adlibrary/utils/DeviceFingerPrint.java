package com.common.adlibrary.utils;

import android.content.Context;

import com.common.adlibrary.util.DeviceUtil;

/**
 * The device fingerprint is the library's stored device id (see DeviceUtil.getUuid).
 */
public class DeviceFingerPrint {

    public static String getDeviceFingerPrint(Context context) {
        return DeviceUtil.getUuid(context);
    }
}
