/*
 * Static helpers that convert dp to pixels with a shared scale factor and run a callback after a
 * delay through a Handler that is created on first use.
 */
package com.gallenex.mayyith.niskaram;

import android.os.Handler;

public abstract class DisplayUtil {
    private static Handler handler;
    private static Runnable pendingTask;
    public static float scale = 1f;
    /**
     * Rounds to the nearest pixel for non-negative input: with scale 1.5 and dp 3, 4.5 + 0.5 gives
     * 5.
     */
    public static int pxFromDp(int dp) {
        return (int) (scale * dp + 0.5f);
    }
    public static Runnable postDelayed(int delay, final Callback callback) {
        // The Handler is bound to the looper of the thread that first calls this, so every later
        // callback runs on that thread.
        if (handler == null)
            handler = new Handler();
        pendingTask = new Runnable() {
            @Override
            public void run() {
                callback.onComplete();
            }
        };
        handler.postDelayed(pendingTask, delay);
        return pendingTask;
    }

    public interface Callback {
        void onComplete();
    }
}
