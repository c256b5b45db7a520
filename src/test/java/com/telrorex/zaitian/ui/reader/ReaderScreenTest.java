/*
 * Drives FTReadActivity and FeedbackActivity under Robolectric against StandInServer. It covers
 * page and chapter navigation, the 简/繁 text switch, night mode, font and spacing settings, the
 * wake lock, progress kept across a reopen, the add-to-shelf prompt on exit, and the rules for
 * submitting feedback. Asynchronous loads are awaited with waitFor, which drains the main looper
 * until a condition holds. Taps go through tap so they land on whatever view is at that position,
 * as a finger's would. SPUtil and ReadSettingManager keep values between tests, so settings and
 * tearDown reset the keys these screens change, and Stores.close runs last.
 */
package com.telrorex.zaitian.ui.reader;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.telrorex.zaitian.model.local.ReadSettingManager;
import com.telrorex.zaitian.ui.activity.FeedbackActivity;
import com.telrorex.zaitian.utils.SPUtil;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.telrorex.zaitian.AppTestRunner;
import com.telrorex.zaitian.R;
import com.telrorex.zaitian.model.bean.CollBookBean;
import com.telrorex.zaitian.model.local.ObjectBox;
import com.telrorex.zaitian.model.local.Stores;
import com.telrorex.zaitian.standin.StandInServer;
import com.telrorex.zaitian.widget.page.PageLoader;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The reader as the book detail opens it, on the stand-in server's catalogue. */
@RunWith(AppTestRunner.class)
public class ReaderScreenTest {
    /**
     * The book the reader opens; the shelf string and the stored detail and record are all checked
     * under this id.
     */
    private static final String BID = "3c771f00f4c7c8e7a33df1b323c6e773";

    /**
     * Started once for the whole class, since every test here talks to it.
     */
    @BeforeClass public static void server() { StandInServer.start(); }

    /** The app's preferences object outlives a test in this sandbox: put back what the reader and feedback change. */
    @Before public void settings() { ReadSettingManager.getInstance().setNightMode(false); }

    @After public void tearDown() throws Exception {
        SPUtil sp = SPUtil.inst();
        sp.putBoolean("guide_shown_listener", false);
        sp.putInt("jianfanqiehuan", 1);
        sp.putString("bookshelfArr", "");
        sp.putString("FEEDBACK_COMMIT", "");
        ReadSettingManager.getInstance().setNightMode(false);
        Stores.close();
    }

    /**
     * Builds the intent with raw extra keys and a CollBookBean that is neither local nor
     * collected, then runs the activity through setup. Callers that must later pause and destroy
     * the activity keep the controller.
     */
    private static ActivityController<FTReadActivity> open() {
        CollBookBean book = new CollBookBean();
        book.set_id(BID);
        book.setTitle("星河剑帝");
        book.setLocal(false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FTReadActivity.class)
                .putExtra("extra_is_collected", false)
                .putExtra("extra_coll_book", book)
                .putExtra("extra_is_show_category", false);
        return Robolectric.buildActivity(FTReadActivity.class, intent).setup();
    }

    /**
     * The PageLoader is reached through the PageView; status, chapter position and current page
     * lines are all read from it.
     */
    private static PageLoader loader(FTReadActivity screen) {
        return ((com.telrorex.zaitian.widget.page.PageView) screen.findViewById(R.id.read_pv_page)).getPageLoader();
    }

    @Test public void readsPagesChaptersAndKeepsProgress() {
        ActivityController<FTReadActivity> c = open();
        FTReadActivity screen = c.get();
        PageLoader loader = loader(screen);
        // At STATUS_FINISH, getCurPageList holds the laid-out pages of the current chapter, so the
        // assertions below can read its lines.
        waitFor(() -> loader.getPageStatus() == PageLoader.STATUS_FINISH);
        assertEquals(0, loader.getChapterPos());
        assertEquals("第一章 初入天衍大陆", loader.getCurPageList().get(0).lines.get(0));
        assertTrue(String.join("", loader.getCurPageList().get(0).lines).contains("天衍大陆的清晨总是来得很早"));

        // next chapter from the bottom menu, then a jump from the drawer once the detail is stored
        screen.findViewById(R.id.read_tv_next_chapter).performClick();
        waitFor(() -> loader.getChapterPos() == 1 && loader.getPageStatus() == PageLoader.STATUS_FINISH);
        assertEquals("第二章 林霄的抉择", loader.getCurPageList().get(0).lines.get(0));
        // The drawer's chapter list relies on the stored book detail, so the test waits for that
        // detail before using the list.
        waitFor(() -> ObjectBox.inst().getBookDetail(BID) != null);
        ListView drawer = screen.findViewById(R.id.lv_category);
        waitFor(() -> drawer.getAdapter().getCount() > 3);
        // Position 2 with id 2 picks the third row, which the next wait expects as chapter index
        // 2.
        drawer.performItemClick(null, 2, 2);
        waitFor(() -> loader.getChapterPos() == 2 && loader.getPageStatus() == PageLoader.STATUS_FINISH);
        assertEquals("第三章 风起", loader.getCurPageList().get(0).lines.get(0));
        screen.findViewById(R.id.read_tv_pre_chapter).performClick();
        // Asserted without any wait, so the previous-chapter click has to update the chapter
        // position synchronously.
        assertEquals(1, loader.getChapterPos());
        screen.findViewById(R.id.tv_feedback).performClick();
        // Only the started intent is checked; Robolectric records it without running
        // FeedbackActivity.
        Intent feedback = shadowOf(screen).getNextStartedActivity();
        assertEquals("1", feedback.getStringExtra("chapter_id"));
        assertEquals("第二章 林霄的抉择", feedback.getStringExtra("title"));

        // a tap on the top bar's 简/繁 label: simplified -> traditional turns the page text and is kept
        tap(screen.findViewById(R.id.read_pv_page));   // the first-run guide over the page goes with a tap
        // The top menu is made visible directly so that tap can hit its label by position.
        screen.findViewById(R.id.read_al_top_menu).setVisibility(android.view.View.VISIBLE);
        tap(screen.findViewById(R.id.read_book_jianfan));
        // The stored value goes from 1 to 0 on the first tap, and tearDown puts 1 back.
        assertEquals(0, SPUtil.inst().getInt("jianfanqiehuan", 1));
        waitFor(() -> loader.getPageStatus() == PageLoader.STATUS_FINISH);
        assertEquals("第二章 林霄的抉擇", loader.getCurPageList().get(0).lines.get(0));
        // A second tap switches the page text back to the simplified form.
        tap(screen.findViewById(R.id.read_book_jianfan));
        waitFor(() -> loader.getPageStatus() == PageLoader.STATUS_FINISH);
        assertEquals("第二章 林霄的抉择", loader.getCurPageList().get(0).lines.get(0));

        // night mode and the font size persist; the record is saved on pause and read on reopen
        // the menus' texts differ from the menus' colour by day and by night
        for (boolean night : new boolean[]{false, true}) {
            // The menu background is read again on each pass, after the previous pass has toggled
            // night mode, so both themes are compared.
            int menu = ((android.graphics.drawable.ColorDrawable) screen.findViewById(R.id.read_ll_bottom_menu).getBackground()).getColor();
            for (int id : new int[]{R.id.read_book_jianfan, R.id.tv_feedback, R.id.read_tv_pre_chapter, R.id.read_tv_next_chapter}) {
                assertNotEquals(menu, ((android.widget.TextView) screen.findViewById(id)).getCurrentTextColor());
            }
            screen.findViewById(R.id.read_tv_night_mode).performClick();
            // Night mode is toggled twice in all and ends off, which is also what settings ensures
            // for the next test.
            assertEquals(!night, ReadSettingManager.getInstance().isNightMode());
        }
        // a font step from the reader's setting panel relayouts the page and is kept; the screen stays on while reading
        screen.findViewById(R.id.read_tv_setting).performClick();
        // The setting panel is a dialog, so its views are looked up on the latest dialog rather
        // than on the activity.
        android.app.Dialog panel = ShadowDialog.getLatestDialog();
        assertTrue(panel.isShowing());
        int size = ReadSettingManager.getInstance().getTextSize();
        panel.findViewById(R.id.read_setting_tv_font_plus).performClick();
        assertEquals(size + 1, ReadSettingManager.getInstance().getTextSize());
        panel.findViewById(R.id.read_setting_tv_font_minus).performClick();
        assertEquals(size, ReadSettingManager.getInstance().getTextSize());
        // a tap in the middle of a spacing pill (on its label) sets that spacing
        tap(panel.findViewById(R.id.read_setting_hangjianjutwo));
        assertEquals(2f, ReadSettingManager.getInstance().getPageJianju(), 0f);
        tap(panel.findViewById(R.id.read_setting_hangjianjuthree));
        assertEquals(1f, ReadSettingManager.getInstance().getPageJianju(), 0f);
        // Still finished after both spacing changes, because tap drains the looper and the
        // relayout has run by the time it returns.
        assertEquals(PageLoader.STATUS_FINISH, loader.getPageStatus());
        // Held while the reader is resumed; the destroy below must release it.
        assertTrue(org.robolectric.shadows.ShadowPowerManager.getLatestWakeLock().isHeld());
        c.pause().stop().destroy();
        assertFalse(org.robolectric.shadows.ShadowPowerManager.getLatestWakeLock().isHeld());
        // The saved record keeps chapter 1, where the previous-chapter click left off, and a
        // freshly opened reader resumes at that chapter.
        assertEquals(1, ObjectBox.inst().getBookRecord(BID).getCurrentChapter());
        PageLoader again = loader(open().get());
        waitFor(() -> again.getPageStatus() == PageLoader.STATUS_FINISH);
        assertEquals(1, again.getChapterPos());
    }

    @Test public void exitAsksToAddTheBookToTheShelf() {
        FTReadActivity screen = open().get();
        // The book is not on the shelf yet, so the first back press shows a dialog instead of
        // finishing.
        screen.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertFalse(screen.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button writes BID into bookshelfArr, and tearDown clears that string again.
        assertTrue(SPUtil.inst().getString("bookshelfArr").contains(BID));
        assertTrue(screen.isFinishing());
        // on the shelf now: the next exit asks nothing
        FTReadActivity second = open().get();
        second.onBackPressed();
        assertTrue(second.isFinishing());
    }

    @Test public void feedbackIsSentOnceAndTooShortIsRefused() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedbackActivity.class)
                .putExtra("bid", BID).putExtra("chapter_id", "0").putExtra("title", "第一章");
        // Started directly with the extras the reader passes, so no reader has to be running.
        FeedbackActivity screen = Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();
        EditText text = screen.findViewById(R.id.et_content);
        text.setText("太短");
        screen.findViewById(R.id.btn_commit).performClick();
        // A two-character text is refused with the too-short toast.
        waitFor(() -> "文字过少，请详细描述您的建议".equals(toast()));
        shadowOf(Looper.getMainLooper()).idle();
        try { Thread.sleep(2100); } catch (InterruptedException e) { } // past the screen's 2 s tap window
        // Clears the recorded toast, so the next wait has to see the message shown again rather
        // than the old one.
        ShadowToast.reset();
        text.setText("      "); // six spaces: nothing once trimmed, as the request would send it
        screen.findViewById(R.id.btn_commit).performClick();
        waitFor(() -> "文字过少，请详细描述您的建议".equals(toast()));
        shadowOf(Looper.getMainLooper()).idle();
        try { Thread.sleep(2100); } catch (InterruptedException e) { }
        // Third attempt, with enough text, is sent.
        text.setText("第三章有错字，请修正一下");
        screen.findViewById(R.id.btn_commit).performClick();
        waitFor(() -> "提交成功".equals(toast()));
        // The text is saved under FEEDBACK_COMMIT, and the last request StandInServer recorded
        // carries the same content.
        assertEquals("第三章有错字，请修正一下", SPUtil.inst().getString("FEEDBACK_COMMIT"));
        assertEquals("第三章有错字，请修正一下", StandInServer.received.get(StandInServer.received.size() - 1).get("content"));
        try { Thread.sleep(2100); } catch (InterruptedException e) { }
        // The same text, sent again after the tap window, is refused as a repeat.
        screen.findViewById(R.id.btn_commit).performClick();
        waitFor(() -> "请勿重复提交！".equals(toast()));
    }

    /** A finger's tap at the view's centre, dispatched from its window's root as a touch is. */
    private static void tap(android.view.View v) {
        shadowOf(Looper.getMainLooper()).idle();   // laid out
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // Centre in window coordinates: for a view at (100, 40) that is 200 by 60, the tap lands
        // at (200, 70).
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        // DOWN and UP go to the root view so that normal dispatch picks the target, which means a
        // view lying on top, such as the guide, gets the tap instead. UP follows 50 ms after DOWN.
        v.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        v.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** blankj's ToastUtils shows its text in a view of its own. */
    private static String toast() {
        // Returns null when no toast has been shown or its view has no message TextView, so the
        // waits just keep polling.
        android.widget.Toast t = ShadowToast.getLatestToast();
        android.widget.TextView tv = t == null || t.getView() == null ? null : t.getView().findViewById(android.R.id.message);
        return tv == null ? null : tv.getText().toString();
    }

    /**
     * Polls like ReaderAdsTest.await but turns an interruption into a RuntimeException, so callers
     * need no throws clause.
     */
    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }
}
