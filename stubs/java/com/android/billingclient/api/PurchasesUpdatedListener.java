/* Stand-in for Google Play Billing's PurchasesUpdatedListener (see BillingClient.java). */
package com.android.billingclient.api;

import androidx.annotation.Nullable;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult result, @Nullable List<Purchase> purchases);
}
