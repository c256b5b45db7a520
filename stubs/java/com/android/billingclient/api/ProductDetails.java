/*
 * Stand-in for Google Play Billing's ProductDetails (see BillingClient.java), read from the store's JSON
 * ({"productId":..,"type":"subs","subscriptionOfferDetails":[{"offerIdToken":..},..]}).
 */
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class ProductDetails {
    private final String productId;
    private final List<SubscriptionOfferDetails> offers;

    /**
     * Reads only productId and the offer tokens, ignoring "type" and the other fields that Play
     * Billing's ProductDetails exposes, such as title and description.
     */
    public ProductDetails(String json) throws JSONException {
        JSONObject o = new JSONObject(json);
        productId = o.getString("productId");
        JSONArray array = o.optJSONArray("subscriptionOfferDetails");
        if (array == null) {
            offers = null;
            return;
        }
        offers = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            offers.add(new SubscriptionOfferDetails(array.getJSONObject(i).getString("offerIdToken")));
        }
    }

    public String getProductId() {
        return productId;
    }

    /** Null for a product that is not a subscription. */
    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return offers;
    }

    public static final class SubscriptionOfferDetails {
        private final String offerToken;

        SubscriptionOfferDetails(String offerToken) {
            this.offerToken = offerToken;
        }

        public String getOfferToken() {
            return offerToken;
        }
    }
}
