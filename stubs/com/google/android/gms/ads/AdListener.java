/* Stand-in for the Google Mobile Ads SDK (no registry here serves it): no network, every load answers at once on the caller's (main) thread with a blank test ad. */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdClicked() {
    }
}
