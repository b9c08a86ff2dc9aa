/* Stand-in for the Google Mobile Ads SDK (no registry here serves it): no network, every load answers at once on the caller's (main) thread with a blank test ad. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class BaseAdView extends FrameLayout {
    AdListener adListener;

    BaseAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public void loadAd(AdRequest request) {
        if (adListener != null)
            adListener.onAdLoaded();
    }

    public void destroy() {
    }

    public void pause() {
    }

    public void resume() {
    }
}
