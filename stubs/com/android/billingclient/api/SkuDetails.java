// Stand-in for Play Billing's SkuDetails: a product the store offers, made from the id asked for.
package com.android.billingclient.api;

public class SkuDetails {

    private final String sku;

    SkuDetails(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
