/*
 * Contract that puts an IntentSenderRequest into an Intent under the AndroidX intent-sender action
 * and extra. The returned result code and data Intent are passed back as they are, inside an
 * ActivityResult.
 */
package result.contract;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.IntentSenderRequest;

public final class StartIntentSenderForResult extends ActivityResultContract {
    @Override
    public Intent createIntent(Context context, Object obj) {
        // Casts the untyped input, so any non-null input that is not an IntentSenderRequest throws
        // ClassCastException.
        return createIntent(context, (IntentSenderRequest) obj);
    }

    public Intent createIntent(Context context, IntentSenderRequest intentSenderRequest) {
        return new Intent("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST").putExtra("androidx.activity.result.contract.extra.INTENT_SENDER_REQUEST", intentSenderRequest);
    }

    @Override
    public ActivityResult parseResult(int i, Intent intent) {
        // Keeps the raw result code and data together, so the caller checks the code itself.
        return new ActivityResult(i, intent);
    }
}
