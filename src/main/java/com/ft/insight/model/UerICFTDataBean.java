/*
 * Copies selected fields from an Android Configuration in the constructor; all are ints, so later
 * changes to that Configuration do not reach this object.
 */
package com.ft.insight.model;

import android.content.res.Configuration;
import android.os.Build;

public class UerICFTDataBean {

    public int mnc;
    public int mcc;
    public int colorMode;
    public int densityDpi;
    public int navigation;
    public int navigationHidden;
    public int screenHeightDp;
    public int screenWidthDp;
    public int smallestScreenWidthDp;

    public UerICFTDataBean(Configuration configuration) {
        mnc = configuration.mnc;
        mcc = configuration.mcc;
        // colorMode exists on Configuration only from API 26 (O); on older devices this field
        // keeps its default of 0.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            colorMode = configuration.colorMode;
        }
        densityDpi = configuration.densityDpi;
        navigation = configuration.navigation;
        navigationHidden = configuration.navigationHidden;
        screenHeightDp = configuration.screenHeightDp;
        screenWidthDp = configuration.screenWidthDp;
        smallestScreenWidthDp = configuration.smallestScreenWidthDp;
    }
}
