package com.telrorex.zaitian.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.telrorex.zaitian.AppTestRunner;
import com.telrorex.zaitian.R;
import com.telrorex.zaitian.model.bean.HistorySearchWord;
import com.telrorex.zaitian.model.local.ObjectBox;
import com.telrorex.zaitian.model.local.Stores;
import com.telrorex.zaitian.model.search.Search;
import com.telrorex.zaitian.standin.Catalogue;
import com.telrorex.zaitian.standin.StandInServer;
import com.telrorex.zaitian.ui.adapter.KeyWordAdapter;
import com.telrorex.zaitian.ui.adapter.SearchBookAdapter;
import com.telrorex.zaitian.ui.fragments.BookMallFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The search screen as the mall's search icon opens it, against the stand-in server's catalogue. */
@RunWith(AppTestRunner.class)
public class SearchActivityTest {
    /**
     * Every controller a test opens, including extra screens opened mid-test, so tearDown can end
     * all their lifecycles.
     */
    private final List<ActivityController<SearchActivity>> opened = new ArrayList<>();

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    @After
    public void tearDown() throws Exception {
        // Each opened screen is run to destroy before the shared stores and Glide are torn down,
        // so nothing carries over into the next test.
        for (ActivityController<SearchActivity> c : opened) c.pause().stop().destroy();
        Stores.close();
        com.bumptech.glide.Glide.tearDown();
    }

    private SearchActivity open() {
        return open(new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
    }

    /** The Intent the mall's search icon starts. */
    private static Intent fromMall() {
        // A throwaway host carries the mall fragment just long enough to click its search icon and
        // capture the Intent, then is destroyed.
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        BookMallFragment mall = BookMallFragment.newInstance();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, mall).commitNow();
        mall.requireView().findViewById(R.id.iv_search).performClick();
        Intent intent = shadowOf(host.get()).getNextStartedActivity();
        host.pause().stop().destroy();
        return intent;
    }

    private SearchActivity open(Intent intent) {
        // The controller is recorded before the activity is returned, so even a screen a test
        // drops mid-way is destroyed in tearDown.
        ActivityController<SearchActivity> c = Robolectric.buildActivity(SearchActivity.class, intent).setup();
        opened.add(c);
        return c.get();
    }

    /**
     * Each round first drains the main looper so posted results land, then checks the condition,
     * and only then sleeps. It fails after five seconds of wall time.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out");
            Thread.sleep(10);
        }
    }

    private static void enter(SearchActivity a) {
        // Only an ACTION_UP Enter event is sent; that alone is what starts each search in these
        // tests.
        a.mEtInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    private static List<String> titles(List<Catalogue.Book> books) {
        List<String> out = new ArrayList<>();
        for (Catalogue.Book b : books) out.add(b.title);
        return out;
    }

    /**
     * Titles are returned only while the search-result adapter is attached. With the suggestion
     * adapter shown, the list is empty, so a comparison with expected results keeps awaiting.
     */
    private static List<String> shown(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        if (rv.getAdapter() instanceof SearchBookAdapter) {
            SearchBookAdapter adapter = (SearchBookAdapter) rv.getAdapter();
            for (int i = 0; i < adapter.getItemCount(); i++) out.add(adapter.getItem(i).getTitle());
        }
        return out;
    }

    private static View row(SearchActivity a, int i) {
        // Measuring and laying out the decor view at a fixed 1080×1920 makes the RecyclerView bind
        // its visible rows, so getChildAt(i) returns a row.
        View decor = a.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        return a.mRvSearch.getChildAt(i);
    }

    /**
     * Looks only at the word's first occurrence. It needs exactly one ForegroundColorSpan over
     * that occurrence's first character, and a missing word gives false.
     */
    private static boolean highlighted(TextView v, String word) {
        Spanned text = (Spanned) v.getText();
        int at = text.toString().indexOf(word);
        return at >= 0 && text.getSpans(at, at + 1, ForegroundColorSpan.class).length == 1;
    }

    /**
     * Keeps the order ObjectBox returns, which the tests expect to be newest first.
     */
    private static List<String> history() {
        List<String> out = new ArrayList<>();
        for (HistorySearchWord w : ObjectBox.inst().getHistorySearchWords()) out.add(w.getWord());
        return out;
    }

    /**
     * Asserts the latest AlertDialog's message and presses its positive button. It then idles so
     * the deletion reaches the labels.
     */
    private static void confirm(String message) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void hintHotWordsSuggestionsResultsAndTheDetail() throws Exception {
        Catalogue cat = StandInServer.catalogue;
        // The first book of the catalogue's "hot" filter is the word the screen should show as the
        // input hint.
        String hottest = cat.filter(0, 0, 0, 0, Long.MAX_VALUE, "hot").get(0).title;
        SearchActivity a = open(fromMall());
        // Both the hint and the eight hot tags come from the server, so the test waits for both.
        await(() -> hottest.equals(String.valueOf(a.mEtInput.getHint())) && a.mStackLabelHot.getLabels().size() == 8);
        assertEquals(View.GONE, a.mRlRefresh.getVisibility());

        // 换一换 moves the hot words on
        List<String> before = new ArrayList<>(a.mStackLabelHot.getLabels());
        a.tvChangeHotTags.performClick();
        await(() -> !a.mStackLabelHot.getLabels().equals(before));
        // Only a change is required, not a particular next set, but every new tag must still be a
        // catalogue title.
        assertTrue(titles(cat.books).containsAll(a.mStackLabelHot.getLabels()));

        // Enter on the empty box searches the hint word
        enter(a);
        // With nothing typed, Enter searches the hint word, so the results must equal the
        // catalogue's own search for it.
        await(() -> shown(a.mRvSearch).equals(titles(cat.search(hottest))));
        assertEquals(View.VISIBLE, a.mRlRefresh.getVisibility());

        // a hot word searches at once
        String hot = a.mStackLabelHot.getLabels().get(2);
        a.mStackLabelHot.getChildAt(2).performClick();
        await(() -> shown(a.mRvSearch).equals(titles(cat.search(hot))));

        // typing shows suggestions with the typed word highlighted
        a.mEtInput.setText("剑");
        // Typing swaps in the KeyWordAdapter; its row count must equal the catalogue's suggestions
        // with a limit of 10.
        await(() -> a.mRvSearch.getAdapter() instanceof KeyWordAdapter
                && a.mRvSearch.getAdapter().getItemCount() == cat.suggest("剑", 10).size());
        TextView suggestion = row(a, 0).findViewById(R.id.tv_title);
        assertEquals(cat.suggest("剑", 10).get(0), suggestion.getText().toString());
        assertTrue(highlighted(suggestion, "剑"));

        // Enter lists the catalogue's matches; a row shows its book
        enter(a);
        List<String> expected = titles(cat.search("剑"));
        // The catalogue must hold at least two matches for this word, so the result list is more
        // than a single row.
        assertTrue(expected.size() >= 2);
        await(() -> shown(a.mRvSearch).equals(expected));
        View first = row(a, 0);
        Catalogue.Book book = cat.search("剑").get(0);
        assertTrue(highlighted(first.findViewById(R.id.tv_title), "剑"));
        assertEquals(book.author, ((TextView) first.findViewById(R.id.tv_author)).getText().toString());
        // The count is shown in units of ten thousand with one decimal. For example, 123456 words
        // gives 12.3456 and shows "12.3万字".
        assertEquals(String.format("%.1f万字", book.wordcount / 10000f),
                ((TextView) first.findViewById(R.id.tv_word_count)).getText().toString());
        assertEquals(cat.category(book.cid).name, ((TextView) first.findViewById(R.id.tv_category)).getText().toString());

        // a result opens the book detail
        first.performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(BookDetailFeiTianActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(book.bid, detail.getStringExtra(BookDetailFeiTianActivity.EXTRA_BOOK_ID));
        // The detail Intent carries the tapped row's index as the string "0", not as an int.
        assertEquals("0", detail.getStringExtra("position"));

        // a word nothing matches: no rows, the empty view
        a.mEtInput.setText("无此书名xyz");
        enter(a);
        await(() -> a.mRvSearch.getAdapter().getItemCount() == 0);
        assertTrue(hasShownText(a.mRlRefresh, "暂无数据"));
        // An empty result hides the list as INVISIBLE rather than GONE, while the empty view
        // shows.
        assertEquals(View.INVISIBLE, a.mRvSearch.getVisibility());

        // the delete icon empties the box and hides the results
        a.mIvDelete.performClick();
        assertEquals("", a.mEtInput.getText().toString());
        // After the delete icon the results area is INVISIBLE, whereas before the first search it
        // was GONE.
        assertEquals(View.INVISIBLE, a.mRlRefresh.getVisibility());
    }

    /**
     * Looks only at direct children of the group. It needs a visible TextView whose text equals
     * the given text.
     */
    private static boolean hasShownText(ViewGroup g, String text) {
        for (int i = 0; i < g.getChildCount(); i++) {
            View v = g.getChildAt(i);
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.getVisibility() == View.VISIBLE) return true;
        }
        return false;
    }

    @Test
    public void historyIsKeptDeletedAndCleared() throws Exception {
        SearchActivity a = open();
        // With no saved words, the history block starts GONE.
        assertEquals(View.GONE, a.rlSearchHistory.getVisibility());
        a.mEtInput.setText("剑");
        enter(a);
        await(() -> history().equals(List.of("剑")));
        // The short pause separates the two saves in time before the newest-first order is
        // checked.
        Thread.sleep(5);
        a.mEtInput.setText("青云");
        enter(a);
        await(() -> history().equals(List.of("青云", "剑")));

        // kept: the next visit shows the words as tags, newest first
        SearchActivity b = open();
        assertEquals(View.VISIBLE, b.rlSearchHistory.getVisibility());
        assertEquals(List.of("青云", "剑"), b.mStackLabel.getLabels());

        // a tag searches its word again
        b.mStackLabel.getChildAt(1).performClick();
        // Searching a kept word again moves it to the front instead of adding a second copy.
        await(() -> history().equals(List.of("剑", "青云")));

        // a long press turns on delete mode; a tap then asks and deletes that word
        b.mStackLabel.getChildAt(0).performLongClick();
        b.mStackLabel.getChildAt(0).performClick();
        confirm("确认删除标签: 青云?");
        assertEquals(List.of("剑"), b.mStackLabel.getLabels());
        assertEquals(List.of("剑"), history());

        // clear all, after its dialog
        b.search_deleteAll.performClick();
        confirm("确认清除所有搜索记录吗?");
        assertTrue(history().isEmpty());
        assertEquals(View.GONE, b.rlSearchHistory.getVisibility());

        // of 16 words kept, the newest 15 show as tags
        for (int i = 0; i < 16; i++) {
            HistorySearchWord w = new HistorySearchWord();
            w.setWord("词" + i);
            ObjectBox.inst().saveHistorySearchWord(w);
        }
        // The screen is opened only once all sixteen are readable, so the cap of 15 is what limits
        // the tags.
        await(() -> history().size() == 16);
        assertEquals(15, open().mStackLabel.getLabels().size());
    }
}
