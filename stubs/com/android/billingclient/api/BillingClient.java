// Stand-in for Google Play Billing's com.android.billingclient.api.BillingClient (billing 4.0.0),
// which needs the Play Store. It answers unpaid: a billing flow completes no purchase (the
// listener gets USER_CANCELED and no purchases) and the purchase history is empty, unless a
// test's own call set one up:
//  - BillingClient.queuePurchase(token, Purchase.PurchaseState.PURCHASED or PENDING): the next
//    launchBillingFlow, of any client, ends with that purchase of the flow's sku (response OK);
//    a PURCHASED one then stands in the history and can be consumed once;
//  - BillingClient.addPurchaseHistory(sku, token): a record in the purchase history;
//  - BillingClient.reset(): drops all of these.
// Connecting always succeeds (OK); sku details are made from the ids asked for. Every answer
// reaches its listener on the main thread.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BillingClient {

    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponseCode() {
        }
    }

    private static String queuedToken;
    private static int queuedState;
    private static final List<PurchaseHistoryRecord> history = new ArrayList<>();
    private static final Set<String> owned = new HashSet<>();

    /** Test hook: the next billing flow ends with a purchase of this token and state. */
    public static synchronized void queuePurchase(String purchaseToken, int purchaseState) {
        queuedToken = purchaseToken;
        queuedState = purchaseState;
    }

    /** Test hook: a record in the purchase history. */
    public static synchronized void addPurchaseHistory(String sku, String purchaseToken) {
        history.add(new PurchaseHistoryRecord(sku, purchaseToken));
    }

    /** Test hook: no queued purchase, no history, nothing owned. */
    public static synchronized void reset() {
        queuedToken = null;
        history.clear();
        owned.clear();
    }

    private static synchronized Purchase takeQueuedPurchase(String sku) {
        if (queuedToken == null) {
            return null;
        }
        Purchase purchase = new Purchase(sku, queuedToken, queuedState);
        queuedToken = null;
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            history.add(new PurchaseHistoryRecord(sku, purchase.getPurchaseToken()));
            owned.add(purchase.getPurchaseToken());
        }
        return purchase;
    }

    private static synchronized List<PurchaseHistoryRecord> historyCopy() {
        return new ArrayList<>(history);
    }

    private static synchronized boolean consume(String purchaseToken) {
        return owned.remove(purchaseToken);
    }

    private final PurchasesUpdatedListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean ready;
    private boolean closed;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener stateListener) {
        main.post(() -> {
            if (closed) {
                stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED));
                return;
            }
            ready = true;
            stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void endConnection() {
        ready = false;
        closed = true;
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        main.post(() -> {
            if (!ready) {
                responseListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED), null);
                return;
            }
            List<SkuDetails> details = new ArrayList<>();
            for (String sku : params.getSkusList()) {
                details.add(new SkuDetails(sku));
            }
            responseListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), details);
        });
    }

    public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener responseListener) {
        main.post(() -> {
            if (!ready) {
                responseListener.onPurchaseHistoryResponse(new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED), null);
                return;
            }
            responseListener.onPurchaseHistoryResponse(new BillingResult(BillingResponseCode.OK), historyCopy());
        });
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            BillingResult disconnected = new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED);
            main.post(() -> listener.onPurchasesUpdated(disconnected, null));
            return disconnected;
        }
        Purchase purchase = takeQueuedPurchase(params.getSkuDetails().getSku());
        main.post(() -> {
            if (purchase == null) {
                listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null);
            } else {
                listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK), Collections.singletonList(purchase));
            }
        });
        return new BillingResult(BillingResponseCode.OK);
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        String token = params.getPurchaseToken();
        main.post(() -> {
            int code = !ready ? BillingResponseCode.SERVICE_DISCONNECTED
                    : consume(token) ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
            responseListener.onConsumeResponse(new BillingResult(code), token);
        });
    }

    public static final class Builder {

        private boolean pendingPurchasesEnabled;
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder enablePendingPurchases() {
            pendingPurchasesEnabled = true;
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            if (!pendingPurchasesEnabled) {
                throw new IllegalArgumentException("Support for pending purchases must be enabled.");
            }
            return new BillingClient(listener);
        }
    }
}
