/*
 * Adds manufacturer, model and hardware strings to the shared base fields.
 */
package com.ft.insight.model;

public class BDDModelFTBean extends BaseModelFTBean {
    public String manufacturer;
    public String model;
    public String hardware;
}
