/*
 * Stand-in for Google Play billing, which is not available here: only the constants that
 * AndroidStoreHelper and BillingManager use.
 */
package com.android.billingclient.api;

public class BillingClient {

    public @interface SkuType {
        String INAPP = "inapp";
    }

    public @interface BillingResponse {
        int OK = 0;
        int SERVICE_UNAVAILABLE = -1;
    }
}
