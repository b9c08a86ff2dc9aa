/* Stand-in for an internal piece of the Google Mobile Ads SDK (no registry here serves it): its shape only, as l11, ll1, o00 and oo0 use it. */
package com.google.android.gms.internal.ads;

interface ga4 {
    Object c();
}
