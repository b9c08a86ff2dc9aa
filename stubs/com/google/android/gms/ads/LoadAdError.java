/* Stand-in for the Google Mobile Ads SDK (no registry here serves it): no network, every load answers at once on the caller's (main) thread with a blank test ad. */
package com.google.android.gms.ads;

/** a() cause, b() code, c() domain, d() message, g() response info, as the app calls them. */
public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    public AdError a() {
        return null;
    }

    public int b() {
        return code;
    }

    public String c() {
        return domain;
    }

    public String d() {
        return message;
    }

    public Object g() {
        return null;
    }
}
