/*
 * Keeps at most one ProgressDialog per activity in a static weak-keyed map, so repeated show calls
 * reuse one dialog and only change its text. dismissLoading removes the entry and closes the
 * dialog. Both calls post their work to the UI thread, so they can be called from any thread.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;

import java.util.Map;
import java.util.WeakHashMap;

/** The screens' wait dialog: a spinner with a message, one per activity, shown and closed on the UI thread. */
public final class LoadingDialog {

    private static final Map<Activity, ProgressDialog> dialogs = new WeakHashMap<Activity, ProgressDialog>();

    private LoadingDialog() {
    }

    public static void showLoadingMessage(final Activity activity, final String message) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A finishing activity gets no dialog, so no window is shown for a screen that is
                // closing.
                if (activity.isFinishing()) {
                    return;
                }
                ProgressDialog dialog = dialogs.get(activity);
                if (dialog == null) {
                    dialog = new ProgressDialog(activity);
                    // The dialog cannot be cancelled by the user, so only dismissLoading closes
                    // it.
                    dialog.setCancelable(false);
                    dialogs.put(activity, dialog);
                }
                dialog.setMessage(message);
                dialog.show();
            }
        });
    }

    public static void dismissLoading(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The entry is removed rather than read, so the next show call builds a fresh
                // dialog.
                ProgressDialog dialog = dialogs.remove(activity);
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }
}
