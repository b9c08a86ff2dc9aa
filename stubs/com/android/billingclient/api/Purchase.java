/* Stand-in for Play Billing (no registry here serves it): it plays the Play Store, answering on the caller's (main) thread with the library's codes. The store holds no purchase unless a test puts one there, so a purchase flow ends unpaid. */
package com.android.billingclient.api;

public final class Purchase {
    final String purchaseToken;
    final int purchaseState;
    boolean acknowledged;

    Purchase(String purchaseToken, int purchaseState) {
        this.purchaseToken = purchaseToken;
        this.purchaseState = purchaseState;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public interface PurchaseState {
        int UNSPECIFIED_STATE = 0;
        int PURCHASED = 1;
        int PENDING = 2;
    }
}
