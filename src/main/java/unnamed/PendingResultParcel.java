/*
 * Captures the state of a BroadcastReceiver.PendingResult as a Parcelable so it can travel in a
 * Parcel and later become a working PendingResult again. The capturing constructor reads the
 * result's hidden fields through BroadcastReceiverMirror.PendingResultMirror and keeps the
 * delivered intent and receiver info beside them. writeToParcel and the Parcel constructor move
 * every field in one fixed order. toPendingResult builds a new PendingResult from the stored
 * fields, and finish completes it.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public class PendingResultParcel implements Parcelable {
    public int type;
    public boolean ordered;
    public boolean sticky;
    public IBinder token;
    public int userId;
    public int sendingUid;
    public int resultCode;
    public String resultData;
    public Bundle resultExtras;
    public boolean abortBroadcast;
    public boolean initialStickyHint;
    public Intent intent;
    public ActivityInfo activityInfo;

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side without the
     * other shifts every later value.
     */
    protected PendingResultParcel(Parcel in) {
        type = in.readInt();
        ordered = in.readByte() != 0;
        sticky = in.readByte() != 0;
        token = in.readStrongBinder();
        userId = in.readInt();
        sendingUid = in.readInt();
        resultCode = in.readInt();
        resultData = in.readString();
        resultExtras = in.readBundle();
        abortBroadcast = in.readByte() != 0;
        initialStickyHint = in.readByte() != 0;
        intent = in.readParcelable(Intent.class.getClassLoader());
        activityInfo = in.readParcelable(ActivityInfo.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeByte((byte) (ordered ? 1 : 0));
        dest.writeByte((byte) (sticky ? 1 : 0));
        dest.writeStrongBinder(token);
        dest.writeInt(userId);
        dest.writeInt(sendingUid);
        dest.writeInt(resultCode);
        dest.writeString(resultData);
        dest.writeBundle(resultExtras);
        dest.writeByte((byte) (abortBroadcast ? 1 : 0));
        dest.writeByte((byte) (initialStickyHint ? 1 : 0));
        dest.writeParcelable(intent, flags);
        dest.writeParcelable(activityInfo, flags);
    }

    public PendingResultParcel(Intent intent, ActivityInfo activityInfo, BroadcastReceiver.PendingResult pendingResult) {
        // sendingUid is read only where BuildCompat.supportsSendingUid() holds; otherwise it keeps
        // its default of 0, which is still written to the parcel.
        if(BuildCompat.supportsSendingUid()) {
            sendingUid = (int) BroadcastReceiverMirror.PendingResultMirror.mSendingUid.get(pendingResult);
        }
        type = (int) BroadcastReceiverMirror.PendingResultMirror.mType.get(pendingResult);
        ordered = (boolean) BroadcastReceiverMirror.PendingResultMirror.mOrdered.get(pendingResult);
        sticky = (boolean) BroadcastReceiverMirror.PendingResultMirror.mSticky.get(pendingResult);
        token = (IBinder) BroadcastReceiverMirror.PendingResultMirror.mToken.get(pendingResult);
        resultCode = (int) BroadcastReceiverMirror.PendingResultMirror.mResultCode.get(pendingResult);
        resultData = (String) BroadcastReceiverMirror.PendingResultMirror.mResultData.get(pendingResult);
        resultExtras = (Bundle) BroadcastReceiverMirror.PendingResultMirror.mResultExtras.get(pendingResult);
        abortBroadcast = (boolean) BroadcastReceiverMirror.PendingResultMirror.mAbortBroadcast.get(pendingResult);
        initialStickyHint = (boolean) BroadcastReceiverMirror.PendingResultMirror.mInitialStickyHint.get(pendingResult);
        userId = (int) BroadcastReceiverMirror.PendingResultMirror.mUserId.get(pendingResult);
        // The intent and activityInfo travel in the parcel, but toPendingResult does not pass them
        // on.
        this.intent = intent;
        this.activityInfo = activityInfo;
    }

    /**
     * Any failure while rebuilding or finishing is printed and swallowed, so a caller cannot tell
     * whether the broadcast was finished.
     */
    public void finish() {
        try {
            toPendingResult().finish();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public BroadcastReceiver.PendingResult toPendingResult() {
        BroadcastReceiver.PendingResult result;
        // The constructor that takes sendingUid is chosen under the same check used when
        // capturing, so both sides agree on whether sendingUid is present.
        if(BuildCompat.supportsSendingUid()) {
            result = BroadcastReceiverMirror.PendingResultMirror.ctorWithSendingUid.newInstance(resultCode, resultData, resultExtras, type, ordered, sticky, token, userId, sendingUid);
        } else {
            result = BroadcastReceiverMirror.PendingResultMirror.ctor.newInstance(resultCode, resultData, resultExtras, type, ordered, sticky, token, userId);
        }
        return result;
    }

    /**
     * Rebuilds instances through the Parcel constructor, as Android requires of a Parcelable.
     */
    public static final Creator<PendingResultParcel> CREATOR = new Creator<PendingResultParcel>() {
        @Override
        public PendingResultParcel createFromParcel(Parcel in) {
            return new PendingResultParcel(in);
        }

        @Override
        public PendingResultParcel[] newArray(int i) {
            return new PendingResultParcel[i];
        }
    };
}
