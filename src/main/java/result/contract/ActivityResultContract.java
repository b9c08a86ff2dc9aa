/*
 * Base contract that turns an input object into a launch Intent and maps a result code and Intent
 * back to an output; by default getSynchronousResult returns null.
 */
package result.contract;

import android.content.Context;
import android.content.Intent;

public abstract class ActivityResultContract {
    public SynchronousResult getSynchronousResult(Context context, Object obj) {
        return null;
    }

    public abstract Intent createIntent(Context context, Object obj);

    public abstract Object parseResult(int i, Intent intent);

    public static abstract class SynchronousResult {
    }
}
