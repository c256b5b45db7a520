/*
 * Copies the density and pixel size values of a DisplayMetrics, plus its toString text, into plain
 * fields in the constructor.
 */
package com.ft.insight.model;

import android.util.DisplayMetrics;

public class UserDisplayMFTDataBean {
    public float xdpi;
    public float ydpi;
    public float scaledDensity;
    public float density;
    /**
     * densityDpi is an int on DisplayMetrics and widens to float here, so 440 becomes 440.0.
     */
    public float densityDpi;
    public int heightPixels;
    public int widthPixels;

    public String toString;

    public UserDisplayMFTDataBean(DisplayMetrics metrics) {
        xdpi = metrics.xdpi;
        ydpi = metrics.ydpi;
        scaledDensity = metrics.scaledDensity;
        density = metrics.density;
        densityDpi = metrics.densityDpi;
        heightPixels = metrics.heightPixels;
        widthPixels = metrics.widthPixels;
        toString = metrics.toString();
    }
}
