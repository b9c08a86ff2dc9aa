/* Stand-in for androidx.core's ContextCompat (no registry here serves androidx.core as a jar): hands on to the platform. */
package androidx.core.content;

import android.content.Context;
import android.os.Process;

public class ContextCompat {
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
