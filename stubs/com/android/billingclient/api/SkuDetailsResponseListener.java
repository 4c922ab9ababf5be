package com.android.billingclient.api;

import java.util.List;

/**
 * Stand-in for Google Play billing: gets the answer to a query for item details.
 */
public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList);
}
