/*
 * Checks the native ad box on the book detail screen, driven by the shared ad config in
 * StandInServer.catalogue.ads. With "paid" as served, the box fills with the ad and, once laid
 * out, its call-to-action view has a height. With "paid" set to empty and the config synced again,
 * a newly opened detail hides the box and leaves it empty. Because the catalogue is static,
 * tearDown puts back the "paid" value captured when the instance was built, resets
 * AdConfig.isDebug, destroys the open screen and closes Stores. sync, await and shows come from
 * ReaderAdsTest.
 */
package com.telrorex.zaitian.ui.activity;

import static com.telrorex.zaitian.ui.reader.ReaderAdsTest.await;
import static com.telrorex.zaitian.ui.reader.ReaderAdsTest.shows;
import static com.telrorex.zaitian.ui.reader.ReaderAdsTest.sync;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.common.adlibrary.util.AdConfig;
import com.google.gson.JsonObject;
import com.telrorex.zaitian.AppTestRunner;
import com.telrorex.zaitian.R;
import com.telrorex.zaitian.model.local.Stores;
import com.telrorex.zaitian.standin.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The book detail's native ad, with the config the stand-in serves. */
@RunWith(AppTestRunner.class)
public class DetailAdsTest {
    /**
     * The same JsonObject the server answers with, so changes here alter what later requests
     * receive.
     */
    private final JsonObject ads = StandInServer.catalogue.ads;
    /**
     * Captured at construction, before any test changes it, so tearDown can restore it.
     */
    private final String paid = ads.get("paid").getAsString();

    @After
    public void tearDown() throws Exception {
        ads.addProperty("paid", paid);
        AdConfig.isDebug = false;
        // screen is still null if the test failed before adBox ran.
        if (screen != null) screen.pause().stop().destroy();
        Stores.close();
    }

    /**
     * The detail currently open; adBox replaces it and tearDown destroys it.
     */
    private ActivityController<BookDetailFeiTianActivity> screen;

    /**
     * Destroys any earlier detail first, then opens one for the catalogue's first book and returns
     * the box the ad goes in.
     */
    private ViewGroup adBox() {
        if (screen != null) screen.pause().stop().destroy();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookDetailFeiTianActivity.class)
                .putExtra(BookDetailFeiTianActivity.EXTRA_BOOK_ID, StandInServer.catalogue.books.get(0).bid);
        screen = Robolectric.buildActivity(BookDetailFeiTianActivity.class, intent).setup();
        return screen.get().findViewById(R.id.bookdetail_contain_ad);
    }

    @Test
    public void detailShowsItsNativeAdUnlessPaidIsEmpty() throws Exception {
        sync(false);
        ViewGroup box = adBox();
        // Waits until the box contains the ad's label text.
        await(() -> shows(box, "Ad · Audience Network"));
        shadowOf(Looper.getMainLooper()).idle();   // laid out in the unit's 250 dp box, the call to action shows too
        assertTrue(box.findViewById(com.common.adlibrary.R.id.u).getHeight() > 0);

        ads.addProperty("paid", "");
        sync(true);
        ViewGroup off = adBox();
        // Runs pending layout and visibility changes before the box is inspected.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, off.getVisibility());
        // No child views at all, so the ad was never inflated, not merely hidden.
        assertEquals(0, off.getChildCount());
    }
}
