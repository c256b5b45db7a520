/*
 * Holds the common fields that BB, BDD and BUD model beans inherit; nothing here sets them.
 */
package com.ft.insight.model;

public class BaseModelFTBean {
    public long time;
    public String device_finger;
    public String app_package;
    public int os_version;
    public String sdk_version;
    public String gaid;

}
