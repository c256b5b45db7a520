package com.telrorex.zaitian.widget.refreshview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrorex.zaitian.AppTestRunner;
import com.telrorex.zaitian.widget.refreshview.recyclerview.VH;
import com.telrorex.zaitian.widget.refreshview.recyclerview.YLRecyclerAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppTestRunner.class)
public class XRefreshViewTest {

    static class Rows extends YLRecyclerAdapter<VH> {
        final List<String> rows = new ArrayList<>();

        @Override public VH getViewHolder(View view) { return new VH(view, -1, false); }
        @Override public VH onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
            TextView view = new TextView(parent.getContext());
            view.setHeight(100);
            return new VH(view, viewType, true);
        }
        @Override public void onBindViewHolder(VH holder, int position, boolean isItem) { ((TextView) holder.itemView).setText(rows.get(position)); }
        @Override public int getAdapterItemCount() { return rows.size(); }
        @Override public int getAdapterItemViewType(int position) { return 0; }
        void add(int n) { insert(rows, Collections.nCopies(n, "row"), rows.size()); }
    }

    @Test
    public void loadsMoreAtTheEndUntilComplete() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        XRefreshView refresh = new XRefreshView(activity);
        RecyclerView list = new RecyclerView(activity);
        refresh.addView(list);
        activity.setContentView(refresh, new ViewGroup.LayoutParams(480, 800));
        list.setLayoutManager(new LinearLayoutManager(activity));
        Rows rows = new Rows();
        rows.add(20);
        list.setAdapter(rows);
        XRefreshViewFooter footer = new XRefreshViewFooter(activity);
        rows.setCustomLoadMoreView(footer);
        assertEquals(21, rows.getItemCount());
        int[] loads = {0};
        refresh.setPullLoadEnable(true);
        refresh.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override public void onLoadMore(boolean isSilence) { loads[0]++; }
        });

        shadowOf(Looper.getMainLooper()).idle();
        list.scrollBy(0, 500);
        assertEquals(0, loads[0]);
        list.scrollBy(0, 5000);
        assertEquals(1, loads[0]);
        assertEquals(XRefreshViewState.STATE_LOADING, footer.getState());

        refresh.stopLoadMore(false);
        footer.performClick();
        assertEquals(2, loads[0]);

        rows.add(5);
        refresh.setLoadComplete(true);
        shadowOf(Looper.getMainLooper()).idle();
        list.scrollBy(0, 5000);
        assertEquals(2, loads[0]);
        assertEquals(XRefreshViewState.STATE_COMPLETE, footer.getState());
    }
}
