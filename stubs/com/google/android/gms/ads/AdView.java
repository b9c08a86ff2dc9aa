/* Stand-in for the Google Mobile Ads SDK (no registry here serves it): no network, every load answers at once on the caller's (main) thread with a blank test ad. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;

public final class AdView extends BaseAdView {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
