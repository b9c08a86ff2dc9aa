/* Stand-in for androidx.core's ActivityCompat (no registry here serves androidx.core as a jar): hands on to the platform. */
package androidx.core.app;

import android.app.Activity;

public class ActivityCompat {
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
