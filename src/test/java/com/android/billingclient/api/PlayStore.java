package com.android.billingclient.api;

/**
 * The tests' side of the billing stand-in: only tests put a purchase into the store, and they make
 * the results and purchases that the app's callbacks are given.
 */
public final class PlayStore {
    public static Purchase hold(int state) {
        Purchase purchase = purchase(state);
        BillingClient.held.add(purchase);
        return purchase;
    }

    public static Purchase purchase(int state) {
        return new Purchase("token-" + state, state);
    }

    public static BillingResult result(int code) {
        return new BillingResult(code, "");
    }

    public static void clear() {
        BillingClient.held.clear();
    }
}
