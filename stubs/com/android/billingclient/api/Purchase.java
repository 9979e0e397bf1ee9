// Stand-in for Play Billing's Purchase: a purchase a billing flow ended with (only made through
// BillingClient.queuePurchase). A purchase from a flow carries no developer payload ("").
package com.android.billingclient.api;

public class Purchase {

    public static final class PurchaseState {
        public static final int UNSPECIFIED_STATE = 0;
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;

        private PurchaseState() {
        }
    }

    private final String sku;
    private final String purchaseToken;
    private final int purchaseState;

    Purchase(String sku, String purchaseToken, int purchaseState) {
        this.sku = sku;
        this.purchaseToken = purchaseToken;
        this.purchaseState = purchaseState;
    }

    public String getSku() {
        return sku;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public String getDeveloperPayload() {
        return "";
    }
}
