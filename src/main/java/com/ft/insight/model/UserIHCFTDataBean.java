/*
 * Copies luminance limits, supported HDR types, describeContents and the toString text of a
 * Display.HdrCapabilities in its constructor.
 */
package com.ft.insight.model;

import android.view.Display;

public class UserIHCFTDataBean {

    public float getDesiredMaxLuminance;
    public float getDesiredMinLuminance;
    public int[] getSupportedHdrTypes;
    public float getDesiredMaxAverageLuminance;
    public int describeContents;
    public String toString;


    public UserIHCFTDataBean(Display.HdrCapabilities capabilities) {
        getDesiredMaxLuminance = capabilities.getDesiredMaxLuminance();
        getDesiredMinLuminance = capabilities.getDesiredMinLuminance();
        // The array is stored as the getter returns it.
        getSupportedHdrTypes = capabilities.getSupportedHdrTypes();
        getDesiredMaxAverageLuminance = capabilities.getDesiredMaxAverageLuminance();
        describeContents = capabilities.describeContents();
        toString = capabilities.toString();
    }
}
