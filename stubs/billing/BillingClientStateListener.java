/* Stand-in for Play Billing (no registry here serves it), in the package the app imports it from. */
package billing;

import com.android.billingclient.api.BillingResult;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult result);

    void onBillingServiceDisconnected();
}
