/*
 * Copies a Point's x and y, so later changes to that Point do not show here.
 */
package com.ft.insight.model;

import android.graphics.Point;

public class UserIPointFTDataBean {

    public int x;
    public int y;

    public UserIPointFTDataBean(Point point) {
        x = point.x;
        y = point.y;
    }
}
