/*
 * Inflates six screen and item layouts into a throwaway FrameLayout parent and checks that each
 * one contains its widget by id. A layout whose widget cannot be inflated or found fails here.
 */
package com.telrorex.zaitian.widget;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.telrorex.zaitian.AppTestRunner;
import com.telrorex.zaitian.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppTestRunner.class)
public class WidgetLayoutsTest {
    @Test
    public void theScreensLayoutsInflateTheWidgets() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(activity);
        FrameLayout parent = new FrameLayout(activity);
        int[][] layoutAndWidget = {
                {R.layout.activity_main, R.id.bottom_navigation_bar},
                {R.layout.fragment_book_mall, R.id.viewpager},
                {R.layout.fragment_rankings, R.id.xrefresh_view},
                {R.layout.activity_search, R.id.stack_label_hot},
                {R.layout.activity_non_member, R.id.bubbleLayout},
                {R.layout.item_book_detail, R.id.tv_book_desc},
        };
        for (int[] pair : layoutAndWidget) {
            // With attachToRoot set to false, the parent only supplies layout params, and the
            // inflated root itself is returned.
            View root = inflater.inflate(pair[0], parent, false);
            // The id's entry name is the failure message, so a failing row names the widget it
            // lacks.
            assertNotNull(activity.getResources().getResourceEntryName(pair[1]), root.findViewById(pair[1]));
        }
    }
}
