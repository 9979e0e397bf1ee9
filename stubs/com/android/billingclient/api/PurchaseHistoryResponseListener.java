// Stand-in for Play Billing's PurchaseHistoryResponseListener (see
// BillingClient.queryPurchaseHistoryAsync).
package com.android.billingclient.api;

import java.util.List;

public interface PurchaseHistoryResponseListener {

    void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> purchaseHistoryRecordList);
}
