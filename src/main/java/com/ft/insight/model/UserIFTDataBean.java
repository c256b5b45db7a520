/*
 * Main user-side data payload. It gathers build version strings, settings maps, memory info,
 * feature flags, locale, clocks, ad id, SIM and network operator data, display and audio
 * snapshots, touch events, storage stats, battery properties and window inset type values. Nested
 * snapshot beans carry the richer platform objects. Nothing here fills the fields; callers assign
 * them directly, and only the four settings maps start non-null.
 */
package com.ft.insight.model;

import android.app.ActivityManager;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UserIFTDataBean implements BaseDataBean {

    public String HOST;
    public String USER;
    public String TYPE;
    public String ID;
    public String TAGS;

    public long TIME;


    public String VERSION$CODENAME;
    public String VERSION$INCREMENTAL;
    public String VERSION$RELEASE;
    public String VERSION$SDK;
    public int VERSION$SDK_INT;
    public String VERSION$SECURITY_PATCH;


    public String DISPLAY;


    /**
     * These four maps start empty, so entries can be put without a null check; keys are strings,
     * with values split into Integer and String maps.
     */
    public HashMap<String, Integer> settingSecureHashMapInt = new HashMap<>();
    public HashMap<String, String> settingSecureHashMapString = new HashMap<>();
    public HashMap<String, Integer> settingGlobalHashMapInt = new HashMap<>();
    public HashMap<String, String> settingGlobalHashMapString = new HashMap<>();


    /**
     * Holds the platform MemoryInfo object itself rather than copied fields.
     */
    public ActivityManager.MemoryInfo getMemoryInfo;


    public HashMap<String, Boolean> hasSystemFeature;


    public String country;
    public String language;
    public String getNetworkCountryIso;
    public String TimeZone;

    public String http_agent;

    public String getUserAgentString;


    public long uptimeMillis;
    public long elapsedRealtime;
    public long elapsedRealtimeNanos;


    public String GAID;
    public boolean isLimitAdTrackingEnabled;

    public String getSimCarrierIdName;
    public String getSimCountryIso;

    public String getSimOperator;
    public String getNetworkOperator;

    public String getSimOperatorName;
    public String getNetworkOperatorName;

    public int getSimState;

    public UserIMFTDataBean getMode;
    /**
     * getMetrics and getDisplayMetrics share one snapshot type, as do getSize and getRealSize, so
     * paired readings can be compared field by field.
     */
    public UserDisplayMFTDataBean getMetrics;
    public UserIPointFTDataBean getSize;
    public UserIPointFTDataBean getRealSize;
    public UserDisplayMFTDataBean getDisplayMetrics;
    public Rect windowMetrics_getBounds;

    public float getRefreshRate;
    public String offloadVariableRateSupported;

    public ArrayList<UserIMotionEventFTDataBean> motionEvents;
    public long maxMemory;
    public UserIHCFTDataBean getHdrCapabilities;
    /**
     * Output and input audio devices are kept in separate lists of the same snapshot type.
     */
    public List<UserADIFTDataBean> GET_DEVICES_OUTPUTS;
    public List<UserADIFTDataBean> GET_DEVICES_INPUTS;
    public UerICFTDataBean getConfiguration;
    public UserIDScreenFTDataBean getDisplayCutout;
    public int getWidth;
    public int getHeight;

    public UserISFsFTDataBean dataStatFs;
    public UserISFsFTDataBean storageStatFs;
    public UserISFsFTDataBean storageEmulatedStatFs;

    public String PROPERTY_OUTPUT_SAMPLE_RATE;

    /**
     * Each battery property appears twice, once as long and once as int, so both readings of the
     * same property can be kept side by side.
     */
    public long BATTERY_PROPERTY_CURRENT_NOW_LONG;
    public long BATTERY_PROPERTY_ENERGY_COUNTER_LONG;
    public long BATTERY_PROPERTY_CHARGE_COUNTER_LONG;
    public long BATTERY_PROPERTY_CAPACITY_LONG;
    public long BATTERY_PROPERTY_CURRENT_AVERAGE_LONG;

    public int BATTERY_PROPERTY_CURRENT_NOW;
    public int BATTERY_PROPERTY_ENERGY_COUNTER;
    public int BATTERY_PROPERTY_CHARGE_COUNTER;
    public int BATTERY_PROPERTY_CAPACITY;
    public int BATTERY_PROPERTY_CURRENT_AVERAGE;

    public long BATTERY_PROPERTY_TOTAL_LONG;
    public int WindowInsets$Type_systemBars;
    public int WindowInsets$Type_captionBar;
    public int WindowInsets$Type_statusBars;
    public int WindowInsets$Type_navigationBars;
    public int WindowInsets$Type_ime;
    public int WindowInsets$Type_systemOverlays;
    public int WindowInsets$Type_tappableElement;
    public int WindowInsets$Type_systemGestures;
    public int WindowInsets$Type_displayCutout;
    public int WindowInsets$Type_mandatorySystemGestures;
}
