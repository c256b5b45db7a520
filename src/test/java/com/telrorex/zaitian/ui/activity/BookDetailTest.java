/*
 * Tests the book detail screen under Robolectric against StandInServer: a detail opened from the
 * helper's intent, then from a deep link resolved through DeepLinkActivity. Each test starts the
 * server and empties the shelf preference in server(), and close() closes Stores afterwards.
 * open() builds the activity and blocks in waitFor until the title has text, which is how the
 * tests know the detail response has been applied. waitFor pumps the main looper so that work
 * posted back from background threads runs. onShelf reads the shelf from ObjectBox, so shelf
 * checks see what the screen stored and not what it shows.
 */
package com.telrorex.zaitian.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.telrorex.zaitian.AppTestRunner;
import com.telrorex.zaitian.R;
import com.telrorex.zaitian.model.bean.CollBookBean;
import com.telrorex.zaitian.model.local.ObjectBox;
import com.telrorex.zaitian.model.local.Stores;
import com.telrorex.zaitian.standin.StandInServer;
import com.telrorex.zaitian.ui.reader.FTReadActivity;
import com.telrorex.zaitian.ui.reader.model.book.BookBean;
import com.telrorex.zaitian.utils.SPUtil;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Book detail against the stand-in: the book, its recommendations, add to shelf, read; deep links. */
@RunWith(AppTestRunner.class)
public class BookDetailTest {
    /**
     * Book id that the server's catalogue answers for; both tests use it, the second as the bid
     * parameter of the deep link.
     */
    static final String BID = "3c771f00f4c7c8e7a33df1b323c6e773";

    @Before public void server() {
        StandInServer.start();
        SPUtil.inst().putString("bookshelfArr", ""); // the singleton's preferences outlive a test
    }

    @After public void close() throws Exception { Stores.close(); }

    /**
     * Polls until the condition holds, throwing AssertionError after 8 s of wall-clock time; the
     * condition is checked first, so one that already holds returns without pumping.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 8000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out");
            // Runs the callbacks already queued on the main looper, such as network results posted
            // back to the UI, without advancing its clock.
            shadowOf(Looper.getMainLooper()).idle();
            // The short sleep lets background threads make progress between rounds.
            Thread.sleep(10);
        }
    }

    /**
     * Linear scan of the stored shelf; bid must not be null, while entries with a null bid simply
     * fail the equals.
     */
    static boolean onShelf(String bid) {
        for (BookBean b : ObjectBox.inst().getInBookShelfData(true)) if (bid.equals(b.getBid())) return true;
        return false;
    }

    static BookDetailFeiTianActivity open(Intent intent) throws InterruptedException {
        // setup() takes the activity through create, start, resume and visible, so its views and
        // loading have begun.
        BookDetailFeiTianActivity a = Robolectric.buildActivity(BookDetailFeiTianActivity.class, intent).setup().get();
        TextView title = a.findViewById(R.id.book_title);
        // The title stays empty until the detail arrives, so non-empty text marks the page as
        // loaded.
        waitFor(() -> title.getText().length() > 0);
        return a;
    }

    @Test
    public void detailShowsTheBookAndRecommendationsAddsToShelfAndReads() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        android.app.Activity caller = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // The static helper only starts an intent on the caller; taking that recorded intent means
        // the test opens the detail with exactly the extras the helper puts in.
        BookDetailFeiTianActivity.startActivity(caller, BID, "1", "mall");
        BookDetailFeiTianActivity a = open(shadowOf(caller).getNextStartedActivity());
        assertEquals("星河剑帝", ((TextView) a.findViewById(R.id.book_title)).getText().toString());
        assertTrue(((TextView) a.findViewById(R.id.tv_author_wordcount)).getText().toString().startsWith("墨山客·"));
        assertEquals("连载", ((TextView) a.findViewById(R.id.lianzai_tv)).getText().toString());
        assertEquals("加入书架", ((TextView) a.findViewById(R.id.book_add)).getText().toString());
        GridView grid = a.findViewById(R.id.load);
        waitFor(() -> grid.getAdapter() != null);
        // The catalogue answers this book with four recommendations.
        assertEquals(4, grid.getAdapter().getCount());

        // a recommendation opens its own detail
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.container).performClick();
        // getNextStartedActivity removes the intent from the queue, so each later call sees only
        // starts made after this one.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(BookDetailFeiTianActivity.class.getName(), next.getComponent().getClassName());
        // Item 1 is a different book, so its detail carries another id.
        assertNotEquals(BID, next.getStringExtra("extra_book_id"));

        assertFalse(onShelf(BID));
        a.findViewById(R.id.linear_add_book).performClick();
        assertTrue(onShelf(BID));
        assertEquals("1", ObjectBox.inst().getInBookShelfData(true).get(0).getIsserial());   // serial, as the detail says
        // Adding creates a reading record that starts at chapter 0; Stores.await blocks until the
        // read returns.
        assertEquals(0, Stores.await(() -> ObjectBox.inst().getBookRecord(BID)).getCurrentChapter());
        // A second click must not add the book again; the count of 1 holds because server()
        // emptied the shelf first.
        a.findViewById(R.id.linear_add_book).performClick();
        assertEquals(1, ObjectBox.inst().getInBookShelfData(true).size());

        a.findViewById(R.id.book_read).performClick();
        Intent read = shadowOf(a).getNextStartedActivity();
        assertEquals(FTReadActivity.class.getName(), read.getComponent().getClassName());
        assertEquals(BID, ((CollBookBean) read.getParcelableExtra("extra_coll_book")).get_id());
        // The reader is told the book is collected because it was just added.
        assertTrue(read.getBooleanExtra("extra_is_collected", false));

        // opened again, the page knows the book is on the shelf
        a = open(new Intent(ctx, BookDetailFeiTianActivity.class).putExtra("extra_book_id", BID));
        assertEquals("已加入", ((TextView) a.findViewById(R.id.book_add)).getText().toString());
    }

    @Test
    public void deepLinkWithBidOpensTheDetailThatAddsTheBookWithoutBidTheMain() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // setPackage limits resolution to this app, so the assertion shows the app's own filter
        // takes the scheme and host.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("com.telrorex.zaitian://dl/bookdetail?bid=" + BID))
                .setPackage(ctx.getPackageName());
        assertEquals(DeepLinkActivity.class.getName(), ctx.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        DeepLinkActivity dl = Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get();
        Intent detail = shadowOf(dl).getNextStartedActivity();
        assertEquals(BID, detail.getStringExtra("extra_book_id"));
        // Opening the detail from the link adds the book with no click, which the next assertion
        // checks.
        open(detail);
        assertTrue(onShelf(BID));
        assertEquals("1", ObjectBox.inst().getInBookShelfData(true).get(0).getIsserial());
        // The record for an auto-added book starts at page position 0.
        assertEquals(0, Stores.await(() -> ObjectBox.inst().getBookRecord(BID)).getPagePos());
        open(detail); // the link again: the book is on the shelf once
        assertEquals(1, ObjectBox.inst().getInBookShelfData(true).size());

        // Without a bid the link has no book to show and falls back to MainActivity.
        dl = Robolectric.buildActivity(DeepLinkActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("com.telrorex.zaitian://dl/bookdetail"))).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(dl).getNextStartedActivity().getComponent().getClassName());
    }
}
