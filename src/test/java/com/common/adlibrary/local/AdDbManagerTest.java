/*
 * Exercises the ad database singleton through two tables: ad clicks, which are pruned by age, and
 * punishment records, which carry a resume time and a type. The test uses the store that App has
 * already opened, and tearDown closes it through Stores so the next test starts with fresh
 * handles.
 */
package com.common.adlibrary.local;

import static org.junit.Assert.*;

import com.common.adlibrary.local.bean.AdClick;
import com.telrorex.zaitian.AppTestRunner;
import com.telrorex.zaitian.model.local.Stores;
import java.util.Date;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class AdDbManagerTest {
    @After public void tearDown() throws Exception { Stores.close(); }

    /**
     * Inserts one click stamped ageMillis before now, so an age of zero stamps it at the current
     * instant.
     */
    private static void click(AdDbManager db, String position, long ageMillis) {
        AdClick c = new AdClick();
        c.setPosition(position);
        c.setTime(new Date(System.currentTimeMillis() - ageMillis));
        db.insertAdClick(c);
    }

    @Test public void clicksAndPunishmentsAreRecorded() {
        AdDbManager db = AdDbManager.getInstance();   // opened by App
        click(db, "reader_banner", 0);
        // Sixteen days old is 16 * 24 * 3600 * 1000 = 1,382,400,000 ms, old enough that
        // deleteLongBeforeAdClick removes it while the fresh click stays.
        click(db, "splash", 16L * 24 * 3600 * 1000);
        db.deleteLongBeforeAdClick();
        assertEquals(1, db.getAllAdClick().size());
        assertEquals("reader_banner", db.getAllAdClick().get(0).getPosition());

        Date later = new Date(System.currentTimeMillis() + 3600_000L);
        db.addPuDate(later, 60, "warn");
        // The notice resumes one minute ahead, earlier than the warn entry an hour ahead, so the
        // warn entry is expected as the last punishment even though it was inserted first.
        db.addPuDate(new Date(System.currentTimeMillis() + 60_000L), 1, "notice");
        assertEquals(2, db.getAllPunish().size());
        assertEquals("warn", db.getLastPunish().getPunish_type());   // the latest resume time wins
        // Compared in whole seconds, so a stored time without milliseconds still matches.
        assertEquals(later.getTime() / 1000, db.getPuDate().getTime() / 1000);
    }
}
