package com.telrorex.zaitian.model.bean;

/** Payload of a reader-server answer the app's live code reads no field of. */
public class AdBean {
}
