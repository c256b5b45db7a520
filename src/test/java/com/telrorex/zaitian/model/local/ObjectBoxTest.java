/*
 * Exercises the ObjectBox-backed local store singleton: the bookshelf kept both as text in
 * preferences and in boxes, reading records, search history, cached book details, subscription
 * records and chapters. Several saves finish asynchronously, so those tests poll with Stores.await
 * until the expected value appears and only then assert. Reading records and book details are
 * shown to match ids without regard to case. tearDown closes the stores after each test.
 */
package com.telrorex.zaitian.model.local;

import static org.junit.Assert.*;

import com.telrorex.zaitian.AppTestRunner;
import com.telrorex.zaitian.model.bean.BookRecordBean;
import com.telrorex.zaitian.model.bean.HistorySearchWord;
import com.telrorex.zaitian.model.bean.SubscribeBean;
import com.telrorex.zaitian.model.shandian.BookDetailModel;
import com.telrorex.zaitian.ui.reader.model.book.BookBean;
import com.telrorex.zaitian.ui.reader.model.chapter.ShanDianChapter;
import com.telrorex.zaitian.utils.SPUtil;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class ObjectBoxTest {
    private final ObjectBox box = ObjectBox.inst();

    @After public void tearDown() throws Exception { Stores.close(); }

    /**
     * Sets only bid and title, which is all the shelf and detail-cache calls below need.
     */
    private static BookDetailModel detail(String bid, String title) {
        BookDetailModel d = new BookDetailModel();
        d.setBid(bid);
        d.setTitle(title);
        return d;
    }

    @Test public void shelfAddListPinRemove() {
        // Empty shelf text, so the order asserted below depends only on the adds in this test.
        SPUtil.inst().putString("bookshelfArr", "");
        box.putBookShelfData(null, detail("b1", "One"), 0);
        box.putBookShelfData(null, detail("b2", "Two"), 0);
        // After the three adds the expected order is b2 then b1, with b1 present only once.
        box.putBookShelfData(null, detail("b1", "One"), 0);   // re-adding moves it to the end, once
        List<BookBean> shelf = box.getInBookShelfData(true);
        assertEquals(Arrays.asList("b2", "b1"), Arrays.asList(shelf.get(0).getBid(), shelf.get(1).getBid()));
        assertTrue(box.checkBookshelfDataState("b2"));
        // pin: the shelf screen stores its reordered list as text
        BookBean b1 = shelf.remove(1);
        shelf.add(0, b1);
        // The reordered list's toString is the text form the store reads back, so b1 must now come
        // first.
        box.putBookShelfData(shelf.toString());
        assertEquals("b1", box.getInBookShelfData(true).get(0).getBid());
        // a book marked local (state 1) stays in the text but is no longer on the shelf
        box.putBookShelfData(box.getInBookShelfData("b2"), null, 1);
        assertEquals(1, box.getInBookShelfData(true).size());
        assertFalse(box.checkBookshelfDataState("b2"));
        // removing a book also drops its record and detail
        BookRecordBean r = new BookRecordBean();
        r.setBookId("b1");
        // A record must exist first, or the null check below would pass even if deleteCollBookInRx
        // removed nothing.
        box.saveBookRecord(r);
        box.deleteCollBookInRx("b1");
        assertNull(box.getBookRecord("b1"));
    }

    @Test public void readingRecordIsSavedOncePerBookAndRestored() {
        // The flag starts true, and saving a record is expected to turn it false.
        SPUtil.inst().putBoolean("is_enter_book_shop", true);
        BookRecordBean r = new BookRecordBean();
        r.setBookId("B7");
        r.setCurrentChapter(3);
        r.setPagePos(2);
        r.setProgress("0.4");
        box.saveBookRecord(r);
        BookRecordBean again = new BookRecordBean();
        // Same book under a lowercase id, so the save replaces the B7 row instead of adding a
        // second one and chapter 5 is what comes back.
        again.setBookId("b7");
        again.setCurrentChapter(5);
        again.setProgress("0.6");
        box.saveBookRecord(again);
        BookRecordBean back = box.getBookRecord("B7");
        assertEquals(5, back.getCurrentChapter());
        // With null, getBookRecords returns a single record, which confirms that B7 and b7 share
        // one row.
        assertEquals(1, box.getBookRecords(null).size());
        assertFalse(SPUtil.inst().getBoolean("is_enter_book_shop", true));
    }

    @Test public void searchHistoryAddDeleteClear() throws Exception {
        // ALPHA differs from alpha only in case and is expected to replace it, leaving ALPHA and
        // beta after the loop, newest first.
        for (String w : new String[]{"alpha", "beta", "ALPHA"}) {
            HistorySearchWord h = new HistorySearchWord();
            h.setWord(w);
            box.saveHistorySearchWord(h);
            // the save is async: wait until it is the newest word before the next one
            Stores.await(() -> {
                List<HistorySearchWord> l = box.getHistorySearchWords();
                return !l.isEmpty() && l.get(0).getWord().equals(w);
            });
            // Makes each word's save fall on a later millisecond than the previous one.
            Thread.sleep(5);
        }
        List<HistorySearchWord> words = Stores.await(() -> {
            List<HistorySearchWord> l = box.getHistorySearchWords();
            // Returning null keeps await polling until both conditions hold.
            return l.size() == 2 && l.get(0).getWord().equals("ALPHA") ? l : null;
        });
        assertEquals("beta", words.get(1).getWord());
        // Both deletes are read back without await, so they must be finished by the time they
        // return.
        box.deleteHistoryWord(words.get(1));
        assertEquals(1, box.getHistorySearchWords().size());
        box.deleteAllHistoryWords();
        assertTrue(box.getHistorySearchWords().isEmpty());
    }

    @Test public void bookDetailIsCachedPerBid() throws Exception {
        box.saveBookDetail(detail("d1", "First"));
        // Waits for the first save to land, so the second is an update rather than a race with it.
        Stores.await(() -> box.getBookDetail("d1"));
        // Uppercase D1 is expected to overwrite the entry for d1, so reading d1 gives Second.
        box.saveBookDetail(detail("D1", "Second"));
        assertEquals("Second", Stores.await(() -> {
            BookDetailModel d = box.getBookDetail("d1");
            return d != null && "Second".equals(d.getTitle()) ? d.getTitle() : null;
        }));
        // An unknown bid gives null rather than an empty model.
        assertNull(box.getBookDetail("other"));
    }

    @Test public void subscriptionRecordKeepsOneRowPerProduct() throws Exception {
        SubscribeBean old = new SubscribeBean("month", 100L, "o1", "t1", false, 0);
        SubscribeBean newer = new SubscribeBean("year", 200L, "o2", "t2", true, 0);
        box.saveSubscribeList(Arrays.asList(old, newer));
        // Waits until the first list is stored, so the second save meets existing rows.
        Stores.await(() -> box.getSubscribeBean());
        // A month entry with time 300 updates the existing month row: its order id stays o1, and
        // the count stays at two rows, one per product.
        box.saveSubscribeList(Arrays.asList(new SubscribeBean("month", 300L, "ignored", "t3", true, 0)));
        SubscribeBean latest = Stores.await(() -> {
            SubscribeBean s = box.getSubscribeBean();
            return s != null && s.getPTime() == 300L ? s : null;
        });
        assertEquals("o1", latest.getOId());
        assertEquals(2, box.get().boxFor(SubscribeBean.class).count());
    }

    @Test public void readerChaptersComeBackFromTheStore() throws Exception {
        // Two chapters of book bk with ids 11 and 12; only the second is built with true in the
        // fourth argument and is expected back as vip.
        box.saveBookChapters(Arrays.asList(new ShanDianChapter(11L, "c1", 0, false, "bk", null),
                new ShanDianChapter(12L, "c2", 0, true, "bk", null)));
        List<ShanDianChapter> back = Stores.await(() -> {
            // blockingGet waits for the query itself, but the save may still be pending, so the
            // result is polled until both chapters are there.
            List<ShanDianChapter> l = box.getBookChaptersInRx("bk").blockingGet();
            return l.size() == 2 ? l : null;
        });
        assertEquals(Long.valueOf(12), back.get(1).getId());
        assertTrue(back.get(1).getIsvip());
    }
}
