package com.telrorex.zaitian.model.shandian;

/** Payload of a created order; the app reads none of its fields. */
public class GoodPayBean {
}
