/*
 * Snapshots a Display.Mode: id, refresh rate, physical size and text form on every API level, with
 * HDR types and alternative refresh rates only where the platform provides them.
 */
package com.ft.insight.model;

import android.os.Build;
import android.view.Display;

public class UserIMFTDataBean {
    public int getModeId;

    public String toString;
    public float getRefreshRate;
    public int describeContents;

    public int getPhysicalHeight;
    public int getPhysicalWidth;
    public int[] getSupportedHdrTypes;

    public float[] getAlternativeRefreshRates;

    public UserIMFTDataBean(Display.Mode mode) {
        getModeId = mode.getModeId();
        toString = mode.toString();
        getRefreshRate = mode.getRefreshRate();
        describeContents = mode.describeContents();
        getPhysicalHeight = mode.getPhysicalHeight();
        getPhysicalWidth = mode.getPhysicalWidth();
        // Per-mode HDR types need API 34 (UPSIDE_DOWN_CAKE); below that the array stays null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            getSupportedHdrTypes = mode.getSupportedHdrTypes();
        }
        // Alternative refresh rates need API 31 (S); below that the array stays null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            getAlternativeRefreshRates = mode.getAlternativeRefreshRates();
        }
    }
}
