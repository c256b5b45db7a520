/*
 * Checks BaseFragment's template and its once-only first load, using two logging fragments in one
 * container, one of them added hidden. Adding a fragment runs getContentId, initWidget and
 * initClick. processLogic runs only when a fragment is first shown, and never again on later
 * shows.
 */
package com.telrorex.zaitian.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.telrorex.zaitian.AppTestRunner;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppTestRunner.class)
public class LazyFragmentTest {

    public static class JavaFragment extends BaseFragment {
        final List<String> calls = new ArrayList<>();
        TextView text;

        @Override protected int getContentId() { calls.add("getContentId"); return android.R.layout.simple_list_item_1; }
        /**
         * The text1 lookup is checked to be non-null below, which shows the layout is inflated
         * before initWidget runs.
         */
        @Override protected void initWidget(Bundle savedInstanceState) { calls.add("initWidget"); text = find(android.R.id.text1); }
        @Override protected void initClick() { calls.add("initClick"); }
        @Override protected void processLogic() { calls.add("processLogic"); }
    }

    @Test
    public void runsTheTemplateInOrderAndLoadsOnceWhenFirstShown() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        JavaFragment shown = new JavaFragment();
        JavaFragment hidden = new JavaFragment();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, shown).add(android.R.id.content, hidden).hide(hidden).commitNow();

        assertEquals(List.of("getContentId", "initWidget", "initClick", "processLogic"), shown.calls);
        assertNotNull(shown.text);
        // The hidden fragment stops before processLogic: three calls.
        assertEquals(List.of("getContentId", "initWidget", "initClick"), hidden.calls);

        // Showing the hidden fragment gives it its first processLogic. The two later switches
        // re-show each fragment without a further load.
        activity.getSupportFragmentManager().beginTransaction().hide(shown).show(hidden).commitNow();
        activity.getSupportFragmentManager().beginTransaction().hide(hidden).show(shown).commitNow();
        activity.getSupportFragmentManager().beginTransaction().hide(shown).show(hidden).commitNow();

        // Re-showing the first fragment adds no call: four, not five.
        assertEquals(4, shown.calls.size());
        assertEquals("processLogic", hidden.calls.get(3));
        assertEquals(4, hidden.calls.size());
    }
}
