/*
 * Data payload of build identifiers, supported ABIs, CPU info entries, SoC names and camera ids;
 * every field is public and assigned from outside.
 */
package com.ft.insight.model;

import java.util.HashMap;

public class DeviceFTDataBean implements BaseDataBean {

    public String BOARD;
    public String BOOTLOADER;
    public String BRAND;
    public String CPU_ABI;
    public String CPU_ABI2;
    public String DEVICE;
    public String FINGERPRINT;
    public String HARDWARE;
    public String MANUFACTURER;
    public String MODEL;
    public String PRODUCT;
    public String SERIAL;
    public String[] SUPPORTED_ABIS;
    public String getRadioVersion;
    public HashMap<String, String> cpuInfoFile;
    public String SOC_MANUFACTURER;
    public String SOC_MODEL;

    /**
     * Starts as an empty array, not null, so a reader can iterate it when no camera ids are set.
     */
    public String[] cameraIds = new String[0];
}
