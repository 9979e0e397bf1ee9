// Stand-in for Play Billing's PurchasesUpdatedListener: gets how a billing flow ended (see
// BillingClient.launchBillingFlow).
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {

    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
