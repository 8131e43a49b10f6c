/*
 * Base dialog that inflates the layout chosen by layout(), lets subclasses fill it through bind,
 * and turns its two buttons into answer codes sent to an optional DialogCallback after dismissal.
 * Subclasses such as NotifyDialog override only these two hooks.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.jalsavel.lib.R;
import com.wechat.beauty.app.dialog.DialogCallback;

/** Asks for the storage permission the space needs: 1 = go on, 2 = open the permission screen. */
public class PermissionDialog {
    protected final Activity activity;
    protected DialogCallback callback;
    protected Dialog dialog;

    public PermissionDialog(Context hostContext, Activity activity) {
        this.activity = activity;
    }

    public void setCallback(DialogCallback callback) {
        this.callback = callback;
    }

    protected int layout() {
        return R.layout.mypermission_dialog;
    }

    protected void bind(View root) {
    }

    public void show(int displayMode) {
        // Each call builds a new Dialog and overwrites the field, so close() dismisses only the
        // latest one.
        dialog = new Dialog(activity);
        // Not cancelable, so back or an outside tap cannot close it; only the buttons reach the
        // callback.
        dialog.setCancelable(false);
        View root = activity.getLayoutInflater().inflate(layout(), null);
        // bind runs before the buttons are wired, and a subclass layout must still contain
        // btnCancel and btnOk or findViewById returns null here.
        bind(root);
        root.findViewById(R.id.btnCancel).setOnClickListener(v -> close(1));
        root.findViewById(R.id.btnOk).setOnClickListener(v -> close(2));
        dialog.setContentView(root);
        dialog.show();
    }

    /**
     * Dismisses first, then reports; with no callback set the answer is just dropped.
     */
    private void close(int event) {
        dialog.dismiss();
        if (callback != null) {
            callback.onResult(event);
        }
    }
}
