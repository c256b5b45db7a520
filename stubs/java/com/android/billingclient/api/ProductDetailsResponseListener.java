/* Stand-in for Google Play Billing's ProductDetailsResponseListener (see BillingClient.java). */
package com.android.billingclient.api;

import java.util.List;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult result, List<ProductDetails> productDetails);
}
