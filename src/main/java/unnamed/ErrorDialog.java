/*
 * Builds a platform AlertDialog on each call to show. The OK button has a null listener, so
 * tapping it only dismisses the dialog. The tag argument is not read.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;

/** Shows an error message with an OK button. */
public class ErrorDialog {
    private final Activity activity;
    private final String message;

    public ErrorDialog(Activity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    /** The tag is the callers' dialog style code; this dialog has one style. */
    public void show(int tag) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
