/* Stand-in for an internal piece of the Google Mobile Ads SDK (no registry here serves it): its shape only, as l11, ll1, o00 and oo0 use it. */
package com.google.android.gms.internal.ads;

import android.view.View;

import java.util.concurrent.Executor;

class wc1 {
    void t0(View view) {
    }

    void p0(Object listener, Executor executor) {
    }
}
