/*
 * Pairs one base header with one data payload; DeviceFTDataBean and UserIFTDataBean both fit the
 * data slot.
 */
package com.ft.insight.model;

public class BaseServerDataBean {
    public BaseModelFTBean base;
    public BaseDataBean data;
}
