/*
 * Drives the paging engine through a PageView sized 1080x1920. open() stores chapter text through
 * ObjectBox, builds the book's chapter list, attaches a listener that logs callbacks into events
 * and requested, lays out the view, and then calls refreshChapterList. setUp resets text size,
 * page mode and spacing before every test, and tearDown closes Stores after each one. Each test
 * uses its own book id, so the stored text of one test is never read by another. The tests cover
 * splitting text into pages and relaying them out when settings change, turning pages by tap and
 * by call across chapter boundaries, and fetching a missing chapter while keeping the reading
 * position.
 */
package com.telrorex.zaitian.widget.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.telrorex.zaitian.AppTestRunner;
import com.telrorex.zaitian.R;
import com.telrorex.zaitian.model.bean.BookRecordBean;
import com.telrorex.zaitian.model.bean.CollBookBean;
import com.telrorex.zaitian.model.local.ObjectBox;
import com.telrorex.zaitian.model.local.ReadSettingManager;
import com.telrorex.zaitian.model.local.Stores;
import com.telrorex.zaitian.ui.dialog.ReadSettingDialog;
import com.telrorex.zaitian.ui.reader.model.chapter.ShanDianChapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** The page engine as the reader screen drives it: a PageView with its NetPageLoader on stored chapter text. */
@RunWith(AppTestRunner.class)
public class PageLoaderTest {
    /**
     * Callbacks in arrival order, as strings such as "page 0/5" or "chapter 1"; tests search this
     * list or read its last entry.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Chapters the loader asked the host to supply, in request order.
     */
    private final List<PageChapter> requested = new ArrayList<>();
    private Activity activity;
    private PageView view;
    private PageLoader loader;

    @Before
    public void setUp() {
        // ReadSettingManager is reached through getInstance and is shared between tests. One test
        // raises the size to 80 and the spacing to 2, so every test starts again from 40, COVER
        // and 0.5.
        ReadSettingManager.getInstance().setTextSize(40);
        ReadSettingManager.getInstance().setPageMode(PageMode.COVER);
        ReadSettingManager.getInstance().setPageJianju(0.5f);
    }

    @After
    public void tearDown() throws Exception {
        Stores.close();
    }

    /** A book with a chapter per flag; the text of the flagged ones is stored as the reader's presenter stores it. */
    private PageLoader open(String bookId, boolean... stored) {
        List<ShanDianChapter> chapters = new ArrayList<>();
        // Chapter i gets id 100+i and title 第(i+1)章. Text is saved only for flagged chapters, so
        // open("b3", true, false, true) leaves 第2章 without text.
        for (int i = 0; i < stored.length; i++) {
            String title = "第" + (i + 1) + "章";
            chapters.add(new ShanDianChapter(100L + i, title, 0, false, bookId, null));
            if (stored[i]) {
                // Chapter i gets 30+i paragraphs, so chapters differ slightly in length.
                ObjectBox.inst().saveChapterInfo(bookId, title, text(30 + i));
            }
        }
        CollBookBean book = new CollBookBean();
        book.set_id(bookId);
        book.setShanDianBookChapters(chapters);
        // Each call builds a fresh Activity, PageView and loader, so calling open again on the
        // same book id starts a new reader over the data already stored.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new PageView(activity);
        loader = view.initPageLoader(book);
        // The listener is set before refreshChapterList, so the callbacks from opening the first
        // chapter are recorded in events.
        loader.setOnPageChangeListener(new PageLoader.PageChangeListener() {
            public void onChapterChange(int pos) { events.add("chapter " + pos); }
            public void requestChapters(List<PageChapter> chapters) { requested.addAll(chapters); }
            public void onCategoryFinish(List<PageChapter> chapters) { events.add("category " + chapters.size()); }
            public void onPageCountChange(int count) { events.add("count " + count); }
            public void onPageChange(int pos, int pageCount) { events.add("page " + pos + "/" + pageCount); }
        });
        // The view gets its 1080x1920 size before the first chapter is paged.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        loader.refreshChapterList();
        return loader;
    }

    /**
     * Each paragraph starts with two spaces and its number and ends with a blank line; for
     * example, text(30) gives 30 such paragraphs.
     */
    private static String text(int paragraphs) {
        StringBuilder sb = new StringBuilder();
        for (int k = 0; k < paragraphs; k++) {
            sb.append("  第").append(k).append("段，天色渐晚，山路弯弯，远处传来钟声。\n\n");
        }
        return sb.toString();
    }

    /**
     * Down and up at the same point 50 ms apart with no move in between, so the view sees a tap
     * rather than a drag.
     */
    private void tap(float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void laysChapterOutIntoPagesThatFitAndRelayoutsOnFontSize() {
        open("b1", true, true, true);
        assertEquals(PageLoader.STATUS_FINISH, loader.getPageStatus());
        List<PageItem> pages = loader.getCurPageList();
        assertTrue(pages.size() > 1);
        // The first page opens with the chapter title as its single title line.
        assertEquals("第1章", pages.get(0).lines.get(0));
        assertEquals(1, pages.get(0).titleLines);
        for (PageItem page : pages) {
            // For every page, the bottom of its last line (its top plus its height) must fit
            // within the visible height.
            float[] tops = loader.lineTops(page);
            int last = tops.length - 1;
            assertTrue(tops[last] + loader.getLineHeight(page, last) <= loader.getVisibleHeight());
        }
        assertTrue(events.contains("page 0/" + pages.size()));

        // Doubling the size from 40 to 80 must give more pages and must also be saved in
        // ReadSettingManager.
        loader.setTextSize(80);
        int count = loader.getCurPageList().size();
        assertTrue(count > pages.size());
        assertEquals(80, ReadSettingManager.getInstance().getTextSize());

        // the setting panel's wide line spacing row
        ReadSettingDialog dialog = new ReadSettingDialog(activity, loader);
        dialog.show();
        // The wide spacing row raises the spacing from 0.5 to 2, which must push the page count
        // above the count at size 80.
        dialog.findViewById(R.id.jianjulltwo).performClick();
        assertEquals(2f, ReadSettingManager.getInstance().getPageJianju(), 0f);
        assertTrue(loader.getCurPageList().size() > count);
    }

    @Test
    public void turnsPagesAcrossChaptersByTapAndKey() {
        open("b2", true, true);
        int count = loader.getCurPageList().size();
        final List<String> touches = new ArrayList<>();
        view.setTouchListener(new PageView.PageTouchListener() {
            public boolean onTouch() { return true; }
            public void center() { touches.add("menu"); }
            public void prePage() { touches.add("pre"); }
            public void nextPage() { touches.add("next"); }
            public void cancel() { }
            public void onPageCompleteShow() { }
            public void postComment() { }
            public void startPlayAdVideo() { }
        });
        // The tap at the centre opens the menu, the bottom-right tap turns to the next page, and
        // the top-left tap goes back; the list of touches confirms that order.
        tap(540, 960);
        tap(1000, 1800);
        assertEquals(1, loader.getPagePos());
        tap(50, 100);
        assertEquals(0, loader.getPagePos());
        assertEquals(List.of("menu", "next", "pre"), touches);
        // On the first page of the first chapter there is nothing before it, so the call returns
        // false.
        assertFalse(loader.skipToPrePage());

        // count-1 steps reach the last page of chapter 0; the next step crosses into chapter 1 at
        // page 0 and reports "chapter 1".
        for (int i = 1; i < count; i++) {
            assertTrue(loader.skipToNextPage());
        }
        assertEquals(count - 1, loader.getPagePos());
        assertTrue(loader.skipToNextPage());
        assertEquals(1, loader.getChapterPos());
        assertEquals(0, loader.getPagePos());
        assertTrue(events.contains("chapter 1"));
        // Going back from page 0 of chapter 1 lands on the last page, count-1, of chapter 0.
        assertTrue(loader.skipToPrePage());
        assertEquals(0, loader.getChapterPos());
        assertEquals(count - 1, loader.getPagePos());
        assertTrue(loader.skipNextChapter());
        assertTrue(events.get(events.size() - 1).startsWith("page 0/"));
    }

    @Test
    public void requestsMissingChapterAndKeepsPosition() {
        // Chapter index 1 (第2章) has no stored text.
        open("b3", true, false, true);
        loader.skipToChapter(1);
        // Without text the loader stays in loading state and asks for the chapter. The request
        // carries chapter number 2 while the position is 1, so numbers count from 1 and positions
        // from 0.
        assertEquals(PageLoader.STATUS_LOADING, loader.getPageStatus());
        assertEquals("第2章", requested.get(0).getTitle());
        assertEquals(2, requested.get(0).getChapterNumber());
        ObjectBox.inst().saveChapterInfo("b3", "第2章", text(60));
        // Once the text is stored, openChapter pages it and the status becomes finished.
        loader.openChapter();
        assertEquals(PageLoader.STATUS_FINISH, loader.getPageStatus());
        loader.skipToPage(1);
        // Saves chapter 1, page 1 as the book's record. Reopening the book with every chapter
        // stored must start at that same position.
        loader.saveRecord();

        BookRecordBean record = ObjectBox.inst().getBookRecord("b3");
        assertEquals(1, record.getCurrentChapter());
        assertEquals(1, record.getPagePos());
        open("b3", true, true, true);
        assertEquals(1, loader.getChapterPos());
        assertEquals(1, loader.getPagePos());
    }
}
