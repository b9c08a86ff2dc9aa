/* Stand-in for an internal piece of the Google Mobile Ads SDK (no registry here serves it): its shape only, as l11, ll1, o00 and oo0 use it. */
package com.google.android.gms.internal.ads;

import android.view.View;

import java.util.Map;
import java.util.function.BiConsumer;

interface tm0 {
    View S();

    void Y0(String path, BiConsumer<Object, Map<String, String>> handler);
}
