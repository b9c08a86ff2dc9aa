/* Stand-in for the Google Mobile Ads SDK (no registry here serves it): no network, every load answers at once on the caller's (main) thread with a blank test ad. */
package com.google.android.gms.ads;

/** a() tells whether there is video content: a blank ad has none. */
public class VideoController {
    VideoLifecycleCallbacks callbacks;

    public boolean a() {
        return false;
    }

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public abstract static class VideoLifecycleCallbacks {
        public void a() {
        }

        public void onVideoMute(boolean muted) {
        }

        public void c() {
        }

        public void d() {
        }

        public void e() {
        }
    }
}
