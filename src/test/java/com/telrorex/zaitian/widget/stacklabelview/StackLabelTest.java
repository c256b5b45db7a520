/*
 * Checks StackLabel with two labels. A tap outside delete mode reports a click with the position
 * and text, and a long press turns delete mode on. In delete mode a tap reports a delete instead,
 * and a second long press turns the mode off. Events are recorded as strings, so both callbacks
 * can be compared in order at the end.
 */
package com.telrorex.zaitian.widget.stacklabelview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.telrorex.zaitian.AppTestRunner;
import com.telrorex.zaitian.widget.stacklabelview.listener.OnLabelClickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class StackLabelTest {
    @Test
    public void tapsReportClicksAndLongPressTogglesDeleteMode() {
        StackLabel label = new StackLabel(RuntimeEnvironment.getApplication());
        List<String> events = new ArrayList<>();
        label.setLabels(Arrays.asList("斗破", "凡人"));
        label.setOnLabelClickListener(new OnLabelClickListener() {
            @Override public void onLabelClick(int position, View v, String text) { events.add("click " + position + " " + text); }
            @Override public void onLabelDelete(int position, String text) { events.add("delete " + position + " " + text); }
        });
        // One child view per label, in list order.
        assertEquals(2, label.getChildCount());

        label.getChildAt(1).performClick();
        assertFalse(label.isDeleteMode());
        label.getChildAt(0).performLongClick();
        assertTrue(label.isDeleteMode());
        label.getChildAt(0).performClick();
        label.getChildAt(0).performLongClick();
        assertFalse(label.isDeleteMode());

        // Only two events are recorded, so long presses toggle the mode without calling the
        // listener.
        assertEquals(Arrays.asList("click 1 凡人", "delete 0 斗破"), events);
    }
}
