/*
 * Copies action, device id, position, flags, event time, pressure and size from one MotionEvent.
 */
package com.ft.insight.model;

import android.view.MotionEvent;

public class UserIMotionEventFTDataBean {

    public int action;
    public int deviceId;
    public float X;
    public float Y;
    public float flags;
    public long time;
    public float pressure;
    public float size;

    public UserIMotionEventFTDataBean(MotionEvent event) {
        action = event.getAction();
        deviceId = event.getDeviceId();
        X = event.getX();
        Y = event.getY();
        // getFlags returns an int, which widens to float in this field.
        flags = event.getFlags();
        time = event.getEventTime();
        pressure = event.getPressure();
        size = event.getSize();
    }
}
