/* Stand-in for the Google Mobile Ads SDK (no registry here serves it): no network, every load answers at once on the caller's (main) thread with a blank test ad. */
package com.google.android.gms.ads;

public class AdError {
    final int code;
    final String message;
    final String domain;

    public AdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getDomain() {
        return domain;
    }

    public AdError getCause() {
        return null;
    }
}
