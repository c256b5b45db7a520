/*
 * Opens the about screen and the web screen with the bundled agreement, which the shelf menu
 * offers. The test checks the version text, the URL the WebView loaded, the asset's heading, and
 * that tapping the title closes the web screen. The stores are closed after each test.
 */
package com.telrorex.zaitian.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.telrorex.zaitian.AppTestRunner;
import com.telrorex.zaitian.R;
import com.telrorex.zaitian.model.local.Stores;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The shelf menu's own screens: about (the version) and the bundled user agreement. */
@RunWith(AppTestRunner.class)
public class ShelfMenuScreensTest {
    @After public void close() throws Exception { Stores.close(); }

    @Test
    public void aboutShowsTheVersionAndTheAgreementIsBundled() throws Exception {
        WeActivity we = Robolectric.buildActivity(WeActivity.class).setup().get();
        assertEquals("当前版本 V1.2.0", ((TextView) we.findViewById(R.id.current_version)).getText().toString());

        Context ctx = RuntimeEnvironment.getApplication();
        String url = "file:///android_asset/www/agreementfan.html";
        // The page to load is passed in the "h5_book_mail_name" extra as an android_asset file
        // URL.
        HFiveActivity h5 = Robolectric.buildActivity(HFiveActivity.class,
                new Intent(ctx, HFiveActivity.class).putExtra("h5_book_mail_name", url)).setup().get();
        assertEquals(url, shadowOf((WebView) h5.findViewById(R.id.high_five_web_view)).getLastLoadedUrl());
        // Robolectric's WebView does not render pages, so the asset is read directly to prove it
        // is bundled with the agreement heading.
        try (InputStream in = ctx.getAssets().open("www/agreementfan.html")) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h1>用戶協議</h1>"));
        }
        // Tapping the title bar finishes the web screen.
        h5.findViewById(R.id.tv_hfivetitle).performClick();
        assertTrue(h5.isFinishing());
    }
}
