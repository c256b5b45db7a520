package com.telrorex.zaitian.ui.reader.model;

/**
 * Bus event for the main screen: "1" hides the bottom navigation, anything else shows it.
 */
public class EventMsg {
    private final String msg;

    public EventMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
