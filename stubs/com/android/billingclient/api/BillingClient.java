/* Stand-in for Play Billing (no registry here serves it): it plays the Play Store, answering on the caller's (main) thread with the library's codes. The store holds no purchase unless a test puts one there, so a purchase flow ends unpaid. */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import billing.AcknowledgePurchaseParams;
import billing.AcknowledgePurchaseResponseListener;
import billing.BillingClientStateListener;
import billing.PurchasesResponseListener;
import billing.PurchasesUpdatedListener;
import billing.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

public final class BillingClient {
    /** What the store holds for this user: only a test puts a purchase here. */
    static final List<Purchase> held = new ArrayList<>();

    final PurchasesUpdatedListener listener;

    BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /**
     * Answers OK at once, before startConnection returns, whereas Play Billing connects
     * asynchronously and calls back later.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        stateListener.onBillingSetupFinished(ok());
    }

    /**
     * skuType is ignored: every held purchase comes back, whatever its type.
     */
    public void queryPurchasesAsync(String skuType, PurchasesResponseListener responseListener) {
        responseListener.onQueryPurchasesResponse(ok(), new ArrayList<>(held));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.skus)
            details.add(new SkuDetails(sku, params.type));
        responseListener.onSkuDetailsResponse(ok(), details);
    }

    /**
     * Ignores activity and params and shows no screen; with nothing held it reports USER_CANCELED
     * both to the listener and as the return value.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (held.isEmpty()) {
            BillingResult cancelled = new BillingResult(BillingResponseCode.USER_CANCELED, "");
            listener.onPurchasesUpdated(cancelled, null);
            return cancelled;
        }
        listener.onPurchasesUpdated(ok(), new ArrayList<>(held));
        return ok();
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        for (Purchase purchase : held)
            if (purchase.purchaseToken.equals(params.getPurchaseToken()))
                purchase.acknowledged = true;
        responseListener.onAcknowledgePurchaseResponse(ok());
    }

    static BillingResult ok() {
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public static final class Builder {
        PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public interface BillingResponseCode {
        int SERVICE_TIMEOUT = -3;
        int FEATURE_NOT_SUPPORTED = -2;
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }
}
