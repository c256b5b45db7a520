/*
 * Robolectric tests that start StandInServer, pull the ad config through AdFactory.syncAdConfig,
 * and check what the app gets. They cover the position class for each config key, ads rendered
 * into containers, fallback to the next unit on no fill, a punishment after repeated clicks, and
 * the ads-off flag in preferences. Tests share the server's catalogue JSON and the static state of
 * AdConfig and AdProtector, so tearDown restores each piece a test changes. await polls by
 * draining the main looper, which runs the callbacks that place ads in views.
 */
package com.common.adlibrary.adsdk.advertising;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.common.adlibrary.adsdk.advertising.position.AdPosition;
import com.common.adlibrary.adsdk.advertising.position.BannerPosition;
import com.common.adlibrary.adsdk.advertising.position.DetailNativePosition;
import com.common.adlibrary.adsdk.advertising.position.OpenFullPosition;
import com.common.adlibrary.adsdk.advertising.position.ReaderFullPosition;
import com.common.adlibrary.adsdk.advertising.position.ReaderNativePosition;
import com.common.adlibrary.util.AdConfig;
import com.common.adlibrary.util.CommonParams;
import com.common.adlibrary.util.PrefsHelper;
import com.google.gson.JsonObject;
import com.telrorex.zaitian.AppTestRunner;
import com.telrorex.zaitian.model.local.Stores;
import com.telrorex.zaitian.network.ServerUrl;
import com.telrorex.zaitian.standin.StandInServer;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The ad library as the app drives it: config pull from the stand-in, positions and units, click protection. */
@RunWith(AppTestRunner.class)
public class AdLibraryTest {
    /**
     * The server's own config object, which tests edit in place. The original paid value is saved
     * so tearDown can restore it.
     */
    private final JsonObject ads = StandInServer.catalogue.ads;
    private final String paid = ads.get("paid").getAsString();

    @After
    public void tearDown() throws Exception {
        // Undoes the edits tests make: the paid value, and the banner's first unit id that the
        // no-fill test changes.
        ads.addProperty("paid", paid);
        bannerUnit().addProperty("adid1", "admob-reader_banner");
        AdConfig.isDebug = false;
        Field resumeTime = AdProtector.class.getDeclaredField("resumeTime");   // no punishment leaks into later tests
        resumeTime.setAccessible(true);
        resumeTime.set(null, null);
        Stores.close();
    }

    private JsonObject bannerUnit() {
        // Scans the config's positions for reader_banner and returns its first ad unit. An
        // AssertionError means the catalogue has no such position.
        for (int i = 0; i < ads.getAsJsonArray("positions").size(); i++) {
            JsonObject p = ads.getAsJsonArray("positions").get(i).getAsJsonObject();
            if (p.get("position").getAsString().equals("reader_banner")) return p.getAsJsonArray("adunits").get(0).getAsJsonObject();
        }
        throw new AssertionError();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Each wait gets 10 seconds. Idling the main looper runs posted callbacks, and the short
        // sleep lets background threads progress.
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Pulls the config as MainActivity does, waits until it is applied. */
    private static Activity sync(boolean adsOff) throws Exception {
        StandInServer.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The flag is set opposite to the value the config will produce, so its change marks the
        // moment the config is applied. For example, sync(false) sets it true and waits for false.
        AdConfig.isDebug = !adsOff;
        AdFactory.syncAdConfig(ServerUrl.of("http://s1.reader.example/"), activity, "FTNovel", "0", "0", CommonParams.buildParams(activity));
        await(() -> AdConfig.isDebug == adsOff);
        return activity;
    }

    private static boolean shows(View view, String text) {
        // A matching text counts only if isShown is true, meaning the view and its ancestors are
        // visible and attached to a window.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view.isShown();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static FrameLayout container(Activity activity) {
        FrameLayout frame = new FrameLayout(activity);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(frame);
        return frame;
    }

    private static long received(String path) {
        // Counts the requests the server has received for one path.
        return StandInServer.received.stream().filter(r -> path.equals(r.get("path"))).count();
    }

    @Test
    public void configPicksTheUnitsOfEachPosition() throws Exception {
        Activity activity = sync(false);
        assertTrue(AdFactory.getInstance(activity, "adjsonOpenFull") instanceof OpenFullPosition);
        assertEquals(8, AdConfig.maxAdsPerPage);

        // detail: the first unit, Facebook native, shows on load
        FrameLayout detail = container(activity);
        AdPosition detailNative = AdFactory.getInstance(activity, "adjsonBookDetail");
        assertTrue(detailNative instanceof DetailNativePosition);
        detailNative.adLoad(activity, detail);
        await(() -> shows(detail, "Ad · Audience Network"));

        // reader interstitial: AdMob loads ahead, shows over the reader when asked
        AdPosition full = AdFactory.getInstance(activity, "adjsonReaderFull");
        assertTrue(full instanceof ReaderFullPosition);
        full.adLoad(activity, null);
        await(full::isReadyToShow);
        full.adShow(activity, null);
        assertTrue(shows(activity.getWindow().getDecorView(), "Ad · AdMob"));
        // After showing, the interstitial is used up and reports that it is not ready.
        assertFalse(full.isReadyToShow());

        // reader native page: AdMob native loads ahead, shows when the page asks
        FrameLayout page = container(activity);
        AdPosition readerNative = AdFactory.getInstance(activity, "adjsonReaderNative");
        assertTrue(readerNative instanceof ReaderNativePosition);
        readerNative.adLoad(activity, page);
        await(readerNative::isReadyToShow);
        readerNative.adShow(activity, page);
        assertTrue(shows(page, "Ad · AdMob"));
    }

    @Test
    public void bannerShowsAndFallsBackOnNoFill() throws Exception {
        bannerUnit().addProperty("adid1", "nofill-reader_banner");
        Activity activity = sync(false);
        FrameLayout banner = container(activity);
        AdPosition position = AdFactory.getInstance(activity, "adjsonBanner");
        assertTrue(position instanceof BannerPosition);
        position.adLoad(activity, banner);
        // Index 1 is the second unit of the position.
        await(() -> position.getAdUnitIndex() == 1 && banner.getChildCount() == 1);   // AdMob had no fill: the house banner
        assertFalse(shows(banner, "Ad · AdMob"));
    }

    @Test
    public void repeatedClicksStartAPunishment() throws Exception {
        Activity activity = sync(false);
        FrameLayout banner = container(activity);
        AdFactory.getInstance(activity, "adjsonBanner").adLoad(activity, banner);
        await(() -> shows(banner, "Ad · AdMob"));
        // Click logs sent before this point are counted first, so only the clicks below are
        // compared.
        long clicks = received("/ssp/v1/clicklog");
        View ad = ((ViewGroup) banner.getChildAt(0)).getChildAt(0);
        for (int i = 0; i < AdConfig.retryCount; i++) ad.performClick();   // 3 clicks on one position within an hour

        assertTrue(AdProtector.isPunishing());
        assertEquals(0, banner.getChildCount());   // willRemove: the clicked banner goes
        await(() -> StandInServer.received.stream().anyMatch(r -> "notice".equals(r.get("ptype"))));
        // Every click is still logged: with retryCount 3, three more clicklog requests arrive.
        await(() -> received("/ssp/v1/clicklog") == clicks + AdConfig.retryCount);
    }

    @Test
    public void emptyPaidTurnsAdsOff() throws Exception {
        ads.addProperty("paid", "");
        Activity activity = sync(true);   // AdConfig.isDebug: the detail and reader screens load no ad
        Field prefs = PrefsHelper.class.getDeclaredField("prefs");   // the store the splash checks
        prefs.setAccessible(true);
        // The flag written when the config is applied is read from PrefsHelper's private prefs
        // field.
        assertTrue(((SharedPreferences) prefs.get(PrefsHelper.getInstance(activity))).getBoolean("paidIsNull", false));
    }
}
