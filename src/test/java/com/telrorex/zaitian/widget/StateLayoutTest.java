/*
 * Checks that a RefreshLayout wrapping one content view hides the content while a state view is
 * up, keeps at most one state view visible at a time, and shows the empty text it is given. It
 * also checks that clicking the error view calls the reload listener once and brings the loading
 * view back. shownState finds the one visible child other than the content.
 */
package com.telrorex.zaitian.widget;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.telrorex.zaitian.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class StateLayoutTest {

    /**
     * Returns null when no child other than the content is visible. The assertion fails the test
     * as soon as a second visible state view is found.
     */
    private static View shownState(StateLayout layout, View content) {
        View shown = null;
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child != content && child.getVisibility() == View.VISIBLE) {
                assertEquals(null, shown);
                shown = child;
            }
        }
        return shown;
    }

    @Test
    public void switchesBetweenContentAndOneStateViewAndReloadsFromError() {
        RefreshLayout layout = new RefreshLayout(RuntimeEnvironment.getApplication());
        View content = new View(layout.getContext());
        layout.addView(content);
        // A one-element array lets the anonymous listener count reloads, since a captured local
        // int cannot be changed.
        int[] reloads = {0};
        layout.setOnReloadingListener(new RefreshLayout.OnReloadingListener() {
            @Override public void onReload() { reloads[0]++; }
        });

        layout.showLoading();
        assertEquals(View.INVISIBLE, content.getVisibility());
        View loading = shownState(layout, content);

        layout.showEmpty("没有结果");
        assertEquals("没有结果", ((TextView) shownState(layout, content)).getText().toString());

        layout.showError();
        View error = shownState(layout, content);
        error.performClick();
        assertEquals(1, reloads[0]);
        // The view after the reload click must be the same loading view object as before, so state
        // views are reused rather than recreated.
        assertEquals(loading, shownState(layout, content));

        layout.showContent();
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals(null, shownState(layout, content));
    }
}
