/*
 * Puts a RecyclerView of 20 ranking rows inside an XRefreshView attached to an activity, with an
 * XRefreshViewFooter as the load-more view. It checks when onLoadMore fires: once on reaching the
 * end, again when the footer is clicked after stopLoadMore(false), not at all after
 * setLoadComplete(true), and again after stopRefresh(true). The footer's state is checked as
 * loading and as complete along the way.
 */
package com.telrorex.zaitian.widget.refreshview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrorex.zaitian.AppTestRunner;
import com.telrorex.zaitian.model.bean.BooksBean;
import com.telrorex.zaitian.widget.adapter.AbsRankingsBodyAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppTestRunner.class)
public class XRefreshViewTest {

    private static List<BooksBean> books(int n) {
        List<BooksBean> list = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            list.add(new BooksBean("b" + i, "书" + i, "作者", "都市", "简介", null, 1, 10000));
        }
        return list;
    }

    @Test
    public void loadsMoreAtTheEndUntilCompleteAndAgainAfterARefresh() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        XRefreshView refresh = new XRefreshView(activity);
        RecyclerView list = new RecyclerView(activity);
        refresh.addView(list);
        activity.setContentView(refresh, new ViewGroup.LayoutParams(480, 800));
        list.setLayoutManager(new LinearLayoutManager(activity));
        AbsRankingsBodyAdapter rows = new AbsRankingsBodyAdapter(activity, books(20));
        list.setAdapter(rows);
        XRefreshViewFooter footer = new XRefreshViewFooter(activity);
        rows.setCustomLoadMoreView(footer);
        // 21 is the 20 books plus the footer row.
        assertEquals(21, rows.getItemCount());
        int[] loads = {0};
        refresh.setPullLoadEnable(true);
        refresh.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override public void onLoadMore(boolean isSilence) { loads[0]++; }
        });

        // Runs the main looper's pending work so the list is laid out before it is scrolled.
        shadowOf(Looper.getMainLooper()).idle();
        // 500 px in an 800 px high list of 20 rows does not reach the end, so no load starts; the
        // next 5000 px does, which gives one load.
        list.scrollBy(0, 500);
        assertEquals(0, loads[0]);
        list.scrollBy(0, 5000);
        assertEquals(1, loads[0]);
        assertEquals(XRefreshViewState.STATE_LOADING, footer.getState());

        refresh.stopLoadMore(false);
        // After stopLoadMore(false), clicking the footer starts a second load without any
        // scrolling.
        footer.performClick();
        assertEquals(2, loads[0]);

        // Inserts 5 books after the 20 data rows, giving 25 rows plus the footer, 26 in all.
        rows.insert(books(5), rows.getAdapterItemCount());
        assertEquals(26, rows.getItemCount());
        refresh.setLoadComplete(true);
        shadowOf(Looper.getMainLooper()).idle();
        // With loading marked complete, reaching the end starts no load, and the footer shows the
        // complete state.
        list.scrollBy(0, 5000);
        assertEquals(2, loads[0]);
        assertEquals(XRefreshViewState.STATE_COMPLETE, footer.getState());

        refresh.stopRefresh(true);   // a new first page: paging starts over
        // Scrolls back to the top and down to the end again, so the end is reached anew after the
        // refresh.
        list.scrollBy(0, -5000);
        list.scrollBy(0, 5000);
        assertEquals(3, loads[0]);
    }
}
