/*
 * Backs the game's store with Google Play Billing for a single in-app product, premium_levels.
 * init creates the BillingManager with this object as its listener. Once billing setup finishes,
 * the product's price is queried asynchronously. Purchases are started through
 * initiatePurchaseFlow, and their results come back through onPurchasesUpdated, which sets the
 * ownership flag that hasPurchrased reports.
 */
package de.lannolor.stickmenempire;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.example.billingmodule.billing.BillingManager;

import java.util.Arrays;
import java.util.List;

public class AndroidStoreHelper extends StoreHelper implements BillingManager.BillingUpdatesListener {
    private BillingManager billingManager;
    public static final String premiumLevelsSku = "premium_levels";

    /**
     * Only onPurchasesUpdated writes this flag, and it only ever sets it to true; nothing shown
     * clears it.
     */
    private boolean hasPremiumLevels = false;
    /**
     * Holds "?" until the SKU details query returns a price for premium_levels.
     */
    private String premiumLevelsPrice = "?";

    public void init(AndroidLauncher activity) {
        billingManager = new BillingManager(activity, this);
    }

    /**
     * Every purchrase argument maps to the one premium flag, so the answer is the same whichever
     * product is asked about.
     */
    @Override
    public boolean hasPurchrased(Purchrase purchrase) {
        return hasPremiumLevels;
    }

    @Override
    public void purchrase(Purchrase purchrase) {
        billingManager.initiatePurchaseFlow(premiumLevelsSku, BillingClient.SkuType.INAPP);
    }

    @Override
    public void onBillingClientSetupFinished() {
        billingManager.querySkuDetailsAsync(BillingClient.SkuType.INAPP, Arrays.asList(premiumLevelsSku), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList) {
                // A non-OK response or a null list leaves the price at its previous value.
                if (responseCode == BillingClient.BillingResponse.OK && skuDetailsList != null) {
                    System.out.println("Response code: " + responseCode + ", num: " + skuDetailsList.size());
                    for (SkuDetails skuDetails : skuDetailsList) {
                        String sku = skuDetails.getSku();
                        String price = skuDetails.getPrice();
                        System.out.println("Sku: " + sku + ", " + price);
                        if (sku.equals(premiumLevelsSku)) {
                            premiumLevelsPrice = price;
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onPurchasesUpdated(List<Purchase> purchases) {
        System.out.println("Update purchrases: " + purchases);
        for (Purchase p : purchases) {
            if (p.getSku().equals(premiumLevelsSku)) {
                hasPremiumLevels = true;
            }
        }
    }

    @Override
    public void onConsumeFinished(String token, @BillingClient.BillingResponse int result) {

    }
}
