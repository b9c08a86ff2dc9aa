/* Stand-in for the Google Mobile Ads SDK (no registry here serves it): no network, every load answers at once on the caller's (main) thread with a blank test ad. */
package com.google.android.gms.ads;

public class VideoOptions {
    final boolean b;
    final boolean c;

    VideoOptions(boolean b, boolean c) {
        this.b = b;
        this.c = c;
    }

    /** b() and c() set the two options the app sets. */
    public static class Builder {
        boolean b;
        boolean c;

        public Builder b(boolean value) {
            b = value;
            return this;
        }

        public Builder c(boolean value) {
            c = value;
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions(b, c);
        }
    }
}
