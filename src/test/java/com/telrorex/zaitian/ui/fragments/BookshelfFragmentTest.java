/*
 * Drives the shelf tab of MainActivity under Robolectric, with StandInServer answering network
 * calls. Before each test, three books are written to the bookshelfArr preference and three
 * reading records to ObjectBox. The activity is then built, and the test waits until the home
 * fragment shows the top card's title. Tests tap views found by id in that fragment's view. They
 * check the next started Intent, the shelf order from ObjectBox or the texts shown. Sleeps space
 * the taps because the app drops repeated taps inside a short window. Stores.close runs after
 * every test.
 */
package com.telrorex.zaitian.ui.fragments;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.telrorex.zaitian.AppTestRunner;
import com.telrorex.zaitian.R;
import com.telrorex.zaitian.model.bean.BookRecordBean;
import com.telrorex.zaitian.model.bean.CollBookBean;
import com.telrorex.zaitian.model.local.ObjectBox;
import com.telrorex.zaitian.model.local.Stores;
import com.telrorex.zaitian.standin.StandInServer;
import com.telrorex.zaitian.ui.activity.HFiveActivity;
import com.telrorex.zaitian.ui.activity.LanguageActivity;
import com.telrorex.zaitian.ui.activity.MainActivity;
import com.telrorex.zaitian.ui.activity.NonMemberActivity;
import com.telrorex.zaitian.ui.activity.SearchActivity;
import com.telrorex.zaitian.ui.activity.WeActivity;
import com.telrorex.zaitian.ui.reader.FTReadActivity;
import com.telrorex.zaitian.ui.reader.model.book.BookBean;
import com.telrorex.zaitian.utils.SPUtil;
import com.telrorex.zaitian.widget.page.PageLoader;
import com.telrorex.zaitian.widget.page.PageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The shelf tab of the main screen: last-read card, list, open, edit (pin, delete), the menu's screens. */
@RunWith(AppTestRunner.class)
public class BookshelfFragmentTest {
    /**
     * Ids and titles share indexes. Index 0 is the record with progress 0.6, and it lands on the
     * top card, so the list below the card holds indexes 1 and 2.
     */
    static final String[] BIDS = {"3c771f00f4c7c8e7a33df1b323c6e773", "e4ddbc48b6a96e8924565f1da6bae886", "f50e06d1be8a5ca6aa72ffa514b1ec9b"};
    static final String[] TITLES = {"星河剑帝", "万古神尊", "荒原之主"};
    /**
     * Set in start(). shelf is the home fragment's root view, and text() and list() search inside
     * it.
     */
    MainActivity main;
    View shelf;

    @Before
    public void start() throws Exception {
        StandInServer.start();
        // Both preferences are written before the activity is built, because MainActivity reads
        // them during setup.
        SPUtil.inst().putBoolean("is_first_use", false);
        SPUtil.inst().putInt("IS_READER", 1);
        List<String> books = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // isserial runs 1, 2, 3 by index, and thumb is a relative uploads path. These are the
            // fields the shelf rows and card read.
            books.add("{\"bid\":\"" + BIDS[i] + "\",\"title\":\"" + TITLES[i] + "\",\"thumb\":\"uploads/" + i + ".jpg\",\"isserial\":\"" + (i + 1) + "\"}");
            BookRecordBean record = new BookRecordBean();
            record.setBookId(BIDS[i]);
            // The saved chapters are 2, 3 and 4. The views show one more, so index 0 reads 读到3章
            // and index 1 reads 读到 4章.
            record.setCurrentChapter(i + 2);
            record.setTotalChapterCount(10);
            record.setProgress(i == 0 ? "0.6" : "0.1"); // a book read past half: the main screen opens on the shelf
            ObjectBox.inst().saveBookRecord(record);
        }
        // ArrayList.toString joins the three objects as [a, b, c], which gives the JSON array
        // stored under bookshelfArr.
        SPUtil.inst().putString("bookshelfArr", books.toString());
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The card is filled after setup returns, so the test polls until the home fragment is
        // present, not hidden, and shows a non-empty title.
        waitFor(() -> {
            Fragment f = main.getSupportFragmentManager().findFragmentByTag("home");
            shelf = f == null || f.isHidden() ? null : f.getView();
            return shelf != null && text(R.id.bookcasetop_name_tv).length() > 0;
        });
    }

    @After public void close() throws Exception { Stores.close(); }

    /**
     * Polls done until it returns true and fails with "timed out" after 10 seconds. Idling the
     * main looper runs posted UI work, and the 10 ms sleep gives background threads time to
     * finish.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    String text(int id) { return ((TextView) shelf.findViewById(id)).getText().toString(); }

    /**
     * Robolectric does not lay views out by itself. Without this measure and layout the
     * RecyclerView has no child rows, and getChildAt returns null.
     */
    RecyclerView list() throws InterruptedException {
        RecyclerView rv = shelf.findViewById(R.id.recycler_view);
        // 1080 by 4000 pixels is tall enough for every row to be bound at once, so child indexes
        // match adapter positions.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv;
    }

    String opened() throws InterruptedException {
        // getNextStartedActivity removes the Intent it returns, so each call checks exactly one
        // tap.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(FTReadActivity.class.getName(), next.getComponent().getClassName());
        Thread.sleep(1000); // taps closer than a second apart are one tap
        return ((CollBookBean) next.getParcelableExtra("extra_coll_book")).get_id();
    }

    /**
     * The order comes from getInBookShelfData(true), which is the order the pin test compares.
     */
    static List<String> shelfBids() {
        List<String> bids = new ArrayList<>();
        for (BookBean b : ObjectBox.inst().getInBookShelfData(true)) bids.add(b.getBid());
        return bids;
    }

    @Test
    public void shelfShowsTheLastReadAndTheListOpensBooksPinsAndDeletes() throws Exception {
        assertEquals(TITLES[0], text(R.id.bookcasetop_name_tv));
        // The card shows book 0: isserial 1 gives 连载中, and saved chapter 2 shows as 读到3章.
        assertEquals("连载中  · 读到3章", text(R.id.jindu));
        RecyclerView rv = list();
        assertEquals(3, rv.getAdapter().getItemCount()); // two books and the footer
        // Row 0 is index 1 because index 0 sits on the card.
        assertEquals(TITLES[1], ((TextView) rv.getChildAt(0).findViewById(R.id.book_name_tv)).getText().toString());
        assertEquals(View.GONE, shelf.findViewById(R.id.ll_empty_container).getVisibility());

        Thread.sleep(1000); // taps closer than a second apart (app-wide) are one tap
        shelf.findViewById(R.id.fl_recommend_container).performClick();
        // The card opens the reader on book 0, and row 1 opens book 2.
        assertEquals(BIDS[0], opened());
        rv.getChildAt(1).performClick();
        assertEquals(BIDS[2], opened());

        // edit: the whole shelf with checkboxes; pin the last book
        rv.getChildAt(0).performLongClick();
        assertEquals(View.VISIBLE, shelf.findViewById(R.id.bookcase_bottomll).getVisibility());
        // Edit mode lists all three books, card book included, so the list is laid out again and
        // child 2 is BIDS[2].
        rv = list();
        rv.getChildAt(2).findViewById(R.id.book_selected_cd).performClick();
        shelf.findViewById(R.id.top_btn).performClick();
        // Pinning moves the checked book to the front, and the other two keep their order.
        assertEquals(List.of(BIDS[2], BIDS[0], BIDS[1]), shelfBids());

        // select all, delete: the shelf is empty and says so
        shelf.findViewById(R.id.quanxuanTv).performClick();
        shelf.findViewById(R.id.delete_btn).performClick();
        // After deleting, the shelf list and the reading records are empty, so BIDS[1] has no
        // record left.
        assertEquals(0, list().getChildCount()); // laid out again with no rows
        assertTrue(shelfBids().isEmpty());
        assertNull(ObjectBox.inst().getBookRecord(BIDS[1]));
        // The empty view and the hidden card are checked only after leaving edit mode.
        shelf.findViewById(R.id.wanchengTv).performClick();
        assertEquals(View.VISIBLE, shelf.findViewById(R.id.ll_empty_container).getVisibility());
        assertEquals(View.GONE, shelf.findViewById(R.id.fl_recommend_container).getVisibility());
        shelf.findViewById(R.id.toshucheng).performClick(); // the empty shelf leads to the mall tab
        // The mall tab is the fragment tagged "work", and the test waits until it is shown.
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("work") != null
                && !main.getSupportFragmentManager().findFragmentByTag("work").isHidden());

        // a book stored meanwhile (the detail page, a deep link) shows when the main screen updates the tab
        SPUtil.inst().putString("bookshelfArr", "[{\"bid\":\"" + BIDS[1] + "\",\"title\":\"" + TITLES[1] + "\",\"thumb\":\"x\"}]");
        BookRecordBean record = new BookRecordBean();
        record.setBookId(BIDS[1]);
        ObjectBox.inst().saveBookRecord(record);
        BookshelfFragment.update(main);
        assertEquals(TITLES[1], text(R.id.bookcasetop_name_tv));
        assertEquals(View.VISIBLE, shelf.findViewById(R.id.fl_recommend_container).getVisibility());

        // read on from the card to the next chapter: back on the shelf, the card shows the chapter reached
        Thread.sleep(1000);
        shelf.findViewById(R.id.fl_recommend_container).performClick();
        // Robolectric records started activities without running them, so the reader is built from
        // the Intent the card tap produced.
        ActivityController<FTReadActivity> reader = Robolectric.buildActivity(FTReadActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        PageLoader loader = ((PageView) reader.get().findViewById(R.id.read_pv_page)).getPageLoader();
        // The test waits until the page loader has finished loading before asking for the next
        // chapter.
        waitFor(() -> loader.getPageStatus() == PageLoader.STATUS_FINISH);
        reader.get().findViewById(R.id.read_tv_next_chapter).performClick();
        // The reader's lifecycle is run through to destroy. Only then does the test wait for the
        // shelf card to change.
        reader.pause().stop().destroy();
        // One next-chapter tap from the fresh record leaves the card ending in 读到2章.
        waitFor(() -> text(R.id.jindu).endsWith("读到2章"));
    }

    @Test
    public void aRecordWithoutChapterCountAndAnHttpCoverWithoutUploadsShow() throws Exception {
        // BIDS[1] is row 0 of the list, since book 0 is on the card.
        BookRecordBean record = ObjectBox.inst().getBookRecord(BIDS[1]);
        record.setTotalChapterCount(0); // a record kept before the book's chapters are known
        ObjectBox.inst().saveBookRecord(record);
        BookshelfFragment.update(main);
        // isserial 2 gives 完本, and saved chapter 3 shows as 读到 4章 even with a total of 0.
        assertEquals("完本 · 读到 4章", ((TextView) list().getChildAt(0).findViewById(R.id.jindu)).getText().toString());

        // one book whose cover is an http address without an uploads folder: the top card shows it
        SPUtil.inst().putString("bookshelfArr", "[{\"bid\":\"" + BIDS[2] + "\",\"title\":\"" + TITLES[2] + "\",\"thumb\":\"http://covers.example/2.jpg\"}]");
        // The single book becomes the top card, and its title shows.
        BookshelfFragment.update(main);
        assertEquals(TITLES[2], text(R.id.bookcasetop_name_tv));
    }

    @Test
    public void menuItemsOpenTheirScreensAndClearTheCache() throws Exception {
        // A file is placed under the cache's image folder so the cache-clearing entry can be
        // checked afterwards.
        File cached = new File(main.getCacheDir(), "image/a.jpg");
        assertTrue(cached.getParentFile().mkdirs() && cached.createNewFile());
        shelf.findViewById(R.id.bookshelf_search).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The array maps each menu position to the screen it starts. The two null entries start
        // nothing and are checked by their effects after the loop.
        Class<?>[] screens = {NonMemberActivity.class, null, null, LanguageActivity.class, WeActivity.class, HFiveActivity.class};
        for (int i = 0; i < screens.length; i++) {
            if (i > 0) Thread.sleep(510); // the menu button takes one tap per half second
            shelf.findViewById(R.id.bookshelf_setting).performClick();
            // The menu is a popup window, and its six rows are read from the latest popup
            // Robolectric has seen.
            ListView items = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_group);
            assertEquals(6, items.getCount());
            // Position and id are both i, and no row view is needed for the click.
            items.performItemClick(null, i, i);
            Intent next = shadowOf(main).getNextStartedActivity();
            // Null is compared on both sides, so the null entries assert that no activity was
            // started.
            assertEquals(screens[i] == null ? null : screens[i].getName(), next == null ? null : next.getComponent().getClassName());
            // The last entry hands the web screen an asset page through the h5_book_mail_name
            // extra.
            if (i == 5) assertEquals("file:///android_asset/www/agreementfan.html", next.getStringExtra("h5_book_mail_name"));
        }
        assertFalse(cached.exists()); // 清理缓存
        assertEquals(View.VISIBLE, shelf.findViewById(R.id.bookcase_bottomll).getVisibility()); // 编辑书籍
    }
}
