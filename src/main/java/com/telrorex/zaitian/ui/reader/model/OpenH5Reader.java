/*
 * Mutable holder for a name string, an integer position and a hide flag. The constructor sets all
 * three, and setters can change each one later. Nothing is checked, so a null name or any int
 * position is kept exactly as given.
 */
package com.telrorex.zaitian.ui.reader.model;

public class OpenH5Reader {
    private String h5Name;
    private int bottomNavPosition;

    public OpenH5Reader(String h5Name, int bottomNavPosition, boolean isHideBottomNav) {
        this.h5Name = h5Name;
        this.bottomNavPosition = bottomNavPosition;
        this.isHideBottomNav = isHideBottomNav;
    }

    /**
     * Declared after the constructor but still assigned by it; with no initializer, where the
     * declaration sits changes nothing.
     */
    private boolean isHideBottomNav;

    public int getBottomNavPosition() {
        return bottomNavPosition;
    }

    public String getH5Name() {
        return h5Name;
    }

    public boolean isHideBottomNav() {
        return isHideBottomNav;
    }

    public void setBottomNavPosition(int bottomNavPosition) {
        this.bottomNavPosition = bottomNavPosition;
    }

    public void setH5Name(String h5Name) {
        this.h5Name = h5Name;
    }

    public void setHideBottomNav(boolean hideBottomNav) {
        isHideBottomNav = hideBottomNav;
    }

    @Override
    public String toString() {
        return "OpenH5Reader{" +
                "h5Name='" + h5Name + '\'' +
                ", bottomNavPosition=" + bottomNavPosition +
                ", isHideBottomNav=" + isHideBottomNav +
                '}';
    }
}
