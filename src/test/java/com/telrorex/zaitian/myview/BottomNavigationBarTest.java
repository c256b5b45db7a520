/*
 * Builds a four-tab bottom navigation bar by hand inside a bare activity and checks which tab is
 * selected. Mode, background style, items and the starting position are all set before initialise.
 * The listener is attached only afterwards, and the first event it records is the later selection,
 * so the initial selection is not reported to it. A selection made in code is reported once the
 * main looper has run.
 */
package com.telrorex.zaitian.myview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.telrorex.zaitian.AppTestRunner;
import com.telrorex.zaitian.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppTestRunner.class)
public class BottomNavigationBarTest {
    @Test
    public void startsOnTheGivenTabAndReportsTheSelectedTab() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BottomNavigationBar bar = new BottomNavigationBar(activity);
        activity.setContentView(bar);
        bar.setMode(1);
        bar.setBackgroundStyle(1);
        // Each pair is the active icon and then the inactive icon of one tab, and all four tabs
        // share the same title.
        int[][] icons = {{R.drawable.shelf_down, R.drawable.shelf_normal_un}, {R.drawable.mall_down, R.drawable.mall_normal},
                {R.drawable.switch_down, R.drawable.switch_normal}, {R.drawable.category_down, R.drawable.category_normal}};
        for (int[] icon : icons) {
            BottomNavItem item = new BottomNavItem(icon[0], "tab");
            item.setInactiveIconResource(icon[1]);
            bar.addItem(item);
        }
        // Index 1 is the second tab, and it is read back before any tab is selected.
        bar.setFirstSelectedPosition(1);
        bar.initialise();
        List<String> events = new ArrayList<>();
        bar.setTabSelectedListener(new BottomNavigationBar.OnTabSelectedListener() {
            @Override public void onTabSelected(int position) { events.add("selected " + position); }
            @Override public void onTabUnselected(int position) { events.add("unselected " + position); }
            @Override public void onTabReselected(int position) { events.add("reselected " + position); }
        });
        assertEquals(1, bar.getCurrentSelectedPosition());

        bar.selectTab(3);
        // Runs the work posted to the main looper before the selection is read back.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, bar.getCurrentSelectedPosition());
        // Only the first event is compared, so any event recorded after it is not checked.
        assertEquals(Arrays.asList("selected 3"), events.subList(0, 1));
    }
}
