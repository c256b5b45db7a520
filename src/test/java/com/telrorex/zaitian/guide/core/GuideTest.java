/*
 * Drives a two-page guide overlay added to an activity's content view. Each tap on the overlay
 * moves to the next page, and the tap on the last page removes it, firing onShowed once and
 * onRemoved once. The label ties the guide to a preference flag, so with alwaysShow off a second
 * guide with the same label is not shown, while alwaysShow true shows it anyway.
 */
package com.telrorex.zaitian.guide.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.telrorex.zaitian.AppTestRunner;
import com.telrorex.zaitian.support.factory.GuideFactory;
import com.telrorex.zaitian.support.listener.GuideListener;
import com.telrorex.zaitian.support.style.GuideStyle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppTestRunner.class)
public class GuideTest {

    /**
     * Builds and shows a guide labelled "listener" whose two pages are stock Android list-item
     * layouts, and appends "S" to events for each show and "R" for each removal.
     */
    private Guide show(Activity activity, boolean always, StringBuilder events) {
        GuideBuilder builder = GuideFactory.with(activity);
        builder.setLabel("listener");
        builder.alwaysShow(always);
        builder.setOnGuideChangedListener(new GuideListener() {
            @Override public void onShowed(Guide guide) { events.append("S"); }
            @Override public void onRemoved(Guide guide) { events.append("R"); }
        });
        builder.addGuidePage(GuideStyle.newInstance().setLayoutRes(android.R.layout.simple_list_item_1));
        builder.addGuidePage(GuideStyle.newInstance().setLayoutRes(android.R.layout.simple_list_item_2));
        return builder.show();
    }

    @Test public void pagesFollowTapsAndTheGuideShowsOncePerLabel() {
        // The flag key is guide_shown_ followed by the label that show sets.
        com.telrorex.zaitian.utils.SPUtil.inst().putBoolean("guide_shown_listener", false);   // the preferences outlive a test (the reader shows it)
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        StringBuilder events = new StringBuilder();
        Guide guide = show(activity, false, events);
        assertTrue(guide.isShowing());
        // The overlay is expected as content's first child: the first tap moves to page two and
        // the second tap closes the guide.
        content.getChildAt(0).performClick();
        assertTrue(guide.isShowing());
        content.getChildAt(0).performClick();
        assertFalse(guide.isShowing());
        assertEquals("SR", events.toString());

        // The once-per-label flag is now set, so this guide stays hidden and adds no event, while
        // the alwaysShow guide shows and adds one "S".
        assertFalse(show(activity, false, events).isShowing());
        assertTrue(show(activity, true, events).isShowing());
        assertEquals("SRS", events.toString());
    }
}
