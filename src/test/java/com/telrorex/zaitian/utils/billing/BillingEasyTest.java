/*
 * Exercises BillingEasy's start and purchase flows with the BillingClient swapped in through
 * setClientFactory. setUp saves the build's own factory and tearDown restores it. The test object
 * subscribes to EventBus, so every BillingEvent state lands in states, which the tests poll.
 * PaidStore answers connection, product detail, purchase, acknowledge and purchase queries on the
 * calling thread, keeps owned purchases across clients, and is steered by its userCancels and
 * pending flags. Membership is read from the static App.isMember and from the SubscribeBean stored
 * in ObjectBox.
 */
package com.telrorex.zaitian.utils.billing;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.android.billingclient.api.*;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.telrorex.zaitian.App;
import com.telrorex.zaitian.AppTestRunner;
import com.telrorex.zaitian.model.BillingEvent;
import com.telrorex.zaitian.model.bean.SubscribeBean;
import com.telrorex.zaitian.model.local.ObjectBox;
import com.telrorex.zaitian.model.local.Stores;
import com.telrorex.zaitian.utils.billing.info.BillingEasyResult.State;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import kotlin.jvm.functions.Function2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class BillingEasyTest {
    /**
     * Every state posted in a BillingEvent, in arrival order; the tests check for a state with
     * contains rather than by position.
     */
    public final List<State> states = new ArrayList<>();
    /**
     * The factory in place before any test swaps it, restored after each test.
     */
    private Function2<Context, PurchasesUpdatedListener, BillingClient> storeOfTheBuild;
    private Activity activity;

    /**
     * Registered in setUp; EventBus calls it for each BillingEvent that is posted.
     */
    @Subscribe public void on(BillingEvent event) { states.add(event.getResult().getState()); }

    @Before public void setUp() {
        storeOfTheBuild = BillingEasy.getClientFactory();
        // Static and shared between tests, so it is reset before each one.
        App.isMember = false;
        EventBus.getDefault().register(this);
        // A resumed plain Activity, passed to launchBillingFlow.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        BillingEasy.setClientFactory(storeOfTheBuild);
        Stores.close();
    }

    @Test public void theBuildsStoreLeavesEveryoneUnpaid() {
        BillingEasy.start(RuntimeEnvironment.getApplication());
        BillingEasy.purchase(activity, "ft_month_00001");
        // With the build's own factory, the purchase ends in ERROR_OTHER and nothing is stored.
        waitFor(() -> states.contains(State.ERROR_OTHER));
        assertFalse(App.isMember);
        assertNull(ObjectBox.inst().getSubscribeBean());
    }

    @Test public void aPaidPurchaseIsRecordedAcknowledgedAndMakesAMember() {
        PaidStore store = new PaidStore();
        // Each client BillingEasy builds is the same PaidStore bound to the new listener, so
        // purchases survive a rebuild.
        BillingEasy.setClientFactory((context, listener) -> store.serving(listener));
        BillingEasy.purchase(activity, "ft_quarter_00001");
        waitFor(() -> states.contains(State.SUCCESS));
        assertTrue(App.isMember);
        // The acknowledgement can land after SUCCESS, so the stored bean is waited for separately.
        waitFor(() -> ObjectBox.inst().getSubscribeBean() != null && ObjectBox.inst().getSubscribeBean().getAcknowledged());
        SubscribeBean bean = ObjectBox.inst().getSubscribeBean();
        assertEquals("ft_quarter_00001", bean.getPId());
        // The time, order id and token are the values PaidStore writes into the purchase JSON.
        assertEquals(1700000000000L, bean.getPTime());
        assertEquals("GPA.1", bean.getOId());
        assertEquals(Collections.singletonList("tok-1"), store.acknowledged);

        // PaidStore answers ITEM_ALREADY_OWNED whenever owned is non-empty, whatever the product.
        BillingEasy.purchase(activity, "ft_quarter_00001");          // already subscribed
        waitFor(() -> states.contains(State.ERROR_OWNED));
        App.isMember = false;                                         // next start: read from the store
        BillingEasy.setClientFactory((context, listener) -> store.serving(listener));
        // start queries purchases, gets owned back, and sets isMember again.
        BillingEasy.start(RuntimeEnvironment.getApplication());
        waitFor(() -> App.isMember);
    }

    @Test public void cancelledOrPendingPaymentMakesNoMember() {
        PaidStore store = new PaidStore();
        BillingEasy.setClientFactory((context, listener) -> store.serving(listener));
        store.userCancels = true;
        BillingEasy.purchase(activity, "ft_month_00001");
        waitFor(() -> states.contains(State.CANCEL));
        store.userCancels = false;
        // pending gives purchaseState 4 and keeps the purchase out of owned; BillingEasy reports
        // ERROR_OTHER and stores nothing.
        store.pending = true;
        BillingEasy.purchase(activity, "ft_month_00001");
        waitFor(() -> states.contains(State.ERROR_OTHER));
        assertFalse(App.isMember);
        assertNull(ObjectBox.inst().getSubscribeBean());
    }

    private static void waitFor(BooleanSupplier condition) {
        // Five-second limit, half the one the reader tests use.
        long deadline = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
    }

    /** Test-only store that takes payment; it keeps what was bought across clients. */
    public static class PaidStore extends BillingClient {
        /**
         * Kept through serving, so purchases carry over from one client to the next.
         */
        final List<Purchase> owned = new ArrayList<>();
        final List<String> acknowledged = new ArrayList<>();
        /**
         * ready is cleared on each serving, so a new client has to connect first.
         */
        boolean ready, userCancels, pending;
        PurchasesUpdatedListener listener;

        /**
         * Rebinds the listener and returns this same instance, so the factory always hands out one
         * store.
         */
        public PaidStore serving(PurchasesUpdatedListener listener) { this.listener = listener; ready = false; return this; }

        static BillingResult code(int code) { return BillingResult.newBuilder().setResponseCode(code).build(); }

        /**
         * Connects immediately and reports OK on the calling thread.
         */
        @Override public void startConnection(BillingClientStateListener l) { ready = true; l.onBillingSetupFinished(code(BillingResponseCode.OK)); }
        @Override public void endConnection() { ready = false; }
        @Override public boolean isReady() { return ready; }

        /**
         * Builds one ProductDetails per requested product from JSON that carries its id and one
         * offer token, so the purchase flow has an offer to pass on.
         */
        @Override public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener l) {
            List<ProductDetails> list = new ArrayList<>();
            for (QueryProductDetailsParams.Product p : params.getProductList()) {
                list.add(json(() -> new ProductDetails("{\"productId\":\"" + p.getProductId()
                        + "\",\"subscriptionOfferDetails\":[{\"offerIdToken\":\"offer-1\"}]}")));
            }
            l.onProductDetailsResponse(code(BillingResponseCode.OK), list);
        }

        @Override public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
            String id = params.getProductDetailsParamsList().get(0).getProductDetails().getProductId();
            // Checks run in this order: owned first, then cancellation, then the purchase. The
            // listener is called before launchBillingFlow returns, and launch itself reports OK in
            // every case.
            if (!owned.isEmpty()) listener.onPurchasesUpdated(code(BillingResponseCode.ITEM_ALREADY_OWNED), null);
            else if (userCancels) listener.onPurchasesUpdated(code(BillingResponseCode.USER_CANCELED), null);
            else {
                // The order id, time and token here are what the test later finds in the stored
                // SubscribeBean and in acknowledged.
                Purchase p = json(() -> new Purchase("{\"orderId\":\"GPA.1\",\"productIds\":[\"" + id + "\"],"
                        + "\"purchaseTime\":1700000000000,\"purchaseState\":" + (pending ? 4 : 0)
                        + ",\"purchaseToken\":\"tok-1\",\"acknowledged\":false}", "signature"));
                if (!pending) owned.add(p);
                listener.onPurchasesUpdated(code(BillingResponseCode.OK), Collections.singletonList(p));
            }
            return code(BillingResponseCode.OK);
        }

        @Override public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener l) {
            // Records each token, so the test can see which purchases were acknowledged and how
            // many times.
            acknowledged.add(params.getPurchaseToken());
            l.onAcknowledgePurchaseResponse(code(BillingResponseCode.OK));
        }

        @Override public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener l) {
            // Returns owned as it stands, whatever the query parameters.
            l.onQueryPurchasesResponse(code(BillingResponseCode.OK), owned);
        }

        interface Json<T> { T make() throws JSONException; }

        /**
         * Turns the checked JSONException from the Purchase and ProductDetails constructors into
         * an AssertionError, so malformed JSON fails the test.
         */
        static <T> T json(Json<T> json) {
            try { return json.make(); } catch (JSONException e) { throw new AssertionError(e); }
        }
    }
}
