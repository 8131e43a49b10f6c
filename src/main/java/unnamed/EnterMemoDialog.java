/*
 * Adds nothing to SwitchConfirmDialog; the constructor passes both the context and the activity
 * straight to it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

/** The home screen's confirm of the "real enter" switch: SwitchConfirmDialog, answering a DialogCallback (2 OK, 1 cancel). */
public class EnterMemoDialog extends SwitchConfirmDialog {

    public EnterMemoDialog(Context context, Activity activity) {
        super(context, activity);
    }
}
