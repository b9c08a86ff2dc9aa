/* Stand-in for Play Billing (no registry here serves it): it plays the Play Store, answering on the caller's (main) thread with the library's codes. The store holds no purchase unless a test puts one there, so a purchase flow ends unpaid. */
package com.android.billingclient.api;

public final class SkuDetails {
    final String sku;
    final String type;

    SkuDetails(String sku, String type) {
        this.sku = sku;
        this.type = type;
    }

    public String getSku() {
        return sku;
    }
}
