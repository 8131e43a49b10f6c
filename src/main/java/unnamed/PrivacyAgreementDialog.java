/*
 * Its only constructor passes both contexts straight to PrivacyDialog, so it behaves exactly like
 * it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

/** The home screen's first-run consent: PrivacyDialog, answering a DialogCallback (2 agree, 1 refuse). */
public class PrivacyAgreementDialog extends PrivacyDialog {

    public PrivacyAgreementDialog(Context context, Activity activity) {
        super(context, activity);
    }
}
