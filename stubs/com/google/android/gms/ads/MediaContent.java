/* Stand-in for the Google Mobile Ads SDK (no registry here serves it): no network, every load answers at once on the caller's (main) thread with a blank test ad. */
package com.google.android.gms.ads;

/** A blank ad's media: it has no video. */
public class MediaContent {
    final VideoController videoController = new VideoController();

    public boolean hasVideoContent() {
        return videoController.a();
    }

    public VideoController getVideoController() {
        return videoController;
    }
}
