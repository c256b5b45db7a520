/*
 * Reads each getter of an AudioDeviceInfo once in the constructor and keeps the results as public
 * fields, skipping getters that the running API level lacks, which leaves those fields null.
 */
package com.ft.insight.model;

import android.media.AudioDeviceInfo;
import android.os.Build;

public class UserADIFTDataBean {

    public String getAddress;
    public int getType;
    public int getId;
    public int[] getChannelCounts;
    public int[] getChannelMasks;
    public int[] getChannelIndexMasks;
    public int[] getEncodings;
    public String getProductName;
    public int[] getSampleRates;

    public int[] getEncapsulationMetadataTypes;

    public int[] getEncapsulationModes;
    public UserADIFTDataBean(AudioDeviceInfo deviceInfo) {
        // getAddress is available from API 28 (P); below that the address stays null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getAddress = deviceInfo.getAddress();
        }
        getType = deviceInfo.getType();
        getId = deviceInfo.getId();
        getChannelCounts = deviceInfo.getChannelCounts();
        getChannelMasks = deviceInfo.getChannelMasks();
        getChannelIndexMasks = deviceInfo.getChannelIndexMasks();
        getEncodings = deviceInfo.getEncodings();
        // getProductName returns a CharSequence, so it is turned into a String before being
        // stored.
        getProductName = deviceInfo.getProductName().toString();
        getSampleRates = deviceInfo.getSampleRates();
        // Both encapsulation getters need API 30 (R); on older devices both arrays stay null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            getEncapsulationMetadataTypes = deviceInfo.getEncapsulationMetadataTypes();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            getEncapsulationModes = deviceInfo.getEncapsulationModes();
        }
    }
}
