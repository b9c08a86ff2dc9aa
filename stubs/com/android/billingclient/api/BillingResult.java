/* Stand-in for Play Billing (no registry here serves it): it plays the Play Store, answering on the caller's (main) thread with the library's codes. The store holds no purchase unless a test puts one there, so a purchase flow ends unpaid. */
package com.android.billingclient.api;

public final class BillingResult {
    final int responseCode;
    final String debugMessage;

    BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getDebugMessage() {
        return debugMessage;
    }
}
