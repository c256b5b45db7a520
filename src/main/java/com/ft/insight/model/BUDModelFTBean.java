/*
 * Adds time zone, language, country, screen dimensions and a long memory size to the shared base
 * fields.
 */
package com.ft.insight.model;

public class BUDModelFTBean extends BaseModelFTBean {
    public String timezone;
    public String language;
    public String country;
    public int screen_width;
    public int screen_height;

    public long memory_size;
}
