/*
 * Adds a country and an app version to the shared base fields.
 */
package com.ft.insight.model;

public class BBModelFTBean extends BaseModelFTBean {
    public String country;
    public String app_version;
}
