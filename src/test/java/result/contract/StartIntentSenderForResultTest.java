/*
 * Checks under Robolectric that StartIntentSenderForResult puts an IntentSenderRequest into an
 * Intent under fixed action and extra keys, and turns a result code and data Intent back into an
 * ActivityResult.
 */
package result.contract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.IntentSenderRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartIntentSenderForResultTest {
    @Test
    public void createIntentCarriesTheRequestAndParseResultGivesTheResult() {
        Context context = RuntimeEnvironment.getApplication();
        // Any IntentSender serves here; this one comes from an immutable PendingIntent for an
        // empty Intent and is never sent.
        IntentSenderRequest request = new IntentSenderRequest(PendingIntent.getActivity(context, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE).getIntentSender());
        ActivityResultContract contract = new StartIntentSenderForResult();

        Intent intent = contract.createIntent(context, request);
        assertEquals("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST", intent.getAction());
        // assertSame demands the very request object back, not an equal copy.
        assertSame(request, intent.getParcelableExtra("androidx.activity.result.contract.extra.INTENT_SENDER_REQUEST"));

        Intent data = new Intent();
        // The cast is needed because contract has the raw ActivityResultContract type, so
        // parseResult returns Object.
        ActivityResult result = (ActivityResult) contract.parseResult(Activity.RESULT_OK, data);
        assertEquals(Activity.RESULT_OK, result.getResultCode());
        assertSame(data, result.getData());
    }
}
