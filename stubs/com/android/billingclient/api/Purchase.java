package com.android.billingclient.api;

/**
 * Stand-in for Google Play billing: a bought item, known by its sku.
 */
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
