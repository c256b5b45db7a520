/*
 * Checks the App class under Robolectric. It asserts that every static accessor returns the one
 * application instance, that a delayed UI runnable fires exactly when its delay has passed on the
 * main looper, and that activity lifecycle callbacks keep track of the top activity and of a
 * return from background.
 */
package com.telrorex.zaitian;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(AppTestRunner.class)
public class AppTest {
    @Test public void appIsCreatedAndServesItsCallers() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        assertSame(RuntimeEnvironment.getApplication(), App.getInstance());
        assertSame(App.getInstance(), App.getContext());
        // App.a() is expected to give the same singleton as getInstance and getContext.
        assertSame(App.getInstance(), App.a());
        App.setIsUpdateBookshelf(true);
        assertTrue(App.isIsUpdateBookshelf);
    }

    @Test public void runOnUiThreadWaitsForTheDelay() {
        boolean[] ran = {false};
        App.runOnUiThread(() -> ran[0] = true, 1000L);
        // idleFor moves the main looper's clock forward, so after 999 ms the 1000 ms post is still
        // pending and one more millisecond runs it.
        shadowOf(Looper.getMainLooper()).idleFor(999, TimeUnit.MILLISECONDS);
        assertFalse(ran[0]);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.MILLISECONDS);
        assertTrue(ran[0]);
    }

    @Test public void tracksTopActivityAndReturnFromBackground() {
        ActivityController<Activity> c = Robolectric.buildActivity(Activity.class).setup();
        assertSame(c.get(), App.topActivity);
        // Stopping the only started activity should clear topActivity and raise both background
        // flags.
        c.pause().stop();
        assertNull(App.topActivity);
        assertTrue(App.isFromBackground);   // set as the app leaves, so the screens' onRestart sees it
        assertTrue(App.returnedFromBackground);
    }
}
