package com.ft.insight.model;

/**
 * Empty interface
 */
public interface BaseDataBean {
}
