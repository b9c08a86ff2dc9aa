/* Stand-in for an internal piece of the Google Mobile Ads SDK (no registry here serves it): its shape only, as l11, ll1, o00 and oo0 use it. */
package com.google.android.gms.internal.ads;

final class n11 {
    static n11 b(n11 n) {
        return n;
    }

    void J(boolean z) {
    }
}
