/*
 * Checks that the reader's banner slot fills with an ad when the ad config pulled from
 * StandInServer has a "paid" value, and stays hidden and empty once that value is blank. The test
 * changes StandInServer's shared ads object and the static AdConfig.isDebug flag, so tearDown
 * restores both, destroys every reader opened through open, and resets a flag SPUtil keeps. sync
 * has to finish before a reader is opened, because the banner is decided from the config that sync
 * waits to see applied.
 */
package com.telrorex.zaitian.ui.reader;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.adlibrary.adsdk.advertising.AdFactory;
import com.common.adlibrary.util.AdConfig;
import com.common.adlibrary.util.CommonParams;
import com.google.gson.JsonObject;
import com.telrorex.zaitian.AppTestRunner;
import com.telrorex.zaitian.R;
import com.telrorex.zaitian.model.bean.CollBookBean;
import com.telrorex.zaitian.model.local.Stores;
import com.telrorex.zaitian.network.ServerUrl;
import com.telrorex.zaitian.standin.StandInServer;
import com.telrorex.zaitian.utils.SPUtil;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The ads where the screens show them (here the reader's banner), with the config the stand-in serves. */
@RunWith(AppTestRunner.class)
public class ReaderAdsTest {
    /**
     * This is the JsonObject the server answers from, so an edit here changes what the next config
     * pull returns.
     */
    private final JsonObject ads = StandInServer.catalogue.ads;
    /**
     * Read at construction, before the test edits it, so tearDown can put the original value back.
     */
    private final String paid = ads.get("paid").getAsString();

    @After
    public void tearDown() throws Exception {
        ads.addProperty("paid", paid);
        AdConfig.isDebug = false;
        // Every reader opened by open is driven through to destroy, so none of them keeps running
        // into the next test.
        for (org.robolectric.android.controller.ActivityController<FTReadActivity> c : screens) c.pause().stop().destroy();   // its ad ticker stops
        SPUtil.inst().putBoolean("guide_shown_listener", false);   // the reader's guide flag outlives the test in SPUtil's cached store
        Stores.close();
    }

    /**
     * Polls done every 10 ms and drains the main looper between checks so that posted callbacks
     * and responses get delivered. The sleep gives background threads time to work, and after 10
     * seconds it fails with "timed out".
     */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** The config pull the start screen makes, waited for until applied. */
    public static void sync(boolean adsOff) throws Exception {
        StandInServer.start();
        // isDebug starts as the opposite of the expected outcome, so the await below returns only
        // after the pulled config has overwritten it. For example, with adsOff true it starts
        // false and has to turn true.
        AdConfig.isDebug = !adsOff;
        AdFactory.syncAdConfig(ServerUrl.of("http://s1.reader.example/"), RuntimeEnvironment.getApplication(), "FTNovel", "0", "0",
                CommonParams.buildParams(RuntimeEnvironment.getApplication()));
        await(() -> AdConfig.isDebug == adsOff);
    }

    /**
     * Depth-first search for a TextView whose text equals text, returning that view's isShown. A
     * match that is hidden returns false from its own call, so the loop in its parent goes on to
     * the remaining children.
     */
    public static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view.isShown();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /**
     * Controllers of every reader opened in the current test, kept so tearDown can pause, stop and
     * destroy each one.
     */
    private final java.util.List<org.robolectric.android.controller.ActivityController<FTReadActivity>> screens = new java.util.ArrayList<>();

    private FTReadActivity open() {
        CollBookBean book = new CollBookBean();
        // The first catalogue book's bid, so the reader loads a book StandInServer actually
        // serves.
        book.set_id(StandInServer.catalogue.books.get(0).bid);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FTReadActivity.class)
                .putExtra(FTReadActivity.EXTRA_COLL_BOOK, book).putExtra(FTReadActivity.EXTRA_IS_COLLECTED, false);
        screens.add(Robolectric.buildActivity(FTReadActivity.class, intent).setup());
        return screens.get(screens.size() - 1).get();
    }

    @Test
    public void bannerShowsUnderThePageUnlessPaidIsEmpty() throws Exception {
        // First pass: "paid" still holds its original value, so the banner is expected to fill.
        sync(false);
        ViewGroup banner = open().findViewById(R.id.bannerLL);
        await(() -> shows(banner, "Ad · AdMob"));

        // Blanks "paid" in the served config; sync(true) then waits for isDebug to turn true.
        ads.addProperty("paid", "");
        sync(true);
        FTReadActivity off = open();
        // Drains pending main-thread work so any banner setup has already run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, off.findViewById(R.id.bannerFL).getVisibility());
        // The banner container has no child view at all, which is stricter than having a hidden
        // one.
        assertEquals(0, ((ViewGroup) off.findViewById(R.id.bannerLL)).getChildCount());
    }
}
