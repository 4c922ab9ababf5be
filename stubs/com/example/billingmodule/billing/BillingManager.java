/*
 * Stand-in for the Google Play billing module. No store is reachable here, so the connection is
 * never set up, queries are answered with SERVICE_UNAVAILABLE and nothing is ever bought: this
 * class reports no purchase to its listener.
 */
package com.example.billingmodule.billing;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

public class BillingManager {

    public interface BillingUpdatesListener {
        void onBillingClientSetupFinished();

        void onConsumeFinished(String token, @BillingClient.BillingResponse int result);

        void onPurchasesUpdated(List<Purchase> purchases);
    }

    public BillingManager(Activity activity, BillingUpdatesListener updatesListener) {
    }

    public void initiatePurchaseFlow(String skuId, String billingType) {
        System.out.println("No store is reachable: " + skuId + " was not bought");
    }

    public void querySkuDetailsAsync(String itemType, List<String> skuList, SkuDetailsResponseListener listener) {
        listener.onSkuDetailsResponse(BillingClient.BillingResponse.SERVICE_UNAVAILABLE, null);
    }
}
