/*
 * Drives the purchase screen and the member screen through their real layouts. Swapping the
 * billing client factory chooses between the build's own store client and a store that answers as
 * paid. Each test picks a plan row, checks its price line and taps the buy button. It then polls
 * the main looper until a toast, App.isMember and the stored subscription show the outcome. The
 * member test goes on to check the expiry line, the ranked books, the reader link and the cancel
 * link. The factory, the member flag and the stores are shared static state, so tearDown puts each
 * back after every test.
 */
package com.telrorex.zaitian.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.telrorex.zaitian.App;
import com.telrorex.zaitian.AppTestRunner;
import com.telrorex.zaitian.R;
import com.telrorex.zaitian.model.local.ObjectBox;
import com.telrorex.zaitian.model.local.Stores;
import com.telrorex.zaitian.standin.StandInServer;
import com.telrorex.zaitian.utils.billing.BillingEasy;
import com.telrorex.zaitian.utils.billing.BillingEasyTest.PaidStore;

import androidx.recyclerview.widget.RecyclerView;

import com.telrorex.zaitian.ui.adapter.MemberAdapter;
import com.telrorex.zaitian.ui.reader.FTReadActivity;
import com.telrorex.zaitian.utils.Constant;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

/** The membership screens as the shelf opens them: buying a plan, and the member page after a purchase. */
@RunWith(AppTestRunner.class)
public class MemberScreensTest {
    /**
     * Read when the test instance is built, before any test swaps the factory, so tearDown can put
     * the build's own store client back.
     */
    private final Object storeOfTheBuild = BillingEasy.getClientFactory();

    /**
     * Started once before any test, so the screens' requests have a server to answer them.
     */
    @BeforeClass public static void server() { StandInServer.start(); }

    @SuppressWarnings("unchecked")
    @After public void tearDown() throws Exception {
        // The raw Function2 cast is what the unchecked suppression covers. Restoring the factory
        // keeps the paid store from serving a later test.
        BillingEasy.setClientFactory((kotlin.jvm.functions.Function2) storeOfTheBuild);
        // The paid test sets this static flag to true, and test order is not fixed, so it is reset
        // after each test.
        App.isMember = false;
        Stores.close();
    }

    /**
     * Builds the screen from an Intent naming its class and runs setup(), which creates, starts
     * and resumes it, so views and click handlers exist before the test touches them.
     */
    private static <T extends android.app.Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /**
     * With the build's own store client, a purchase ends in the error toast and leaves no dialog,
     * no member flag and no stored subscription.
     */
    @Test public void withTheBuildsStoreAPurchaseEndsUnpaid() {
        NonMemberActivity screen = open(NonMemberActivity.class);
        // Picking the first plan row rewrites the tips line with that plan's quarterly price and
        // terms.
        screen.findViewById(R.id.rl_item_1).performClick();
        assertEquals("NT$189.9/季。自動續費，可隨時取消。", text(screen, R.id.tv_tips));
        screen.findViewById(R.id.btn_float).performClick();
        waitFor(() -> "发生错误，请重试！".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("dialog_fragment"));
        // Three seconds of looper time is more than the two seconds after which a paid screen
        // finishes, so a screen still open here is not about to close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(screen.isFinishing());
        assertFalse(App.isMember);
        assertNull(ObjectBox.inst().getSubscribeBean());
    }

    @Test public void aPaidPlanIsRecordedAndClosesTheScreen() {
        PaidStore store = new PaidStore();
        // Every billing client the screen asks for is served by the PaidStore, which is handed the
        // screen's purchase listener.
        BillingEasy.setClientFactory((context, listener) -> store.serving(listener));
        NonMemberActivity screen = open(NonMemberActivity.class);
        screen.findViewById(R.id.rl_item_2).performClick();
        assertEquals("NT$759.9/年。自動續費，可隨時取消。", text(screen, R.id.tv_tips));
        screen.findViewById(R.id.btn_float).performClick();
        waitFor(() -> "订阅成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(App.isMember);
        // The saved subscription can land after the toast and the flag, so it is polled for on its
        // own.
        waitFor(() -> ObjectBox.inst().getSubscribeBean() != null);
        // The stored product id is the one belonging to the yearly row picked above.
        assertEquals("ft_year_00001", ObjectBox.inst().getSubscribeBean().getPId());
        // The screen does not close at once: it is still open here, and finishing only after two
        // seconds of looper time have run.
        assertFalse(screen.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(screen.isFinishing());

        // Pinning the default zone to UTC keeps the expiry date text the same on any machine; the
        // finally block restores the old zone.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            MemberActivity member = open(MemberActivity.class);          // the shelf's choice for a member
            assertEquals("已开通  2024-11-14到期", text(member, R.id.tv_desc));   // bought 2023-11-14, a year
            RecyclerView top = member.findViewById(R.id.recycler_view);
            MemberAdapter adapter = (MemberAdapter) top.getAdapter();
            // The ranking arrives from the server, so the test waits until the first item carries
            // a book id before reading titles.
            waitFor(() -> adapter.getItemData(0).getBid() != null);
            List<String> titles = new ArrayList<>();
            for (int i = 0; i < adapter.getItemCount(); i++) titles.add(adapter.getItemData(i).getTi());
            assertEquals(List.of("无声证词", "凤栖梧桐", "三生石上"), titles);   // the girls' ranking by score
            // Idling lets the list lay out its rows, so getChildAt(1) returns a real row.
            shadowOf(Looper.getMainLooper()).idle();
            top.getChildAt(1).performClick();                                   // a top book opens the reader
            // Robolectric records the started Intent instead of launching a screen, so the test
            // reads it back here.
            Intent read = shadowOf(member).getNextStartedActivity();
            assertEquals(FTReadActivity.class.getName(), read.getComponent().getClassName());
            assertEquals("member", read.getStringExtra(Constant.EXTRA_FROM_REF));

            // Registering a store activity with an https VIEW filter lets the cancel Intent
            // resolve, since that Intent is bound to the store app's package.
            ComponentName play = new ComponentName("com.android.vending", "Store");   // cancel: the store's subscriptions page
            ShadowPackageManager pm = shadowOf(member.getPackageManager());
            pm.addActivityIfNotPresent(play);
            IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            filter.addDataScheme("https");
            pm.addIntentFilterForActivity(play, filter);
            TextView line6 = member.findViewById(R.id.tv_tips_line6);
            ((Spanned) line6.getText()).getSpans(0, line6.length(), ClickableSpan.class)[0].onClick(line6);
            Intent cancel = shadowOf(member).getNextStartedActivity();
            assertEquals("https://play.google.com/store/account/subscriptions", cancel.getDataString());
            assertEquals("com.android.vending", cancel.getPackage());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /**
     * Throws ClassCastException if the id does not belong to a TextView.
     */
    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Polls for up to five seconds of wall time. Each round advances the main looper's clock by 10
     * ms and sleeps 10 ms, so work on other threads can post its results. Once the deadline passes
     * it fails with "timed out".
     */
    private static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));   // the clock moves as on a device
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
    }
}
