package com.telrorex.zaitian.ui.reader.model;

/**
 * Bundles the settings for opening an H5 reader page: which H5 page by name, the bottom navigation
 * position, and whether that navigation is hidden. All three can be changed after construction.
 */
public class OpenH5Reader {
    private String h5Name;
    private int bottomNavPostion;

    public OpenH5Reader(String h5Name, int bottomNavPostion, boolean isHideBottomNav) {
        this.h5Name = h5Name;
        this.bottomNavPostion = bottomNavPostion;
        this.isHideBottomNav = isHideBottomNav;
    }

    /**
     * Set by the constructor even though it is declared below it.
     */
    private boolean isHideBottomNav;

    public int getBottomNavPostion() {
        return bottomNavPostion;
    }

    public String getH5Name() {
        return h5Name;
    }

    public boolean isHideBottomNav() {
        return isHideBottomNav;
    }

    public void setBottomNavPostion(int bottomNavPostion) {
        this.bottomNavPostion = bottomNavPostion;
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
                ", bottomNavPostion=" + bottomNavPostion +
                ", isHideBottomNav=" + isHideBottomNav +
                '}';
    }
}
