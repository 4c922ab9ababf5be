/*
 * Stand-in for Google Play billing: a bought item, known by its sku.
 */
package com.android.billingclient.api;

public class Purchase {
    private String sku;

    public Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }

    @Override
    public String toString() {
        return "Purchase[" + sku + "]";
    }
}
