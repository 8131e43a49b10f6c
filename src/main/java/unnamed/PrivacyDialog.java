/*
 * Supplies SwitchConfirmDialog with the yinsixieyi_dialog layout; button handling and answer codes
 * come from the parent class.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.jalsavel.lib.R;

/** First-run consent to the user agreement and privacy policy: Agree answers 2, Refuse answers 1. */
public class PrivacyDialog extends SwitchConfirmDialog {

    public PrivacyDialog(Context context, Activity activity) {
        super(context, activity, R.layout.yinsixieyi_dialog);
    }
}
