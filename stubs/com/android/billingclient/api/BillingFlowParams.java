/* Stand-in for Play Billing (no registry here serves it): it plays the Play Store, answering on the caller's (main) thread with the library's codes. The store holds no purchase unless a test puts one there, so a purchase flow ends unpaid. */
package com.android.billingclient.api;

public final class BillingFlowParams {
    final SkuDetails skuDetails;

    BillingFlowParams(SkuDetails skuDetails) {
        this.skuDetails = skuDetails;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        SkuDetails skuDetails;

        public Builder setSkuDetails(SkuDetails skuDetails) {
            this.skuDetails = skuDetails;
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams(skuDetails);
        }
    }
}
