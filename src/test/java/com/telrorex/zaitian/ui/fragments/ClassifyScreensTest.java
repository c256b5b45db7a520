/*
 * Walks the categories and rankings tabs of MainActivity under Robolectric, with StandInServer
 * started once for the class. tab() sets the gender preference and opens a bottom tab, and page()
 * finds the child page now shown. listed() and awaitList() scroll that page's RecyclerView and
 * poll until the collected texts equal an expected list. Category and label taps are read back as
 * started Intents. A SortActivity is built from one such Intent, and its filter chips are tapped
 * in turn, each combining with the chips already chosen in the other rows. Ranking expectations
 * come from ranked(), which filters StandInServer.catalogue by a ranking's rule.
 */
package com.telrorex.zaitian.ui.fragments;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.google.android.material.tabs.TabLayout;
import com.telrorex.zaitian.AppTestRunner;
import com.telrorex.zaitian.R;
import com.telrorex.zaitian.model.local.Stores;
import com.telrorex.zaitian.standin.Catalogue;
import com.telrorex.zaitian.standin.StandInServer;
import com.telrorex.zaitian.ui.activity.BookLabelListActivity;
import com.telrorex.zaitian.ui.activity.MainActivity;
import com.telrorex.zaitian.ui.activity.SortActivity;
import com.telrorex.zaitian.utils.SPUtil;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** From the start: the categories tab → filtered category list (SortActivity), labels, and the rankings tab, against the stand-in. */
@RunWith(AppTestRunner.class)
public class ClassifyScreensTest {

    /**
     * The server is started once for all tests, while Stores.close runs after each one.
     */
    @BeforeClass public static void server() { StandInServer.start(); }

    @After public void tearDown() throws Exception { Stores.close(); }

    /** Starts the app (not the first run) and opens bottom tab 2 (categories) or 3 (rankings). */
    @SuppressWarnings("unchecked")
    private static <F extends Fragment> F tab(AppCompatActivity[] main, String gender, int position) {
        // With gender 1 the categories tab opens on 男频. With gender 2 the rankings tab opens on
        // 女频.
        SPUtil.inst().putString("gender", gender);
        SPUtil.inst().putBoolean("is_first_use", false);
        main[0] = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationBar) main[0].findViewById(R.id.bottom_navigation_bar)).selectTab(position);
        // Idling commits the tab switch's fragment work before the fragment is looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        // Position 2 is the fragment tagged "mine", and any other position gives "top".
        return (F) main[0].getSupportFragmentManager().findFragmentByTag(position == 2 ? "mine" : "top");
    }

    /**
     * Polls until the supplier returns a value that is neither null nor Boolean.FALSE, then
     * returns it. After 10 seconds it fails with "timed out".
     */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        T v;
        while ((v = value.get()) == null || Boolean.FALSE.equals(v)) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out");
            // idleFor moves the looper clock ahead 20 ms on each pass, so delayed tasks also run,
            // not only those already due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        return v;
    }

    /** The shown TextViews with this id, in screen order. */
    private static List<TextView> shown(View v, int id, List<TextView> into) {
        // The walk is pre-order, so a parent comes before its children and earlier children before
        // later ones, which matches screen order for stacked lists.
        if (v.getId() == id && v instanceof TextView && v.isShown()) into.add((TextView) v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) shown(((ViewGroup) v).getChildAt(i), id, into);
        return into;
    }

    private static boolean has(View v, String text) {
        // Only shown TextViews count, and the text must match whole.
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) return true;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (has(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    private static List<String> texts(View root, int id) {
        List<String> out = new ArrayList<>();
        // Texts are trimmed so padding spaces in row layouts do not break comparisons.
        for (TextView t : shown(root, id, new ArrayList<>())) out.add(t.getText().toString().trim());
        return out;
    }

    /** The view of the tab's page now shown. */
    private static View page(Fragment tab) {
        // Returns the first child fragment whose user-visible hint is set and whose view exists.
        // Null means the page is not ready, which await treats as not done.
        for (Fragment f : tab.getChildFragmentManager().getFragments()) if (f.getUserVisibleHint() && f.getView() != null) return f.getView();
        return null;
    }

    /** Taps the shown text: the nearest view that takes clicks. */
    private static void tap(View root, int id, String text) {
        for (View t : shown(root, id, new ArrayList<>())) {
            if (!((TextView) t).getText().toString().trim().equals(text)) continue;
            while (!t.hasOnClickListeners()) t = (View) t.getParent();
            t.performClick();
            return;
        }
        throw new AssertionError("not shown: " + text);
    }

    /** The texts with this id the list (recycler_view) shows, scrolled from top to end. */
    private static List<String> listed(View root, int id) {
        RecyclerView rv = root.findViewById(R.id.recycler_view);
        List<String> out = new ArrayList<>();
        // A missing or hidden list gives an empty result, so List.of() matches the empty view.
        if (rv == null || !rv.isShown()) return out;
        // Scrolls far up first so collection starts at the top, whatever earlier scrolls did.
        rv.scrollBy(0, -100000);
        // Half-height steps overlap, so no row is skipped. A text is added only the first time it
        // appears, giving first-seen order, and 50 steps bound the loop.
        for (int i = 0; i < 50; i++) {
            for (String t : texts(rv, id)) if (!out.contains(t)) out.add(t);
            if (!rv.canScrollVertically(1)) break;
            rv.scrollBy(0, rv.getHeight() / 2);
        }
        return out;
    }

    /** Waits until the list shows exactly these titles (an empty list: the empty view). */
    private static void awaitList(Supplier<View> root, int id, List<String> titles) throws InterruptedException {
        try {
            // The condition maps false to null, so await keeps polling until the lists are equal.
            await(() -> root.get() != null && listed(root.get(), id).equals(titles) ? Boolean.TRUE : null);
        } catch (AssertionError e) {
            // After a timeout the comparison runs once more through assertEquals, so the failure
            // shows the list actually shown.
            assertEquals(titles, root.get() == null ? null : listed(root.get(), id));
        }
    }

    private static List<String> ranked(String classId) {
        Catalogue.Rule r = StandInServer.catalogue.rankings.get(classId);
        List<String> out = new ArrayList<>();
        // The word range 0 to Long.MAX_VALUE takes in every length, so only the rule's channel,
        // status and sort shape the expected order.
        for (Catalogue.Book b : StandInServer.catalogue.filter(r.channel, 0, r.status, 0, Long.MAX_VALUE, r.sort)) out.add(b.title);
        return out;
    }

    /** The filter's chip text of a flex row. */
    private static TextView chip(AppCompatActivity a, int row, String text) {
        ViewGroup g = a.findViewById(row);
        // Matches a chip by its whole text among the row's children, and each child is cast to
        // TextView.
        for (int i = 0; i < g.getChildCount(); i++) if (((TextView) g.getChildAt(i)).getText().toString().equals(text)) return (TextView) g.getChildAt(i);
        throw new AssertionError("no chip " + text);
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void categoriesAndLabelsOpenTheirListsAndEachFilterChangesTheList() throws Exception {
        AppCompatActivity[] started = new AppCompatActivity[1];
        ClassifyFragment tab = tab(started, "1", 2);
        AppCompatActivity main = started[0];
        TabLayout tabs = main.findViewById(R.id.tab_SavE_sort_ScaN);
        // Gender 1 lists the eight 男频 categories first.
        awaitList(() -> page(tab), R.id.tv_name, List.of("玄幻", "都市", "仙侠", "科幻", "系统", "重生", "热血", "无敌"));
        assertEquals("男频", ((TextView) tabs.getTabAt(0).getCustomView()).getText());

        tap(page(tab), R.id.tv_name, "重生");
        Intent label = shadowOf(main).getNextStartedActivity();
        assertEquals(BookLabelListActivity.class.getName(), label.getComponent().getClassName());
        // Tapping a label starts BookLabelListActivity with "102", "1" and the label's own name as
        // its three extras.
        assertEquals("102", label.getStringExtra("text"));
        assertEquals("1", label.getStringExtra("text1"));
        assertEquals("重生", label.getStringExtra("text2"));

        tap(page(tab), R.id.tv_name, "都市");
        Intent sort = shadowOf(main).getNextStartedActivity();
        assertEquals(SortActivity.class.getName(), sort.getComponent().getClassName());

        // Robolectric only records started activities, so SortActivity is built from the recorded
        // Intent.
        AppCompatActivity list = Robolectric.buildActivity(SortActivity.class, sort).setup().get();
        View root = list.getWindow().getDecorView();
        assertEquals("都市", ((TextView) list.findViewById(R.id.tv__title)).getText());
        awaitList(() -> root, R.id.book_0_title, List.of("都市至尊医婿", "逆行的夏天"));
        int selected = ContextCompat.getColor(list, R.color.colorPrimary);
        // The chosen category chip is colored colorPrimary.
        assertEquals(selected, chip(list, R.id.flex_box_clazz, "都市").getCurrentTextColor());

        // Each chip replaces the choice in its own row and keeps the others. 都市 under 100万字 leaves
        // 逆行的夏天, adding 连载 empties the list, and 全部类型 with 连载 gives 荒原之主.
        chip(list, R.id.flex_box_font, "100万字以下").performClick();
        awaitList(() -> root, R.id.book_0_title, List.of("逆行的夏天"));
        chip(list, R.id.flex_box_state, "连载").performClick();
        awaitList(() -> root, R.id.book_0_title, List.of());
        chip(list, R.id.flex_box_clazz, "全部类型").performClick();
        awaitList(() -> root, R.id.book_0_title, List.of("荒原之主"));
        // 完结 with the word limit gives 逆行的夏天 again, and dropping the limit adds 万古神尊 and 问道长生.
        chip(list, R.id.flex_box_state, "完结").performClick();
        awaitList(() -> root, R.id.book_0_title, List.of("逆行的夏天"));
        chip(list, R.id.flex_box_font, "不限").performClick();
        awaitList(() -> root, R.id.book_0_title, List.of("万古神尊", "问道长生", "逆行的夏天"));
        assertEquals(selected, chip(list, R.id.flex_box_clazz, "全部类型").getCurrentTextColor());

        // one tap on a book opens the reader
        Thread.sleep(1100);
        tap(root, R.id.book_0_title, "问道长生");
        Intent read = shadowOf(list).getNextStartedActivity();
        assertNotNull(read);
        assertTrue(read.getComponent().getClassName().endsWith("FTReadActivity"));

        // the girl channel: its own categories; the first opens on its books
        tabs.getTabAt(1).select();
        awaitList(() -> page(tab), R.id.tv_name, List.of("古言", "现言", "幻言", "悬疑", "甜宠", "穿越", "宫斗", "虐恋"));
        tap(page(tab), R.id.tv_name, "古言");
        AppCompatActivity girl = Robolectric.buildActivity(SortActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        awaitList(() -> girl.getWindow().getDecorView(), R.id.book_0_title, List.of("凤栖梧桐", "锦绣嫡女"));
    }

    @Test
    public void rankingsListInTheStandInOrderSwitchAndPage() throws Exception {
        AppCompatActivity[] started = new AppCompatActivity[1];
        BookBillFragment tab = tab(started, "2", 3);
        AppCompatActivity main = started[0];
        // Gender 2 opens the rankings on the list whose rule id is 9.
        awaitList(() -> page(tab), R.id.tv_book_name, ranked("9"));
        TabLayout tabs = main.findViewById(R.id.tab_QuerY_bill_StarT);
        assertEquals("女频", tabs.getTabAt(0).getText());

        Thread.sleep(600); // a menu tap within 500 ms of the last tap is ignored
        tap(page(tab), R.id.item_bill_leftTv, "完结榜");
        awaitList(() -> page(tab), R.id.tv_book_name, ranked("102"));

        tabs.getTabAt(1).select();
        // The selected tab's custom view turns red.
        assertEquals(Color.parseColor("#D83E38"), ((TextView) tabs.getTabAt(1).getCustomView()).getCurrentTextColor());
        awaitList(() -> page(tab), R.id.tv_book_name, ranked("3"));
        Thread.sleep(600);
        tap(page(tab), R.id.item_bill_leftTv, "热搜榜");
        awaitList(() -> page(tab), R.id.tv_book_name, ranked("5"));

        // the end of the list asks for the next page (from 30): there is none, so the list stays and says so
        RecyclerView books = page(tab).findViewById(R.id.recycler_view);
        // The row count is taken before the scroll so the next-page request can be checked to add
        // nothing.
        int rows = books.getAdapter().getItemCount();
        books.scrollBy(0, 100000);
        // The end-of-list text appears once the empty next page has been answered.
        await(() -> has(books, "没有更多了") ? Boolean.TRUE : null);
        assertEquals(rows, books.getAdapter().getItemCount());
        assertEquals(ranked("5"), listed(page(tab), R.id.tv_book_name));
        // The last row stays tappable and opens the reader.
        tap(page(tab), R.id.tv_book_name, ranked("5").get(ranked("5").size() - 1));
        assertTrue(shadowOf(main).getNextStartedActivity().getComponent().getClassName().endsWith("FTReadActivity"));
    }
}
