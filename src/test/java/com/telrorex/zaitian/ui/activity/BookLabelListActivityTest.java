/*
 * Checks BookLabelListActivity opened with the "text", "text1" and "text2" extras the categories
 * tab sends. With StandInServer running, it waits for the recycler to fill using
 * BookMallFragmentTest's waitFor and rows helpers. It then compares the first two row titles and
 * taps row 1 to check the reader intent and its referrer extra. A second launch with a null
 * "text1" must finish straight after setup.
 */
package com.telrorex.zaitian.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;
import com.telrorex.zaitian.AppTestRunner;
import com.telrorex.zaitian.R;
import com.telrorex.zaitian.model.bean.CollBookBean;
import com.telrorex.zaitian.model.local.Stores;
import com.telrorex.zaitian.standin.StandInServer;
import com.telrorex.zaitian.ui.fragments.BookMallFragmentTest;
import com.telrorex.zaitian.ui.reader.FTReadActivity;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** A label's list, opened as the categories tab opens it. */
@RunWith(AppTestRunner.class)
public class BookLabelListActivityTest {
    @After
    public void close() throws Exception {
        Stores.close();
    }

    /**
     * Builds the launch intent; "text2" is the same for every call, and a null tap puts a null
     * String extra, which the second launch relies on.
     */
    private static Intent label(String id, String tap) {
        return new Intent(RuntimeEnvironment.getApplication(), BookLabelListActivity.class)
                .putExtra("text", id).putExtra("text1", tap).putExtra("text2", "甜宠");
    }

    @Test
    public void showsTheBooksOfTheLabelAndOpensOne() throws Exception {
        StandInServer.start();
        ActivityController<BookLabelListActivity> c = Robolectric.buildActivity(BookLabelListActivity.class, label("201", "2")).setup();
        RecyclerView rv = c.get().findViewById(R.id.recycler_view);
        // More than one item is required because the titles below take subList(0, 2), which would
        // throw on a shorter list.
        BookMallFragmentTest.waitFor(() -> rv.getAdapter().getItemCount() > 1);
        List<String> titles = new ArrayList<>();
        // rows yields each row's texts in order; element 0 of a row is its title.
        for (List<String> row : BookMallFragmentTest.rows(rv).subList(0, 2)) titles.add(row.get(0));
        assertEquals(List.of("总裁的契约新娘", "你是我的小确幸"), titles);

        // findViewByPosition returns null for a row that is not laid out; the looper pumping in
        // waitFor has laid out row 1 by now.
        rv.getLayoutManager().findViewByPosition(1).findViewById(R.id.rl_container1332).performClick();
        Intent read = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(FTReadActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("你是我的小确幸", ((CollBookBean) read.getParcelableExtra(FTReadActivity.EXTRA_COLL_BOOK)).getTitle());
        // The reader learns that it was opened from a label list.
        assertEquals("label", read.getStringExtra("EXTRA_FROM_REF"));
        // Destroyed before the second launch so that only one list screen is live.
        c.destroy();

        // without the label or the channel there is nothing to list
        ActivityController<BookLabelListActivity> none = Robolectric.buildActivity(BookLabelListActivity.class, label("201", null)).setup();
        // The activity finishes inside setup, so isFinishing is already true when setup returns.
        assertTrue(none.get().isFinishing());
        none.destroy();
    }
}
