/* Stand-in for the Google Mobile Ads SDK (no registry here serves it): no network, every load answers at once on the caller's (main) thread with a blank test ad. */
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.MediaContent;

/**
 * A blank native ad: no texts, icon or rating, media without video. As the app calls them: a() destroy,
 * b() advertiser, c() body, d() call to action, e() headline, f() icon, g() media, h() price,
 * j() star rating, k() store.
 */
public class NativeAd {
    final MediaContent mediaContent = new MediaContent();

    public void a() {
    }

    public String b() {
        return null;
    }

    public String c() {
        return null;
    }

    public String d() {
        return null;
    }

    public String e() {
        return null;
    }

    public Image f() {
        return null;
    }

    public MediaContent g() {
        return mediaContent;
    }

    public String h() {
        return null;
    }

    public Double j() {
        return null;
    }

    public String k() {
        return null;
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }

    public abstract static class Image {
        public abstract Drawable a();
    }
}
