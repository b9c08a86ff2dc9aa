/* Stand-in for androidx.activity's IntentSenderRequest (no registry here serves androidx.activity as a jar). */
package androidx.activity.result;

import android.content.IntentSender;
import android.os.Parcel;
import android.os.Parcelable;

public final class IntentSenderRequest implements Parcelable {
    final IntentSender intentSender;

    public IntentSenderRequest(IntentSender intentSender) {
        this.intentSender = intentSender;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(intentSender, flags);
    }
}
