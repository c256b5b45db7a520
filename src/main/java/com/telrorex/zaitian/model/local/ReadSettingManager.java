/*
 * Reads and writes each reader preference directly through SPUtil under a fixed key. No value is
 * cached in this object, so a read never returns a stale copy. Enum settings are saved by their
 * ordinal, and the default text size is converted from dp to pixels with the current screen
 * density. One shared instance is created lazily.
 */
package com.telrorex.zaitian.model.local;

import com.telrorex.zaitian.App;
import com.telrorex.zaitian.utils.SPUtil;
import com.telrorex.zaitian.widget.page.PageMode;
import com.telrorex.zaitian.widget.page.PageStyle;

/**
 * The reader's settings (the one store behind the setting dialogs, the page loader and the reader
 * screen), kept in the app's preferences through SPUtil, so they survive a restart. Every getter
 * reads the preferences, so a value set anywhere is seen everywhere.
 */
public class ReadSettingManager {
    private static final String SHARED_READ_BRIGHTNESS = "shared_read_brightness";
    private static final String SHARED_READ_IS_BRIGHTNESS_AUTO = "shared_read_is_brightness_auto";
    private static final String SHARED_READ_TEXT_SIZE = "shared_read_text_size";
    private static final String SHARED_READ_PAGE_MODE = "shared_read_mode";
    private static final String SHARED_READ_BG = "shared_read_bg";
    private static final String SHARED_READ_NIGHT_MODE = "shared_night_mode";
    private static final String SHARED_READ_LINE_SPACING = "shared_read_line_spacing";
    private static final String SHARED_READ_FULL_MODE = "shared_read_full_mode";
    private static final String SHARED_READ_VOLUME_TURN_PAGE = "shared_read_volume_turn_page";

    /** The default text size in dp, as the setting dialog's "default" box shows it. */
    private static final int DEFAULT_TEXT_SIZE_DP = 20;

    /**
     * Volatile so that a thread seeing a non-null value also sees the finished constructor under
     * the double-checked lock in getInstance.
     */
    private static volatile ReadSettingManager sInstance;

    /**
     * The second null check inside the lock keeps two threads that both passed the first check
     * from building two instances.
     */
    public static ReadSettingManager getInstance() {
        if (sInstance == null) {
            synchronized (ReadSettingManager.class) {
                if (sInstance == null) {
                    sInstance = new ReadSettingManager();
                }
            }
        }
        return sInstance;
    }

    public int getBrightness() {
        // 40 is returned only when no brightness was ever stored.
        return SPUtil.inst().getInt(SHARED_READ_BRIGHTNESS, 40);
    }

    public void setBrightness(int progress) {
        SPUtil.inst().putInt(SHARED_READ_BRIGHTNESS, progress);
    }

    public boolean isBrightnessAuto() {
        return SPUtil.inst().getBoolean(SHARED_READ_IS_BRIGHTNESS_AUTO, false);
    }

    public void setAutoBrightness(boolean isAuto) {
        SPUtil.inst().putBoolean(SHARED_READ_IS_BRIGHTNESS_AUTO, isAuto);
    }

    public int getTextSize() {
        // The stored value is in pixels, like the fallback. Until setTextSize is called, the size
        // follows the current density.
        return SPUtil.inst().getInt(SHARED_READ_TEXT_SIZE, defaultTextSize());
    }

    public void setTextSize(int textSize) {
        SPUtil.inst().putInt(SHARED_READ_TEXT_SIZE, textSize);
    }

    public boolean isDefaultTextSize() {
        // Compares pixel values. At density 2.0 a stored 40 counts as default, but it stops
        // counting once the density gives a different default.
        return getTextSize() == defaultTextSize();
    }

    public PageMode getPageMode() {
        // The mode is stored as an ordinal, so the enum's constant order is part of the stored
        // format. Reordering PageMode remaps saved choices, and an ordinal beyond the enum's size
        // makes values()[mode] throw.
        int mode = SPUtil.inst().getInt(SHARED_READ_PAGE_MODE, PageMode.SIMULATION.ordinal());
        return PageMode.values()[mode];
    }

    public void setPageMode(PageMode mode) {
        SPUtil.inst().putInt(SHARED_READ_PAGE_MODE, mode.ordinal());
    }

    public PageStyle getPageStyle() {
        // Same ordinal scheme as the page mode, with BG_0 as the default.
        int bg = SPUtil.inst().getInt(SHARED_READ_BG, PageStyle.BG_0.ordinal());
        return PageStyle.values()[bg];
    }

    public void setPageStyle(PageStyle pageStyle) {
        SPUtil.inst().putInt(SHARED_READ_BG, pageStyle.ordinal());
    }

    public boolean isNightMode() {
        return SPUtil.inst().getBoolean(SHARED_READ_NIGHT_MODE, false);
    }

    public void setNightMode(boolean isNight) {
        SPUtil.inst().putBoolean(SHARED_READ_NIGHT_MODE, isNight);
    }

    /** Line spacing factor: 0.5 small, 1 normal, 2 large (the setting dialog's three rows). */
    public float getPageJianju() {
        return SPUtil.inst().getFloat(SHARED_READ_LINE_SPACING, 1f);
    }

    public void setPageJianju(float spacing) {
        SPUtil.inst().putFloat(SHARED_READ_LINE_SPACING, spacing);
    }

    public boolean isFullScreen() {
        return SPUtil.inst().getBoolean(SHARED_READ_FULL_MODE, false);
    }

    public boolean isVolumeTurnPage() {
        // Unlike the other flags, volume-key paging is on when never set.
        return SPUtil.inst().getBoolean(SHARED_READ_VOLUME_TURN_PAGE, true);
    }

    private static int defaultTextSize() {
        // For example, density 2.75 gives Math.round(20 × 2.75) = 55 px, and density 1.5 gives 30
        // px.
        return Math.round(DEFAULT_TEXT_SIZE_DP * App.getContext().getResources().getDisplayMetrics().density);
    }
}
