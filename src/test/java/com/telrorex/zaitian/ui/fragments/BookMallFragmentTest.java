package com.telrorex.zaitian.ui.fragments;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import com.telrorex.zaitian.AppTestRunner;
import com.telrorex.zaitian.R;
import com.telrorex.zaitian.model.GenderSelected;
import com.telrorex.zaitian.model.bean.BooksBean;
import com.telrorex.zaitian.model.bean.CollBookBean;
import com.telrorex.zaitian.model.local.Stores;
import com.telrorex.zaitian.standin.Catalogue;
import com.telrorex.zaitian.standin.StandInServer;
import com.telrorex.zaitian.ui.activity.BookListActivity;
import com.telrorex.zaitian.ui.activity.SearchActivity;
import com.telrorex.zaitian.ui.adapter.TabPagerAdapter;
import com.telrorex.zaitian.ui.base.AbsRecyclerAdapter;
import com.telrorex.zaitian.ui.reader.FTReadActivity;
import com.telrorex.zaitian.ui.reader.remote.ShanDianRemoteRepository;
import com.telrorex.zaitian.utils.SPUtil;
import com.telrorex.zaitian.widget.refreshview.recyclerview.YLRecyclerAdapter;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The mall tab as MainActivity hosts it (newInstance()), against the stand-in server. */
@RunWith(AppTestRunner.class)
public class BookMallFragmentTest {
    /**
     * Set by showMall, which each test calls before close destroys it.
     */
    private ActivityController<AppCompatActivity> host;
    private BookMallFragment mall;

    @Before
    public void open() {
        StandInServer.start();
        // Gender "1" puts the 男频 tab first; the later switch to "2" puts 女频 first.
        SPUtil.inst().putString("gender", "1");
        SPUtil.inst().putBoolean("is_first_use", false);
    }

    @After
    public void close() throws Exception {
        host.destroy();
        Stores.close();
    }

    /**
     * Each round drains the main looper, checks, then sleeps 10 ms. It fails after ten seconds of
     * wall time.
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            Thread.sleep(10);
        } while (System.currentTimeMillis() < deadline);
        fail("timed out");
    }

    static void texts(View v, List<String> out) {
        // Walks the tree depth first, keeping only shown TextViews, so a row's texts come out in
        // layout order and hidden labels are skipped.
        if (v instanceof TextView && v.isShown()) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
    }

    /** What each row of a list shows, scrolling it row by row. */
    public static List<List<String>> rows(RecyclerView rv) {
        List<List<String>> rows = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            // findViewByPosition returns null for rows not laid out, so each position is scrolled
            // to and the looper idled before it is read.
            rv.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            List<String> row = new ArrayList<>();
            texts(rv.getLayoutManager().findViewByPosition(i), row);
            rows.add(row);
        }
        return rows;
    }

    private void showMall() throws InterruptedException {
        host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        mall = BookMallFragment.newInstance();
        // commitNow makes the fragment's view exist as soon as this returns.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, mall).commitNow();
    }

    private TabLayout tabs() {
        return mall.requireView().findViewById(R.id.tab);
    }

    /** The list of the page the pager shows, once its sections are in. */
    private RecyclerView page() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = mall.requireView().findViewById(R.id.viewpager);
        // The pager's adapter hands back the fragment of the current page, and the list is found
        // in that fragment's view.
        RecyclerView rv = ((TabPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).requireView().findViewById(R.id.recycler_view);
        // The list must be shown with more than 10 items: the five section rows plus the eight
        // books and footer make 14.
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 10 && rv.isShown());
        return rv;
    }

    @Test
    public void eachChannelShowsItsSectionsInTheStoredGenderOrder() throws Exception {
        // a reader of chapters: the mall's page 1 then says so (ir)
        ShanDianRemoteRepository.getInstance().getShanDianChapterInfo(new HashMap<>(), StandInServer.catalogue.books.get(0).bid, "1", "0", "0", "1", "gp", "1", "s").blockingGet();
        showMall();
        assertEquals("男频", tabs().getTabAt(0).getText());
        List<List<String>> boy = rows(page());
        // Row 0 is the header block, with three labels and the category entry.
        assertEquals(List.of("正版授权", "海量书库", "每日更新", "类型"), boy.get(0));
        assertEquals(List.of("主编力荐", "问道长生"), boy.get(1).subList(0, 2));
        assertEquals("热门连载", boy.get(2).get(0));
        assertEquals("完本精选", boy.get(3).get(0));
        assertEquals(List.of("玄幻", "都市", "仙侠", "科幻", "更多", "1", "星河剑帝"), boy.get(4).subList(0, 7));
        // then one row per book of the endless list, and the load-more footer
        assertEquals(5 + 8 + 1, boy.size());
        // the category block shows the tab picked
        RecyclerView boyList = page();
        // Position 4 is the category block; clicking its second category changes the book shown
        // after "1".
        boyList.scrollToPosition(4);
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup cats = boyList.getLayoutManager().findViewByPosition(4).findViewById(R.id.ll_type_parent);
        cats.getChildAt(1).performClick();
        assertEquals(List.of("玄幻", "都市", "仙侠", "科幻", "更多", "1", "逆行的夏天"), rows(boyList).get(4).subList(0, 7));
        // The chapter fetch at the start of the test is what leaves IS_READER at 1.
        assertEquals(1, SPUtil.inst().getInt("IS_READER", 0));
        mall.requireView().findViewById(R.id.iv_search).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(host.get()).getNextStartedActivity().getComponent().getClassName());

        // Selecting the second tab loads the girls' channel, with its own editor's pick and
        // categories.
        tabs().getTabAt(1).select();
        List<List<String>> girl = rows(page());
        assertEquals(List.of("主编力荐", "无声证词"), girl.get(1).subList(0, 2));
        assertEquals(List.of("古言", "现言", "幻言", "悬疑"), girl.get(4).subList(0, 4));

        // a new gender choice rebuilds the tabs in its order
        SPUtil.inst().putString("gender", "2");
        // The GenderSelected event makes the fragment read the gender again and rebuild its tabs
        // in that order.
        EventBus.getDefault().post(new GenderSelected());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("女频", tabs().getTabAt(0).getText());
        assertEquals("男频", tabs().getTabAt(1).getText());
        tabs().getTabAt(0).select();
        // The girls' channel, now in the first tab, shows the same editor's-pick row as before.
        assertEquals(girl.get(1), rows(page()).get(1));
    }

    @Test
    public void aMallWithoutCategoriesShowsItsOtherSections() throws Exception {
        // A copy of the shared rule list, because removeIf changes what the server serves to every
        // later test; the finally block puts it back.
        List<Catalogue.Rule> sections = new ArrayList<>(StandInServer.catalogue.mall);
        // Dropping the rules of type "4444" removes one section row: 4 + 8 + 1 items instead of 5
        // + 8 + 1.
        StandInServer.catalogue.mall.removeIf(r -> "4444".equals(r.type));
        try {
            showMall();
            List<List<String>> boy = rows(page());
            assertEquals("完本精选", boy.get(3).get(0));
            assertEquals(4 + 8 + 1, boy.size());
        } finally {
            StandInServer.catalogue.mall.clear();
            StandInServer.catalogue.mall.addAll(sections);
        }
    }

    @Test
    public void aFinishedSectionWithoutBooksIsHidden() throws Exception {
        Catalogue.Rule finished = StandInServer.catalogue.mall.stream().filter(r -> "14".equals(r.type)).findFirst().get();
        int status = finished.status;
        finished.status = 9; // no book has it
        try {
            showMall();
            List<List<String>> boy = rows(page());
            // The empty section still has its row, with no text, so the category block stays at
            // position 4.
            assertEquals(List.of(), boy.get(3));
            assertEquals(List.of("玄幻", "都市", "仙侠", "科幻"), boy.get(4).subList(0, 4));
        } finally {
            finished.status = status;
        }
    }

    @Test
    public void refreshTurnsTheEndlessListAndLoadMoreStopsAtAShortPage() throws Exception {
        showMall();
        RecyclerView rv = page();
        List<List<String>> before = rows(rv);
        String v = SPUtil.inst().getString("genderBoy");

        // The refresh listener is read from SwipeRefreshLayout's private mListener by reflection,
        // so a refresh can be triggered without a swipe.
        Field pull = SwipeRefreshLayout.class.getDeclaredField("mListener");
        pull.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) pull.get(rv.getParent())).onRefresh();
        // The refresh has finished once the stored "genderBoy" value changes.
        waitFor(() -> !v.equals(SPUtil.inst().getString("genderBoy")));
        List<List<String>> after = rows(rv);
        // The five section rows are unchanged by a refresh.
        assertEquals(before.subList(0, 5), after.subList(0, 5));
        assertEquals(before.get(6), after.get(5)); // the endless list moved on by one
        assertEquals(before.size(), after.size());

        // at the end of the list the next page is asked; fewer than 20 books: nothing more to load
        rv.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        // Scrolling far past the end reaches the last row, which asks for the next page.
        rv.scrollBy(0, 100_000);
        // The footer is the adapter's custom load-more view, and its second child holds the status
        // text.
        TextView footer = (TextView) ((ViewGroup) ((YLRecyclerAdapter<?>) rv.getAdapter()).getCustomLoadMoreView()).getChildAt(1);
        waitFor(() -> "没有更多了".equals(footer.getText().toString()));
        // The short page adds no rows, so the count stays as it was after the refresh.
        assertEquals(after.size(), rv.getAdapter().getItemCount());
    }

    @Test
    public void sectionMoreOpensItsListAndABookOpensTheReader() throws Exception {
        showMall();
        RecyclerView rv = page();
        rv.scrollToPosition(2);
        shadowOf(Looper.getMainLooper()).idle();
        // Row 2 is the hot section, a horizontal list whose last item is the "more" cell.
        RecyclerView hot = rv.getLayoutManager().findViewByPosition(2).findViewById(R.id.recycler_view_8);
        int last = hot.getAdapter().getItemCount() - 1;
        hot.scrollToPosition(last);
        shadowOf(Looper.getMainLooper()).idle();
        List<String> hotTitles = new ArrayList<>();
        // Every item but the last is a book, so only those titles are collected.
        for (int i = 0; i < last; i++) hotTitles.add(((BooksBean) ((AbsRecyclerAdapter<?>) hot.getAdapter()).getItemData(i)).getTi());
        hot.getLayoutManager().findViewByPosition(last).findViewById(R.id.ll_more_right).performClick();
        Intent more = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(BookListActivity.class.getName(), more.getComponent().getClassName());
        // The extras carry the section's key, the channel "1" and the section title.
        assertEquals("hot", more.getStringExtra("text"));
        assertEquals("1", more.getStringExtra("text1"));
        assertEquals("热门连载", more.getStringExtra("text2"));
        // the section's whole list, titled by the section
        ActivityController<BookListActivity> list = Robolectric.buildActivity(BookListActivity.class, more).setup();
        RecyclerView books = list.get().findViewById(R.id.recycler_view);
        waitFor(() -> books.getAdapter().getItemCount() > 1);
        assertEquals("热门连载", ((TextView) list.get().findViewById(R.id.tv__title)).getText().toString());
        List<String> listed = new ArrayList<>();
        for (List<String> r : rows(books).subList(0, hotTitles.size())) listed.add(r.get(0));
        assertEquals(hotTitles, listed);
        // The full list shows the section's books in the same order, plus one further item.
        assertEquals(hotTitles.size() + 1, books.getAdapter().getItemCount());
        list.destroy();

        // Position 5 is the first book row of the endless list.
        rv.scrollToPosition(5);
        shadowOf(Looper.getMainLooper()).idle();
        View row = rv.getLayoutManager().findViewByPosition(5);
        List<String> shown = new ArrayList<>();
        texts(row, shown);
        row.findViewById(R.id.rl_container1332).performClick();
        Intent read = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(FTReadActivity.class.getName(), read.getComponent().getClassName());
        CollBookBean book = read.getParcelableExtra(FTReadActivity.EXTRA_COLL_BOOK);
        assertEquals(shown.get(0), book.getTitle());
        assertEquals("mall", read.getStringExtra("EXTRA_FROM_REF"));
        // Defaulting to true means this passes only if the extra is present and false.
        assertFalse(read.getBooleanExtra(FTReadActivity.EXTRA_IS_COLLECTED, true));
    }
}
