package com.telrorex.zaitian.utils.billing

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClient.ProductType
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.telrorex.zaitian.App
import com.telrorex.zaitian.model.BillingEvent
import com.telrorex.zaitian.model.bean.SubscribeBean
import com.telrorex.zaitian.model.local.ObjectBox
import com.telrorex.zaitian.utils.billing.info.BillingEasyResult
import com.telrorex.zaitian.utils.billing.info.BillingEasyResult.State
import org.greenrobot.eventbus.EventBus

/**
 * Google Play Billing for the member plans (Constant.SUB_MONTH / SUB_QUARTER / SUB_YEAR).
 * start() reads the store's active subscriptions into App.isMember and the SubscribeBean records;
 * purchase() buys one plan. Each purchase outcome is posted as BillingEvent(BillingEasyResult).
 * Membership comes from the store alone: a stored record never makes a member by itself.
 */
object BillingEasy : PurchasesUpdatedListener {
    /** SubscribeBean.from: the record came from a purchase made here, or from the store's list. */
    const val FROM_PURCHASE = 1
    const val FROM_QUERY = 2

    /** Builds the store client. Setting another one drops the client the previous one built. */
    @JvmStatic
    var clientFactory: (Context, PurchasesUpdatedListener) -> BillingClient = { context, listener ->
        BillingClient.newBuilder(context).setListener(listener).enablePendingPurchases().build()
    }
        set(value) {
            field = value
            client?.endConnection()
            client = null
        }

    private var client: BillingClient? = null

    /** Called once at application start. */
    @JvmStatic
    fun start(context: Context) = connect(context) { ready -> if (ready) refresh(null) }

    @JvmStatic
    fun purchase(activity: Activity, productId: String) = connect(activity) { ready ->
        if (!ready) return@connect post(State.ERROR_OTHER)
        val product = QueryProductDetailsParams.Product.newBuilder()
            .setProductId(productId).setProductType(ProductType.SUBS).build()
        val params = QueryProductDetailsParams.newBuilder().setProductList(listOf(product)).build()
        client?.queryProductDetailsAsync(params) { result, list ->
            val details = list.firstOrNull { it.productId == productId }
            val offer = details?.subscriptionOfferDetails?.firstOrNull()
            if (result.responseCode != BillingResponseCode.OK || offer == null) {
                post(State.ERROR_OTHER)
            } else {
                // The store may answer off the main thread; the purchase screen is launched on it.
                App.runOnUiThread({ launch(activity, details, offer.offerToken) }, 0)
            }
        }
    }

    private fun launch(activity: Activity, details: ProductDetails, offerToken: String) {
        val plan = BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(details).setOfferToken(offerToken).build()
        val flow = BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(plan)).build()
        val result = client?.launchBillingFlow(activity, flow) ?: return post(State.ERROR_OTHER)
        // When the flow starts, its outcome comes back through onPurchasesUpdated.
        if (result.responseCode != BillingResponseCode.OK) onPurchasesUpdated(result, null)
    }

    override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
        when (result.responseCode) {
            BillingResponseCode.OK -> {
                // A pending payment is not a purchase yet; it shows up in a later start's refresh.
                val bought = purchases.orEmpty().filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
                if (bought.isEmpty()) return post(State.ERROR_OTHER)
                record(bought, FROM_PURCHASE)
                App.isMember = true
                post(State.SUCCESS)
            }
            BillingResponseCode.USER_CANCELED -> post(State.CANCEL)
            // Already subscribed (e.g. on another device): read it back before telling the screen.
            BillingResponseCode.ITEM_ALREADY_OWNED -> refresh(State.ERROR_OWNED)
            BillingResponseCode.ITEM_NOT_OWNED -> post(State.ERROR_NOT_OWNED)
            else -> post(State.ERROR_OTHER)
        }
    }

    /** A member exactly when the store lists a purchased subscription; then posts [then]. */
    private fun refresh(then: State?) {
        val params = QueryPurchasesParams.newBuilder().setProductType(ProductType.SUBS).build()
        client?.queryPurchasesAsync(params) { result, purchases ->
            if (result.responseCode == BillingResponseCode.OK) {
                val active = purchases.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
                record(active, FROM_QUERY)
                App.isMember = active.isNotEmpty()
            }
            post(then)
        }
    }

    /**
     * Stores each purchase, a new one once the store has its acknowledgement (the store refunds
     * unacknowledged ones). One write per purchase: the store's writes run async, in no set order.
     */
    private fun record(purchases: List<Purchase>, from: Int) {
        for (purchase in purchases) {
            if (purchase.isAcknowledged) {
                save(purchase, true, from)
                continue
            }
            val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
            client?.acknowledgePurchase(params) { result ->
                save(purchase, result.responseCode == BillingResponseCode.OK, from)
            }
        }
    }

    private fun save(purchase: Purchase, acknowledged: Boolean, from: Int) =
        ObjectBox.inst().saveSubscribeList(listOf(SubscribeBean(
            purchase.products.firstOrNull() ?: "", purchase.purchaseTime, purchase.orderId ?: "",
            purchase.purchaseToken, acknowledged, from
        )))

    /** Connects when needed; a dropped connection is made again by the next call. */
    private fun connect(context: Context, then: (Boolean) -> Unit) {
        val c = client ?: clientFactory(context.applicationContext, this).also { client = it }
        if (c.isReady) return then(true)
        c.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) =
                then(result.responseCode == BillingResponseCode.OK)

            override fun onBillingServiceDisconnected() {}
        })
    }

    private fun post(state: State?) = EventBus.getDefault().post(BillingEvent(BillingEasyResult(state)))
}
