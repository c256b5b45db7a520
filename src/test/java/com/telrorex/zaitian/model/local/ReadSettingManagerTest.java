/*
 * Changes each reader setting through the ReadSettingManager singleton and reads it back from the
 * manager. Text size and page mode are also read straight from the IReader_pref_overseas
 * preferences file, where page mode is stored as its enum ordinal.
 */
package com.telrorex.zaitian.model.local;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.SharedPreferences;
import com.telrorex.zaitian.AppTestRunner;
import com.telrorex.zaitian.widget.page.PageMode;
import com.telrorex.zaitian.widget.page.PageStyle;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class ReadSettingManagerTest {
    @After public void tearDown() throws Exception { Stores.close(); }

    @Test public void settingsAreKeptInThePreferencesFile() {
        ReadSettingManager m = ReadSettingManager.getInstance();
        // Four above the current size, so the result differs from the default whatever the stored
        // starting value is.
        m.setTextSize(m.getTextSize() + 4);
        assertFalse(m.isDefaultTextSize());
        m.setBrightness(77);
        m.setAutoBrightness(true);
        m.setNightMode(true);
        m.setPageMode(PageMode.SCROLL);
        // The third page style, picked by position.
        m.setPageStyle(PageStyle.values()[2]);
        m.setPageJianju(2f);
        // what a restarted process reads: the preferences file itself
        SharedPreferences file = RuntimeEnvironment.getApplication()
                .getSharedPreferences("IReader_pref_overseas", Context.MODE_PRIVATE);
        // A default of -1 makes a missing key fail the comparison instead of matching by chance.
        assertEquals(m.getTextSize(), file.getInt("shared_read_text_size", -1));
        assertEquals(77, m.getBrightness());
        assertTrue(m.isBrightnessAuto() && m.isNightMode());
        assertEquals(PageMode.SCROLL, m.getPageMode());
        assertEquals(PageStyle.values()[2], m.getPageStyle());
        // A tolerance of zero, so the float must come back exactly as it was set.
        assertEquals(2f, m.getPageJianju(), 0f);
        assertEquals(PageMode.SCROLL.ordinal(), file.getInt("shared_read_mode", -1));
    }
}
