/*
 * Stand-in for Google Play billing: an item the store offers, with its price.
 */
package com.android.billingclient.api;

public class SkuDetails {
    private String sku;
    private String price;

    public SkuDetails(String sku, String price) {
        this.sku = sku;
        this.price = price;
    }

    public String getSku() {
        return sku;
    }

    public String getPrice() {
        return price;
    }
}
